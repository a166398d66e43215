// Stands in for androidx.core.app.NotificationManagerCompat (also under the obfuscated name F.H_2);
// hands on to the real one.
package notifications;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationSender {
    private final NotificationManagerCompat manager;

    public NotificationSender(Context context) {
        this.manager = NotificationManagerCompat.from(context);
    }

    public void notify(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
