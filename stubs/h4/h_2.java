// Stands in for FirebaseApp (obfuscated h4.h_2): holds the application Context, handed in at process
// start by the stand-in init provider (com.google.firebase.provider.FirebaseInitProvider), as the
// real SDK gets it. The other Firebase stand-ins reach the Context and the main looper through it.
// Robolectric runs manifest providers only when its host turns that on, so d() otherwise takes the
// process's Application, and a new Application (the host starting the app anew) gets a new app.
package h4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

public class h_2 {
    private static h_2 instance;

    /** The application context. */
    public final Context a;
    /** FirebaseOptions. */
    public final Options c;

    /** Stands in for FirebaseOptions: a = apiKey. */
    public static final class Options {
        public final String a;

        Options(String apiKey) {
            this.a = apiKey;
        }
    }

    private h_2(Context context) {
        this.a = context;
        // The real options come from the google_api_key string resource; without one a local key is used.
        int id = context.getResources().getIdentifier("google_api_key", "string", context.getPackageName());
        this.c = new Options(id != 0 ? context.getString(id) : "local-api-key");
    }

    /** Called once by the init provider with the application context. */
    public static synchronized h_2 initializeApp(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.a != app) {
            instance = new h_2(app);
        }
        return instance;
    }

    /** getInstance. */
    public static synchronized h_2 d() {
        Context application = currentApplication();
        if (application != null && (instance == null || instance.a != application)) {
            instance = new h_2(application);
        }
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure the FirebaseInitProvider is declared in the manifest.");
        }
        return instance;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** checkNotDeleted: an app is never deleted here. */
    public void a() {
    }

    /** The application context of the default app. */
    public static Context context() {
        return d().a;
    }

    /**
     * Runs work later on the main looper and completes the returned Task with its result or its
     * exception, as the real clients complete their Tasks asynchronously.
     */
    public static <T> Task<T> onMainLooper(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
