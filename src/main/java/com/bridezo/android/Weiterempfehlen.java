/*
 * Hosts a vertical settings-style list and prepares a short share link for recommending the app.
 * On first launch onCreate fills the "shareLanguage" preference from the device locale, and
 * createShareLink later reads it to choose the share message text. If no "shortUrl" preference
 * exists yet, onCreate calls createShareLink, which builds a Firebase Dynamic Links request Bundle
 * by hand and hands the result to a TaskResultListener2. The home button closes the activity, with
 * taps less than a second apart ignored.
 */
package com.bridezo.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Locale;
import java.util.Objects;

import app.ui.EventRouter;
import app.ui.SettingsAdapter;
import app.ui.TaskResultListener2;
import util.PrefsHelper;

public class Weiterempfehlen extends h.g_2 {

    public RecyclerView recyclerView;
    /**
     * Converts one Unicode code point to a String: values above U+FFFF become a two-char surrogate
     * pair, and an invalid code point makes Character.toChars throw IllegalArgumentException.
     */
    public static String codePointToString(int i)
    {
        return new String(Character.toChars(i));
    }

    // Fills the dynamic link parameters by hand and requests the short share link.
    public final void createShareLink() {

        // Any stored language other than "de" or "fr", including an empty value, gets the English
        // text.
        String messageText1;
        if(prefs.getString("shareLanguage","").equals("de")){
            messageText1 = "Hol dir kostenlos die Dating App ExampleDate.";
        }else if(prefs.getString("shareLanguage","").equals("fr")){
            messageText1 = "Télécharge l'application de rencontre ExampleDate gratuitement.";
        }else {
            messageText1 = "Download the dating app ExampleDate for free.";
        }

        String domainUriPrefix = "https://app.exampledate.example";

        N4.i dynamicLinks = (N4.i) M4.a_2.a();
        Bundle builderParams = new Bundle();
        h4.h_2 firebaseApp = dynamicLinks.c;
        firebaseApp.a();
        builderParams.putString("apiKey", firebaseApp.c.a);
        Bundle linkParams = new Bundle();
        builderParams.putBundle("parameters", linkParams);
        // The deep link path ends with a value read from the current FirebaseAuth user, so a
        // signed-in user is required before this runs.
        linkParams.putParcelable("link",
                Uri.parse(domainUriPrefix + "/recommend/" + ((com.google.firebase.auth.FirebaseUser) FirebaseAuth.getInstance().f).b.a));
        // The legacy "domain" key is set only for hosts ending in .app.goo.gl or .page.link, and
        // the prefix above matches neither, so only "domainUriPrefix" is sent.
        if (domainUriPrefix.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$")
                || domainUriPrefix.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$")) {
            builderParams.putString("domain", domainUriPrefix.replace("https://", ""));
        }
        builderParams.putString("domainUriPrefix", domainUriPrefix);

        h4.h_2.d();
        Bundle androidParams = new Bundle();
        h4.h_2 defaultApp = h4.h_2.d();
        defaultApp.a();
        // "apn" carries this app's package name so the link opens the installed Android app.
        androidParams.putString("apn", defaultApp.a.getPackageName());
        // putAll merges flat, so link, apn, ibi, isi and the social st, sd and si values all sit
        // in the single Bundle stored under "parameters".
        linkParams.putAll(androidParams);

        Bundle iosParams = new Bundle();
        iosParams.putString("ibi", "YOUR_IOS_BUNDLE_ID");
        iosParams.putString("isi", "YOUR_APP_STORE_ID");
        linkParams.putAll(iosParams);

        Bundle socialParams = new Bundle();
        socialParams.putString("st", "ExampleDate");
        socialParams.putString("sd", messageText1);
        socialParams.putParcelable("si",
                Uri.parse("https://static.exampledate.example/media/w_512,h_512/ExampleDate.png"));
        linkParams.putAll(socialParams);

        // The key was read from the app options earlier, so this throws only if those options hold
        // no API key.
        if (builderParams.getString("apiKey") == null) {
            throw new IllegalArgumentException("Missing API key. Set with setApiKey().");
        }
        builderParams.putInt("suffix", 2);
        // Nothing ever stores "dynamicLink", so this is null, and the check below passes only
        // because domainUriPrefix is set to a non-empty value.
        Uri dynamicLink = builderParams.getParcelable("dynamicLink");
        if (TextUtils.isEmpty(builderParams.getString("domainUriPrefix")) && dynamicLink == null) {
            throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().");
        }
        N4.f createLinkCall = new N4.f(builderParams);
        // Registering the listener with this activity ties it to the activity lifecycle, so it is
        // dropped when the activity stops; TaskResultListener2 receives the outcome with the code
        // 4.
        dynamicLinks.a.doWrite(createLinkCall)
                .addOnCompleteListener(this, new TaskResultListener2(this, 4));
    }

    /**
     * Starting at 0 means the first home tap passes once the device has been up for more than a
     * second.
     */
    public long lastClickTime=0L;
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview20);
        prefs = getSharedPreferences("com.bridezo.android", Context.MODE_PRIVATE);
        D().a0();

            actionbar.TitleBar ab = D();
            Objects.requireNonNull(ab).W(true);

           Objects.requireNonNull(D()).X();


        // The language is fixed once, on the first launch: for example a locale language of "de"
        // stores "de", "es" stores "en", and later launches keep whatever is stored.
        if(prefs.getString("shareLanguage","").equals("")){
            if(Locale.getDefault().getLanguage().startsWith("de")){
                PrefsHelper.putString(prefs,"shareLanguage","de");
            }else if(Locale.getDefault().getLanguage().startsWith("fr")){
                PrefsHelper.putString(prefs,"shareLanguage","fr");
            }
            else{
                PrefsHelper.putString(prefs,"shareLanguage","en");
            }

        }


        recyclerView = (RecyclerView) findViewById(R.id.recyclerList2);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(true);
        getResources();

        EventRouter eventRouter = new EventRouter(this, 12);
        RecyclerView.Adapter adapter = new SettingsAdapter(this, eventRouter);

        recyclerView.setAdapter(adapter);
        // A new link request is made on each launch until a "shortUrl" value is stored.
        if(prefs.getString("shortUrl","").equals("")){
            createShareLink();
        }

        q().a(this, new androidx.fragment.app.D_2(this,21));

    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // Ignores repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                    return true;
                }
                else {
                    // The time is recorded before finish(), so a second tap within 1000 ms returns
                    // true without calling finish() again.
                    lastClickTime = SystemClock.elapsedRealtime();

                    finish();
                }
        }
        // The home case has no break, so after finish() it also falls through to here.
        return super.onOptionsItemSelected(item);
    }

}
