// Stands in for Firebase Storage's UploadTask: writes the bytes (of a Uri or an array) to the
// object's file and its metadata beside it, once scheduled (i(2) then m(), as putFile/putBytes do);
// success value p_2 (its TaskSnapshot).
package com.google.firebase.storage;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import uploadmeta.UploadMetadata;

public class UploadTask extends StorageTask<p_2> {
    private final StorageReference reference;
    private final UploadMetadata metadata;
    private final Uri uri;
    private final byte[] bytes;
    private boolean queued;
    private boolean started;

    public UploadTask(StorageReference reference, UploadMetadata metadata, Uri uri) {
        this.reference = reference;
        this.metadata = metadata != null ? metadata : new UploadMetadata();
        this.uri = uri;
        this.bytes = null;
    }

    public UploadTask(StorageReference reference, UploadMetadata metadata, byte[] bytes) {
        this.reference = reference;
        this.metadata = metadata != null ? metadata : new UploadMetadata();
        this.uri = null;
        this.bytes = bytes;
    }

    /** tryChangeState to queued (2): true the first time. */
    public synchronized boolean i(int state) {
        if (queued) {
            return false;
        }
        queued = true;
        return true;
    }

    /** schedule: starts the upload. */
    public synchronized void m() {
        if (started) {
            return;
        }
        started = true;
        // The whole copy runs in one pass on the main looper, with no progress reports, unlike
        // Firebase, which sends the upload to the server in chunks off the main thread.
        runLater(() -> {
            File object = reference.file();
            File dir = object.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new StorageException(StorageException.ERROR_UNKNOWN, "Could not create " + dir);
            }
            long total = 0;
            try (InputStream in = open(); OutputStream out = new FileOutputStream(object)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    total += n;
                }
            }
            File metadataFile = reference.metadataFile();
            metadataFile.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(metadataFile)) {
                out.write(metadata.toJson().getBytes(StandardCharsets.UTF_8));
            }
            return new p_2(reference, metadata, total);
        });
    }

    private InputStream open() throws Exception {
        if (bytes != null) {
            return new ByteArrayInputStream(bytes);
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = h4.h_2.context().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new StorageException(StorageException.ERROR_UNKNOWN, "Could not open " + uri);
        }
        return in;
    }
}
