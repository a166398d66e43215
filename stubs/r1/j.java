// Stands in for the Facebook SDK's AppEventsLoggerImpl statics (obfuscated r1.j): c = the flush
// executor, d = its lock, f = whether the implicit-purchase note was logged.
package r1;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class j {
    public static ScheduledThreadPoolExecutor c;
    public static final Object d = new Object();
    public static boolean f;
}
