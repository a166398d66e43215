// Stands in for Firebase Auth: local users kept in SharedPreferences (through the FirebaseApp
// stand-in's Context), so the signed-in user survives a restart. f is the current user (null when
// signed out). Sign-in by credential switches to the user owning that provider account, creating one
// if none does. Tasks complete later on the main looper.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import auth.AccountConflictException;
import authdata.AuthResultHolder;

/**
 * Keeps local users by uid in memory and writes them all, with the current uid, to
 * SharedPreferences after each change, so the current user survives a restart; getInstance builds
 * a new instance, reloading that store, whenever h4.h_2.d() returns an object other than the one
 * it holds.
 */
public class FirebaseAuth {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static FirebaseAuth instance;

    /** The current user, null when signed out. */
    public FirebaseUser f;

    private final h4.h_2 app;
    private final SharedPreferences store;
    private final Map<String, FirebaseUser> users = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private FirebaseAuth(h4.h_2 app) {
        this.app = app;
        store = app.a.getSharedPreferences("com.google.firebase.auth.api.Store", Context.MODE_PRIVATE);
        load();
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null || instance.app != h4.h_2.d()) {
            instance = new FirebaseAuth(h4.h_2.d());
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return f;
    }

    /** signInWithCredential. */
    public Task<AuthResultHolder> e(s4.d_2 credential) {
        // A credential that no user owns makes a new non-anonymous user, and the previous current
        // user stays stored.
        return h4.h_2.onMainLooper(() -> {
            synchronized (this) {
                FirebaseUser user = owner(credential);
                if (user == null) {
                    user = new FirebaseUser(newUid(), false, null);
                    user.credentials.add(credential);
                    user.refreshProviderData();
                    users.put(user.getUid(), user);
                }
                f = user;
                save();
                return new AuthResultHolder(user, credential);
            }
        });
    }

    public Task<AuthResultHolder> signInWithCredential(s4.d_2 credential) {
        return e(credential);
    }

    public Task<AuthResultHolder> signInAnonymously() {
        return h4.h_2.onMainLooper(() -> {
            synchronized (this) {
                if (f == null || !f.anonymous) {
                    FirebaseUser user = new FirebaseUser(newUid(), true, null);
                    users.put(user.getUid(), user);
                    f = user;
                    save();
                }
                return new AuthResultHolder(f, null);
            }
        });
    }

    public synchronized void signOut() {
        f = null;
        save();
    }

    synchronized Task<AuthResultHolder> link(FirebaseUser user, s4.d_2 credential) {
        return h4.h_2.onMainLooper(() -> {
            synchronized (this) {
                FirebaseUser owner = owner(credential);
                if (owner != null && owner != user) {
                    throw new AccountConflictException(credential);
                }
                for (s4.d_2 linked : user.credentials) {
                    if (linked.providerId.equals(credential.providerId)) {
                        throw new Exception("User has already been linked to the given provider.");
                    }
                }
                user.credentials.add(credential);
                user.anonymous = false;
                user.refreshProviderData();
                save();
                return new AuthResultHolder(user, credential);
            }
        });
    }

    private FirebaseUser owner(s4.d_2 credential) {
        for (FirebaseUser user : users.values()) {
            for (s4.d_2 linked : user.credentials) {
                // Only an equal non-null token matches, so a credential with a null token never
                // finds an owner and each sign-in with it makes another user.
                if (linked.providerId.equals(credential.providerId) && linked.token != null
                        && linked.token.equals(credential.token)) {
                    return user;
                }
            }
        }
        return null;
    }

    private String newUid() {
        StringBuilder uid = new StringBuilder();
        do {
            uid.setLength(0);
            for (int i = 0; i < 28; i++) {
                uid.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
            }
        } while (users.containsKey(uid.toString()));
        return uid.toString();
    }

    private void load() {
        try {
            JSONObject all = new JSONObject(store.getString("users", "{}"));
            Iterator<String> uids = all.keys();
            while (uids.hasNext()) {
                String uid = uids.next();
                JSONObject entry = all.getJSONObject(uid);
                FirebaseUser user = new FirebaseUser(uid, entry.optBoolean("anonymous"),
                        entry.isNull("email") ? null : entry.optString("email", null));
                JSONArray providers = entry.optJSONArray("providers");
                for (int i = 0; providers != null && i < providers.length(); i++) {
                    JSONObject p = providers.getJSONObject(i);
                    String providerId = p.getString("provider");
                    String token = p.isNull("token") ? null : p.getString("token");
                    user.credentials.add("google.com".equals(providerId) ? new s4.t_2(token, null) : new s4.d_2(providerId, token));
                }
                user.refreshProviderData();
                users.put(uid, user);
            }
        } catch (JSONException e) {
            // A store that does not parse loses every user, and the current user becomes null.
            users.clear();
        }
        String current = store.getString("current", null);
        f = current != null ? users.get(current) : null;
    }

    private void save() {
        JSONObject all = new JSONObject();
        try {
            for (FirebaseUser user : users.values()) {
                JSONObject entry = new JSONObject();
                entry.put("anonymous", user.anonymous);
                entry.put("email", user.b.f != null ? user.b.f : JSONObject.NULL);
                JSONArray providers = new JSONArray();
                for (s4.d_2 credential : user.credentials) {
                    JSONObject p = new JSONObject();
                    p.put("provider", credential.providerId);
                    p.put("token", credential.token != null ? credential.token : JSONObject.NULL);
                    providers.put(p);
                }
                entry.put("providers", providers);
                all.put(user.getUid(), entry);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        store.edit().putString("users", all.toString()).putString("current", f != null ? f.getUid() : null).apply();
    }
}
