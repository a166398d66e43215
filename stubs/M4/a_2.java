// Stands in for Firebase Dynamic Links (obfuscated M4.a_2). getDynamicLink answers the deep link an
// opening Intent carries: a short link made here is resolved to its deep link, a long link gives
// its "link" parameter, any other link is the deep link itself.
package M4;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

import app.linkdata.DynamicLinkData;
import app.links.DynamicLinkResult;

public abstract class a_2 {
    private static N4.i instance;

    /** getInstance. */
    public static synchronized a_2 a() {
        if (instance == null || instance.c != h4.h_2.d()) {
            instance = new N4.i(h4.h_2.d());
        }
        return instance;
    }

    public Task<DynamicLinkResult> getDynamicLink(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        return h4.h_2.onMainLooper(() -> {
            if (data == null) {
                return null;
            }
            String link = ((N4.i) this).resolve(data.toString());
            if (link == null) {
                link = data.getQueryParameter("link") != null ? data.getQueryParameter("link") : data.toString();
            }
            return new DynamicLinkResult(new DynamicLinkData(link));
        });
    }
}
