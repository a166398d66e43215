// Stands in for Firebase Auth's FirebaseUser together with its implementation object, one class for
// every name the app gives it. b (also info, userInfo) is the user's own entry: b.a = uid,
// b.f = email; e lists the provider entries (the "firebase" entry first, then one per linked provider).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import authdata.AuthResultHolder;

public class FirebaseUser {
    public final s4.G_2 b;
    public final s4.G_2 info;
    public final s4.G_2 userInfo;
    /** Provider data (s4.G_2 entries). */
    public List e = new ArrayList();

    boolean anonymous;
    /** The provider credentials linked to this user. */
    final List<s4.d_2> credentials = new ArrayList<>();

    FirebaseUser(String uid, boolean anonymous, String email) {
        this.b = new s4.G_2(uid, "firebase", email);
        this.info = b;
        this.userInfo = b;
        this.anonymous = anonymous;
        refreshProviderData();
    }

    void refreshProviderData() {
        List data = new ArrayList();
        data.add(b);
        for (s4.d_2 credential : credentials) {
            data.add(new s4.G_2(b.a, credential.providerId, b.f));
        }
        this.e = data;
    }

    public String getUid() {
        return b.a;
    }

    public String getEmail() {
        return b.f;
    }

    /** isAnonymous. */
    public boolean l() {
        return anonymous;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    /**
     * linkWithCredential: fails with AccountConflictException when another user owns the credential.
     */
    public Task<AuthResultHolder> m(s4.d_2 credential) {
        return FirebaseAuth.getInstance().link(this, credential);
    }
}
