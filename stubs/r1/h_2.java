// Stand-in for the Facebook SDK's AppEventQueue (used by GraphRequestHelper, unreached).
package r1;

import java.util.concurrent.Executor;

public final class h_2 {
    public static Executor b = Runnable::run;
}
