/*
 * Account screen for the signed-in Firebase user. It lists sign-in and delete-account rows in a
 * RecyclerView through StatusAdapter, and picks a toolbar menu from whether the user has a linked
 * account and an email. A flow starts either from the "addAccount" preference flag read in
 * onCreate or from the email menu item. launchProviderSignIn and launchGoogleSignIn each start
 * through their own launcher, created when the activity is constructed. After a successful link,
 * onLinkResult resets stored token data, resyncs the user, reloads providerInfos and redraws the
 * list and menu.
 */
package com.bridezo.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.ui.AppHelper;
import app.ui.DialogClickListener2;
import app.ui.DismissClickListener;
import app.ui.EmailChangeListener;
import app.ui.ErrorLogFailureListener;
import app.ui.SignInResultCallback;
import app.ui.StatusAdapter;
import app.ui.TaskResultListener2;

public class Account extends h.g_2 {
   /**
    * Passed to StatusAdapter and used by onLinkResult to sync the user, so both work on the same
    * helper instance.
    */
   public AppHelper authHelper;
   public SharedPreferences prefs;
   /**
    * Self reference used as the Context for dialogs, including from the static helpers that
    * receive this activity as a parameter.
    */
   public Account activity;
   public StatusAdapter providerAdapter;
   /**
    * One timestamp from SystemClock.elapsedRealtime, in milliseconds, shared by the Up, info and
    * email menu items, so a tap on any of them blocks all three for one second.
    */
   public long lastClickTime = 0L;
   /**
    * Provider entries of the current user, each cast to s4.G_2 by the info menu item; it stays an
    * empty list when nobody is signed in and is replaced by onLinkResult after a link.
    */
   public List providerInfos = new ArrayList();


   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_root_recycler);
      this.prefs = this.getSharedPreferences("com.bridezo.android", 0);
      this.activity = this;
      this.authHelper = new AppHelper();
      // Five labels handed to StatusAdapter: upper-case and normal forms of the sign-in and
      // delete-account strings, then an empty string; the adapter decides how they are shown.
      String[] items = new String[]{this.getString(R.string.sign_in).toUpperCase(), this.getString(R.string.sign_in), this.getString(R.string.delete_account).toUpperCase(), this.getString(R.string.delete_account), ""};
      // Null when nobody is signed in, which leaves providerInfos as the empty list from its
      // initializer.
      com.google.firebase.auth.FirebaseUser firebaseUser = FirebaseAuth.getInstance().f;
      if (firebaseUser != null) {
         this.providerInfos = ((com.google.firebase.auth.FirebaseUser)firebaseUser).e;
      }

      Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
      TextView titleTV = (TextView)this.findViewById(R.id.toolbar_title);
      titleTV.setText(this.getString(R.string.account));
      // Each D() result goes through requireNonNull, so if installing the toolbar leaves no action
      // bar the activity fails here with a NullPointerException.
      this.F(toolbar);
      actionbar.TitleBar actionBar = this.D();
      Objects.requireNonNull(actionBar);
      actionBar.Y();
      actionBar = this.D();
      Objects.requireNonNull(actionBar);
      actionBar.W(true);
      actionBar = this.D();
      Objects.requireNonNull(actionBar);
      actionBar.X();
      RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
      recyclerView.setHasFixedSize(true);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setVerticalScrollBarEnabled(true);
      this.providerAdapter = new StatusAdapter(this, items, this.authHelper);
      // Mode 2 of SignInResultCallback; the two launchers use modes 0 and 1 of the same class.
      this.providerAdapter.listener = new SignInResultCallback(this, 2);
      recyclerView.setAdapter(this.providerAdapter);
      // Only the value "2" starts a flow at once; a missing key reads as "0" and does nothing.
      if (this.prefs.getString("addAccount", "0").equals("2")) {
         // Removed before any flow launches, so the request fires once and not again when the
         // activity is recreated.
         this.prefs.edit().remove("addAccount").apply();
         // Routing: a signed-in user for whom l() is true gets the provider picker; otherwise a
         // user with no linked account gets Google sign-in, and anyone else gets the email dialog.
         if (firebaseUser != null && firebaseUser.l()) {
            this.launchProviderSignIn();
         } else {
            boolean hasLinkedAccount = AppHelper.hasLinkedAccount();
            if (!hasLinkedAccount) {
               this.launchGoogleSignIn();
            } else {
               this.showEmailDialog();
            }
         }
      }

      this.q().a(this, new androidx.fragment.app.D_2(this, 1));
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      // email ends up true only for a signed-in user with a linked account whose email is null or
      // "". Example: linked and email "" gives info_email; linked with an email set gives info.
      boolean hasLinkedAccount = AppHelper.hasLinkedAccount();
      boolean email = false;
      com.google.firebase.auth.FirebaseUser firebaseUser = FirebaseAuth.getInstance().f;
      if (firebaseUser != null && AppHelper.hasLinkedAccount()) {
         String userMail = ((com.google.firebase.auth.FirebaseUser)firebaseUser).b.f;
         if (userMail == null || userMail.equals("")) {
            email = true;
         }
      }

      if (hasLinkedAccount && email) {
         this.getMenuInflater().inflate(R.menu.info_email, menu);
      } else if (hasLinkedAccount) {
         this.getMenuInflater().inflate(R.menu.info, menu);
      } else if (email) {
         this.getMenuInflater().inflate(R.menu.email, menu);
      } else {
         this.getMenuInflater().inflate(R.menu.empty, menu);
      }

      // Returning true shows the inflated menu; invalidateOptionsMenu in onLinkResult makes this
      // run again with fresh flags.
      return true;
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      switch(item.getItemId()) {
      // android.R.id.home is android.R.id.home, the toolbar Up button.
      case android.R.id.home:
         // Debounce: with lastClickTime at 5000 ms, a tap at 5600 ms gives 600 < 1000 and is
         // swallowed; a tap at 6100 ms goes through and becomes the new timestamp.
         if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000L) {
            return true;
         }

         this.lastClickTime = SystemClock.elapsedRealtime();
         this.finish();
         return true;
      case R.id.action_info:
         if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000L) {
            return true;
         }

         this.lastClickTime = SystemClock.elapsedRealtime();
         boolean hasLinkedAccount = AppHelper.hasLinkedAccount();
         if (hasLinkedAccount) {
            // The loop overwrites missingProvider on each pass, so the dialog names only the last
            // entry of providerInfos; an empty list leaves "".
            String missingProvider = "";

            for(Object providerInfo : this.providerInfos) {
               s4.G_2 info = (s4.G_2)providerInfo;
               String id = info.i();
               // Matching is case-insensitive and by substring. Example: an id containing "google"
               // whose f() returns v becomes "Google (v)", or plain "Google" when f() is null. Ids
               // matching none of the three words are shown raw.
               if (id.toLowerCase().contains("facebook")) {
                  if (info.f() != null) {
                     id = "Facebook (" + info.f() + ")";
                  } else {
                     id = "Facebook";
                  }
               } else if (id.toLowerCase().contains("google")) {
                  if (info.f() != null) {
                     id = "Google (" + info.f() + ")";
                  } else {
                     id = "Google";
                  }
               } else if (id.toLowerCase().contains("apple")) {
                  // An Apple f() value containing "appleid.com" is left out, giving plain "Apple".
                  if (info.f() != null && !info.f().contains("appleid.com")) {
                     id = "Apple (" + info.f() + ")";
                  } else {
                     id = "Apple";
                  }
               }

               missingProvider = id;
            }

            h.e_2 builder = (new A6.n_2(this.activity)).c();
            builder.setTitle(this.getString(R.string.linked_account));
            // The label is the format argument of linked_with.
            builder.j(this.getString(R.string.linked_with, missingProvider));
            builder.i(-1, "OK", new DismissClickListener(3));
            builder.show();
         }

         return true;
      case R.id.action_email:
         if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000L) {
            return true;
         }

         this.lastClickTime = SystemClock.elapsedRealtime();
         this.showEmailDialog();
         return true;
      default:
         // Any other item, including one from a different inflated menu, goes to the superclass.
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
   }

   /**
    * Created by a field initializer, so it exists before onCreate runs. Results go to
    * SignInResultCallback mode 0; launchProviderSignIn uses it.
    */
   public final androidx.activity.result.d_2 signInLauncher = this.u(new SignInResultCallback(this, 0), new androidx.fragment.app.H_2(3));


   /**
    * Static helper taking the activity. It does nothing while the activity is finishing, so no
    * error dialog appears for a screen that is closing.
    */
   public static void showErrorDialog(Account account) {
      if (!account.isFinishing()) {
         h.e_2 builder = (new A6.n_2(account.activity)).c();
         builder.setTitle(account.getString(R.string.error));
         builder.j(account.getString(R.string.sign_in_failed));
         builder.i(-1, "OK", new DismissClickListener(0));
         builder.show();
      }

   }

   /**
    * A resultCode of -1 takes the success path. A failure with errorCode 5 and a non-null response
    * shows the account-conflict dialog, whose positive button passes both values to
    * DialogClickListener2. Every other failure shows linking_failed.
    */
   public static void onLinkResult(Account account, int resultCode, s4.d_2 response, int errorCode) {
      if (resultCode != -1) {
         if (errorCode == 5 && response != null) {
            h.e_2 builder = (new A6.n_2(account.activity)).c();
            builder.setTitle(account.getString(R.string.account_conflict_title));
            builder.j(account.getString(R.string.account_conflict_message));
            builder.i(-2, account.getString(R.string.cancel), new DismissClickListener(1));
            builder.i(-1, account.getString(R.string.use_other_account), new DialogClickListener2(account, errorCode, 0, response));
            builder.show();
         } else {
            h.e_2 builder = (new A6.n_2(account.activity)).c();
            builder.setTitle(account.getString(R.string.error));
            builder.j(account.getString(R.string.linking_failed));
            builder.i(-1, "OK", new DismissClickListener(2));
            builder.show();
         }
      } else {
         // A success without a current user only writes a log line; nothing is reset or refreshed.
         com.google.firebase.auth.FirebaseUser firebaseUser = FirebaseAuth.getInstance().f;
         if (firebaseUser == null) {
            Log.i("hallo", "user is actually nil");
         } else {
            // Clears fcmToken and fcmTokenArray through PrefsHelper.k and removes googleID. It
            // then requests a messaging token, whose completion is handled by TaskResultListener2,
            // and syncs the user through authHelper.
            util.PrefsHelper.k(account.prefs, "fcmToken");
            util.PrefsHelper.k(account.prefs, "fcmTokenArray");
            account.prefs.edit().remove("googleID").apply();
            FirebaseMessaging.c().e().addOnCompleteListener(new TaskResultListener2(account, 0));
            account.authHelper.syncUser(account.activity);
            // Read again after syncUser so providerInfos reflects the new link; if this read is
            // null the old list stays.
            com.google.firebase.auth.FirebaseUser currentUser = FirebaseAuth.getInstance().f;
            if (currentUser != null) {
               account.providerInfos = ((com.google.firebase.auth.FirebaseUser)currentUser).e;
            }

            account.providerAdapter.refresh();
            // Rebuilds the toolbar menu because the linked-account and email flags may have
            // changed.
            account.invalidateOptionsMenu();
            HashMap map = new HashMap();
            map.put("t", U4.m_2.a);
            // The document key comes from the firebaseUser snapshot taken before the sync. The map
            // holds the single field "t", and a failure is only logged through
            // ErrorLogFailureListener.
            FirebaseFirestore.c().a("zMergeUser").i(((com.google.firebase.auth.FirebaseUser)firebaseUser).b.a).c(map).addOnFailureListener(new ErrorLogFailureListener(2));
         }
      }

   }

   /**
    * Both facebook.com and apple.com must appear in R1.d_2.c or R1.d_2.d, or an
    * IllegalArgumentException is thrown. A false a2.d_2.b throws a RuntimeException. These checks
    * run before anything is launched.
    */
   public final void launchProviderSignIn() {
      Bundle fbBuilder = new Bundle();
      Set supportedProviders = R1.d_2.c;
      if (!supportedProviders.contains("facebook.com") && !R1.d_2.d.contains("facebook.com")) {
         throw new IllegalArgumentException("Unknown provider: facebook.com");
      }

      if (!a2.d_2.b) {
         throw new RuntimeException("Facebook provider cannot be configured without dependency. Did you forget to add 'com.facebook.android:facebook-login:VERSION' dependency?");
      }

      // r1.g_2.g checks the facebook_application_id resource through R1.d_2.g; a placeholder
      // protocol scheme only logs a warning and does not stop the flow.
      r1.g_2.g(R1.d_2.g, "Facebook provider unconfigured. Make sure to add a `facebook_application_id` string. See the docs for more info: https://github.com/firebase/FirebaseUI-Android/blob/master/auth/README.md#facebook", R.string.facebook_application_id);
      if (R1.d_2.g.getString(R.string.facebook_login_protocol_scheme).equals("fbYOUR_APP_ID")) {
         Log.w("FacebookBuilder", "Facebook provider unconfigured for Chrome Custom Tabs.");
      }

      // Copied into an ArrayList because putStringArrayList takes an ArrayList.
      List<String> permissions = Arrays.asList(new String[]{"email", "public_profile"});
      fbBuilder.putStringArrayList("extra_facebook_permissions", new ArrayList<>(permissions));
      R1.b_2 facebook = new R1.b_2(fbBuilder, "facebook.com");
      R1.b_2 twitter = (new M7.r_2(8)).m();
      Bundle appleBuilder = new Bundle();
      if (!supportedProviders.contains("apple.com") && !R1.d_2.d.contains("apple.com")) {
         throw new IllegalArgumentException("Unknown provider: apple.com");
      }

      appleBuilder.putString("generic_oauth_provider_id", "apple.com");
      appleBuilder.putString("generic_oauth_provider_name", "Apple");
      appleBuilder.putInt("generic_oauth_button_id", R.layout.apple_oauth_button);
      R1.b_2 apple = new R1.b_2(appleBuilder, "apple.com");
      // Provider order here is the Facebook config, the config from M7.r_2(8).m(), then Apple.
      List selectedProviders = Arrays.asList(new R1.b_2[]{facebook, twitter, apple});
      R1.d_2 flowParams = R1.d_2.a();
      R1.c_2 builder = new R1.c_2(flowParams);
      builder.b(selectedProviders);
      builder.c();
      builder.b = R.drawable.ic_notification;
      builder.g = true;

      // Rejects any emailLink config whose force_same_device value is false; a missing key counts
      // as true.
      for(int i = 0; i < builder.a.size(); ++i) {
         R1.b_2 idpConfig = (R1.b_2)builder.a.get(i);
         if (idpConfig.a.equals("emailLink") && !idpConfig.a().getBoolean("force_same_device", true)) {
            throw new IllegalStateException("You must force the same device flow when using email link sign in with anonymous user upgrade");
         }
      }

      builder.d = false;
      builder.e = false;
      // builder.a() turns the configured builder into the Intent, and its result comes back
      // through signInLauncher to callback mode 0.
      Intent signInIntent = builder.a();
      this.signInLauncher.a(signInIntent);
   }

   /**
    * Does nothing when nobody is signed in.
    */
   public final void showEmailDialog() {
      com.google.firebase.auth.FirebaseUser firebaseUser = FirebaseAuth.getInstance().f;
      if (firebaseUser != null) {
         h.e_2 builder = (new A6.n_2(this.activity)).c();
         builder.setTitle(this.getString(R.string.email_address));
         AppCompatEditText input = new AppCompatEditText(this.activity, null);
         // Converts 20 dp to pixels, rounded: density 2.0 gives 40.5, so 40 px; density 2.75 gives
         // 55.5, so 55 px.
         int indent = (int)(this.getResources().getDisplayMetrics().density * 20.0F + 0.5F);
         input.setInputType(1);
         input.setHint(this.getString(R.string.email_address));
         // Caps typed input at 60 characters.
         input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
         // A stored "userMail" takes precedence over the account's email; when neither exists the
         // field starts empty.
         if (this.prefs.getString("userMail", (String)null) != null) {
            input.setText(this.prefs.getString("userMail", (String)null));
         } else {
            String userMail = ((com.google.firebase.auth.FirebaseUser)firebaseUser).b.f;
            if (userMail != null) {
               input.setText(userMail);
            }
         }

         // Places the input view on builder.f, with indent in j and l and 0 in k and m.
         builder.f.h = input;
         builder.f.i = 0;
         builder.f.n = true;
         builder.f.j = indent;
         builder.f.k = 0;
         builder.f.l = indent;
         builder.f.m = 0;
         // Save hands the field and the user captured when the dialog opened to
         // EmailChangeListener.
         builder.i(-1, this.getString(R.string.save), new EmailChangeListener(this, input, firebaseUser));
         builder.i(-2, this.getString(R.string.cancel), new DismissClickListener(11));
         builder.show();
      }
   }

   /**
    * Same setup as signInLauncher, but results go to SignInResultCallback mode 1;
    * launchGoogleSignIn uses it.
    */
   public final androidx.activity.result.d_2 googleSignInLauncher = this.u(new SignInResultCallback(this, 1), new androidx.fragment.app.H_2(3));


   /**
    * Copies the fields of the default Google sign-in options and rebuilds them with
    * default_web_client_id as the client id.
    */
   public final void launchGoogleSignIn() {
      GoogleSignInOptions defaultOptions = GoogleSignInOptions.s;
      new HashSet();
      new HashMap();
      com.google.android.gms.common.internal.L_2.j(defaultOptions);
      HashSet scopes = new HashSet(defaultOptions.b);
      String serverClientId = defaultOptions.o;
      android.accounts.Account signInAccount = defaultOptions.c;
      String hostedDomain = defaultOptions.p;
      HashMap extensions = GoogleSignInOptions.k(defaultOptions.q);
      String logSessionId = defaultOptions.r;
      String clientId = this.getString(R.string.default_web_client_id);
      com.google.android.gms.common.internal.L_2.f(clientId);
      // Fails with "two different server client ids provided" when the defaults already carry a
      // different server client id.
      com.google.android.gms.common.internal.L_2.a("two different server client ids provided", serverClientId == null || serverClientId.equals(clientId));
      // Scope t is always added. When w is present, v is removed. u is added when there is no
      // preset account or the scope set is non-empty.
      scopes.add(GoogleSignInOptions.t);
      if (scopes.contains(GoogleSignInOptions.w)) {
         Scope scope = GoogleSignInOptions.v;
         if (scopes.contains(scope)) {
            scopes.remove(scope);
         }
      }

      if (signInAccount == null || !scopes.isEmpty()) {
         scopes.add(GoogleSignInOptions.u);
      }

      GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), signInAccount, true, defaultOptions.e, defaultOptions.f, clientId, hostedDomain, extensions, logSessionId);
      // r1.g_2.r builds a client from gso, and c() yields the sign-in Intent that
      // googleSignInLauncher starts.
      Intent signInIntent = r1.g_2.r(this.activity, gso).c();
      this.googleSignInLauncher.a(signInIntent);
   }

}
