package com.bridezo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: "starts" the app under Robolectric. Run with  mvn -q -B -Pstart test
 * (excluded from plain mvn test). Options (-D on the mvn command line):
 *   start.qualifiers  e.g. w411dp-h891dp-xxhdpi   (default: @Config below, 720x1280 px)
 *   start.activity    activity class name         (default: the MAIN/LAUNCHER activity of the manifest)
 *   screenshot.dir    where the PNG goes          (default: target/screenshots)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        String q = System.getProperty("start.qualifiers");
        if (q != null && !q.isEmpty()) RuntimeEnvironment.setQualifiers(q);

        Application app = RuntimeEnvironment.getApplication();   // built by Robolectric from the manifest
        // as the system does at process start, and Robolectric does not: the manifest's content providers,
        // highest initOrder first (androidx.startup's one attaches the process lifecycle to the Application)
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
        for (ProviderInfo provider : providers) {
            @SuppressWarnings("unchecked")
            Class<? extends ContentProvider> providerCls = (Class<? extends ContentProvider>) Class.forName(provider.name);
            Robolectric.buildContentProvider(providerCls).create(provider);
            System.out.println("provider    " + provider.name);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = System.getProperty("start.activity",
                launch != null ? launch.getComponent().getClassName() : "");
        if (name.isEmpty()) throw new IllegalStateException("no MAIN/LAUNCHER activity; pass -Dstart.activity=");
        if (launch == null) launch = new Intent(Intent.ACTION_MAIN).setClassName(app, name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);

        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // as the system would: a screen that routes on (starts another and finishes) hands over to it
        for (int hops = 0; hops < 5 && activity.isFinishing(); hops++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) break;
            System.out.println("routed      " + activity.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(nextCls, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }

        View decor = activity.getWindow().getDecorView();
        System.out.println("application " + app.getClass().getName() + " (" + app.getPackageName() + "), process "
                + androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        System.out.println("activity    " + activity.getClass().getName() + "  window " + decor.getWidth() + "x"
                + decor.getHeight() + " px, " + RuntimeEnvironment.getQualifiers());
        dump(decor);

        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot  " + png.getAbsolutePath());
    }

    /** Prints every TextView/Button that is shown and at least partly on screen, in drawing order. */
    private static void dump(View v) {
        Rect r = new Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(r)) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = "";
            try { if (v.getId() != View.NO_ID) id = v.getResources().getResourceEntryName(v.getId()); }
            catch (RuntimeException generatedId) { /* View.generateViewId() */ }
            System.out.printf("  %-8s %-12s %-20s %s%n", v instanceof Button ? "Button" : "Text", id,
                    r.toShortString(), ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i));
        }
    }
}
