// Stands in for Firebase Storage's FileDownloadTask (also obfuscated as storage.l_2): copies the
// object's file to the destination, starting on creation; success value b_2 (its TaskSnapshot).
package com.google.firebase.storage;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileDownloadTask extends StorageTask<b_2> {
    public FileDownloadTask(StorageReference reference, File destination) {
        runLater(() -> {
            File object = reference.file();
            if (!object.isFile()) {
                throw new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.");
            }
            Files.copy(object.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new b_2(reference, destination.length());
        });
    }
}
