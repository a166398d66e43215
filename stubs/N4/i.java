// Stands in for Dynamic Links' FirebaseDynamicLinksImpl (obfuscated N4.i). No link service is
// reachable here: a.doWrite builds the long link from the parameters and makes the short link
// locally from it (domain prefix + a code derived from the long link), remembering which deep link
// each short link stands for. c = the FirebaseApp.
package N4;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.linkdata.ShortLinkResult;

public class i extends M4.a_2 {
    public final h4.h_2 c;
    public final Api a = new Api();
    private final SharedPreferences store;

    public i(h4.h_2 app) {
        this.c = app;
        this.store = app.a.getSharedPreferences("com.google.firebase.dynamiclinks.links", Context.MODE_PRIVATE);
    }

    /** Stands in for the Dynamic Links GoogleApi. */
    public final class Api {
        public Task<ShortLinkResult> doWrite(f call) {
            return h4.h_2.onMainLooper(() -> {
                Bundle params = call.params;
                String prefix = params.getString("domainUriPrefix");
                Bundle linkParams = params.getBundle("parameters");
                Uri.Builder longLink = Uri.parse(prefix + "/").buildUpon();
                for (String key : linkParams.keySet()) {
                    Object value = linkParams.get(key);
                    if (value != null) {
                        longLink.appendQueryParameter(key, value.toString());
                    }
                }
                Object deepLink = linkParams.get("link");
                String shortLink = prefix + "/" + code(longLink.build().toString());
                store.edit().putString(shortLink, deepLink != null ? deepLink.toString() : null).apply();
                return new ShortLinkResult(Uri.parse(shortLink));
            });
        }
    }

    /** The deep link a short link made here stands for, or null. */
    public String resolve(String shortLink) {
        return store.getString(shortLink, null);
    }

    private static String code(String longLink) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(longLink.getBytes(StandardCharsets.UTF_8));
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder code = new StringBuilder();
        for (int n = 0; n < 8; n++) {
            code.append(alphabet.charAt((digest[n] & 0xff) % alphabet.length()));
        }
        return code.toString();
    }
}
