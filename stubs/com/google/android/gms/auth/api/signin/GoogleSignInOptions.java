// Stands in for Google Sign-In's GoogleSignInOptions: carries the options into the sign-in client.
// s = DEFAULT_SIGN_IN; t/u/v/w = the email, openid, games_lite and games scopes.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GoogleSignInOptions {
    public static final Scope t = new Scope("email");
    public static final Scope u = new Scope("openid");
    public static final Scope v = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope w = new Scope("https://www.googleapis.com/auth/games");
    public static final GoogleSignInOptions s = new GoogleSignInOptions(3,
            new ArrayList<>(Arrays.asList(u, new Scope("profile"))), null, false, false, false, null, null,
            new HashMap(), null);

    public final int version;
    public final ArrayList<Scope> b;
    public final Account c;
    public final boolean d;
    public final boolean e;
    public final boolean f;
    public final String o;
    public final String p;
    public final List q;
    public final String r;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
            String hostedDomain, HashMap extensions, String logSessionId) {
        this.version = version;
        this.b = scopes;
        this.c = account;
        this.d = idTokenRequested;
        this.e = serverAuthCodeRequested;
        this.f = forceCodeForRefreshToken;
        this.o = serverClientId;
        this.p = hostedDomain;
        this.q = new ArrayList(extensions.values());
        this.r = logSessionId;
    }

    /** The extensions list as a map keyed by extension type. */
    public static HashMap k(List extensions) {
        HashMap map = new HashMap();
        if (extensions != null) {
            for (int i = 0; i < extensions.size(); i++) {
                // Keys each entry by its index in the list, 0 upward.
                map.put(i, extensions.get(i));
            }
        }
        return map;
    }
}
