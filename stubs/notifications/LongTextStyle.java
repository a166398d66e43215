// Stands in for androidx.core.app.NotificationCompat.BigTextStyle (also under the obfuscated name F.q):
// the long text, applied by NotificationBuilder.build().
package notifications;

public class LongTextStyle {
    public CharSequence bigText;

    public LongTextStyle() {
    }
}
