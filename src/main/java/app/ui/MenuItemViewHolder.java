/*
 * Looks up one menu row's title, icon and divider views and routes taps on the row to actions on
 * the Me activity, reached through the adapter's helper. onClick drops taps that come within a
 * second of the last one, recording the time on Me. It then uses helper.mode to choose between two
 * menus. Any non-zero mode maps row values to screens, store links, sharing and legal pages. Mode
 * 0 offers an FAQ page at 1 and a prefilled support email at 4. Values with no branch do nothing.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.bridezo.android.Account;
import com.bridezo.android.Licences;
import com.bridezo.android.Me;
import com.bridezo.android.PowerBooster;
import com.bridezo.android.R;
import com.bridezo.android.ReplayUsers;
import com.bridezo.android.SettingsSeg;
import com.bridezo.android.VIP;

import java.util.Locale;

public final class MenuItemViewHolder extends recycler.BaseViewHolder implements View.OnClickListener {

    public final OptionsAdapter2 adapter;
    public final TextView textView;
    public final View iconView;
    public final View dividerView;

    public MenuItemViewHolder(OptionsAdapter2 optionsAdapter2, View itemView) {
        super(itemView);
        adapter = optionsAdapter2;

        textView = itemView.findViewById(R.id.options_title_menu);
        iconView = itemView.findViewById(R.id.options_icon_menu);
        dividerView = itemView.findViewById(R.id.divider_options_list);

        // Registering here means every row built by this holder is handled by onClick below.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        long now;
        // A null helper ignores the tap entirely. The helper's owner must be a Me activity, since
        // every branch casts it.
        final AppHelper chatHelper = adapter.helper;
        if (chatHelper != null) {
            // The value from c() selects the action, and numbers not matched below do nothing.
            int bindingAdapterPosition = c();
            // Ignore clicks within one second of the previous one
            if (SystemClock.elapsedRealtime() - ((Me) chatHelper.owner).lastBackPressTime >= 1000) {
                // The timestamp is stored before the action is chosen, so a tap on an unmatched
                // row also starts a new window. For example, with taps at 5000 ms and 5600 ms the
                // second is dropped (600 < 1000), while a tap at 6000 ms is accepted (1000 >=
                // 1000).
                now = SystemClock.elapsedRealtime();
                ((Me) chatHelper.owner).lastBackPressTime = now;
                // In any non-zero mode, 1 and 2 open VIP with whichInt 0 and 1, and 3, 4 and 6
                // open their screens. Values 5, 7 and 10 have no branch.
                if (chatHelper.mode != 0) {
                    if (bindingAdapterPosition == 1) {
                        Intent intent2 = new Intent(((Me) chatHelper.owner), VIP.class);
                        intent2.putExtra("whichInt", 0);
                        ((Me) chatHelper.owner).startActivity(intent2);
                    } else if (bindingAdapterPosition == 2) {
                        Intent intent3 = new Intent(((Me) chatHelper.owner), VIP.class);
                        intent3.putExtra("whichInt", 1);
                        ((Me) chatHelper.owner).startActivity(intent3);
                    } else if (bindingAdapterPosition == 3) {
                        ((Me) chatHelper.owner).startActivity(new Intent(((Me) chatHelper.owner), PowerBooster.class));
                    } else if (bindingAdapterPosition == 4) {
                        ((Me) chatHelper.owner).startActivity(new Intent(((Me) chatHelper.owner), ReplayUsers.class));
                    } else if (bindingAdapterPosition == 6) {
                        ((Me) chatHelper.owner).startActivity(new Intent(((Me) chatHelper.owner), SettingsSeg.class));
                    } else if (bindingAdapterPosition == 8) {
                        String packageName;
                        packageName = ((Me) chatHelper.owner).getPackageName();
                        // Tries the store app's market-scheme URI first. If no activity handles
                        // it, it falls back to the store web page for the same package.
                        try {
                            ((Me) chatHelper.owner).startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException unused) {
                            ((Me) chatHelper.owner).startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    } else if (bindingAdapterPosition == 9) {
                        // Shares the invite_share_text string as plain text through a chooser with
                        // an empty title.
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.SUBJECT", "Heartmatch");
                        intent.putExtra("android.intent.extra.TEXT", ((Me) chatHelper.owner).getString(R.string.invite_share_text));
                        ((Me) chatHelper.owner).startActivity(Intent.createChooser(intent, ""));
                    } else if (bindingAdapterPosition == 11) {
                        String privacyUrl;
                        // A language code starting with de selects the German link. A link stored
                        // in prefs under schutzDE or schutzEN overrides the built-in default.
                        if (Locale.getDefault().getLanguage().startsWith("de")) {
                            privacyUrl = ((Me) chatHelper.owner).prefs.getString("schutzDE", "https://www.heartmatch.example/datenschutzrichtlinie");
                        } else {
                            privacyUrl = ((Me) chatHelper.owner).prefs.getString("schutzEN", "https://en.heartmatch.example/datenschutzrichtlinie");
                        }
                        ((Me) chatHelper.owner).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(privacyUrl)));
                    } else if (bindingAdapterPosition == 12) {
                        String termsUrl;
                        // Uses the same language choice as the privacy page, with regelDE and
                        // regelEN as the overriding preference keys.
                        if (Locale.getDefault().getLanguage().startsWith("de")) {
                            termsUrl = ((Me) chatHelper.owner).prefs.getString("regelDE", "https://www.heartmatch.example/nutzungsbedingungen");
                        } else {
                            termsUrl = ((Me) chatHelper.owner).prefs.getString("regelEN", "https://en.heartmatch.example/nutzungsbedingungen");
                        }
                        ((Me) chatHelper.owner).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(termsUrl)));
                    } else if (bindingAdapterPosition == 13) {
                        ((Me) chatHelper.owner).startActivity(new Intent(((Me) chatHelper.owner), Licences.class));
                    } else if (bindingAdapterPosition == 14) {
                        ((Me) chatHelper.owner).startActivity(new Intent(((Me) chatHelper.owner), Account.class));
                    }
                } else if (bindingAdapterPosition == 1) {
                    // In mode 0, value 1 opens the FAQ page, chosen by language as above, with the
                    // faqDE or faqEN preference overriding the defaults.
                    String faqUrl;
                    if (Locale.getDefault().getLanguage().startsWith("de")) {
                        faqUrl = ((Me) chatHelper.owner).prefs.getString("faqDE", "https://www.heartmatch.example/faq");
                    } else {
                        faqUrl = ((Me) chatHelper.owner).prefs.getString("faqEN", "https://en.heartmatch.example/faq-en");
                    }
                    ((Me) chatHelper.owner).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(faqUrl)));
                } else if (bindingAdapterPosition == 4) {
                    // In mode 0, value 4 builds a support email. SENDTO with a bare mailto URI
                    // targets email apps, and the recipient is passed in EXTRA_EMAIL.
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"info@heartmatch.example"});
                    String devicePrefix = ((Me) chatHelper.owner).getString(R.string.device) + ": ";
                    String manufacturer = Build.MANUFACTURER;
                    String model = Build.MODEL;
                    String deviceName;
                    // The case-insensitive check avoids repeating the maker when the model already
                    // starts with it. For example, maker Acme and model acme X1 give
                    // capitalize("acme X1"), while maker Acme and model Z5 give capitalize("Acme")
                    // + " Z5".
                    if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
                        deviceName = Me.capitalize(model);
                    } else {
                        deviceName = Me.capitalize(manufacturer) + " " + model;
                    }
                    String deviceLine = devicePrefix + deviceName;
                    String osLine = ((Me) chatHelper.owner).getString(R.string.os) + ": " + Build.VERSION.SDK_INT;
                    // This text is kept only when getPackageInfo throws NameNotFoundException;
                    // otherwise it is replaced with the version name.
                    String versionLine = ((Me) chatHelper.owner).getString(R.string.version) + " :";
                    try {
                        PackageInfo packageInfo = ((Me) chatHelper.owner).getPackageManager().getPackageInfo(((Me) chatHelper.owner).getPackageName(), 0);
                        String versionName = packageInfo.versionName;
                        versionLine = ((Me) chatHelper.owner).getString(R.string.version) + ": " + versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The VIP line shows the vipKey preference, or 0 when it is absent.
                    String vipLine = ((Me) chatHelper.owner).getString(R.string.vip) + ": " + ((Me) chatHelper.owner).prefs.getString("vipKey", "0");
                    // This branch requires a signed-in user, because FirebaseAuth's f is cast and
                    // dereferenced directly.
                    String userIdLine = ((Me) chatHelper.owner).getString(R.string.user_id2) + ": " + ((com.google.firebase.auth.FirebaseUser) FirebaseAuth.getInstance().f).b.a;
                    // The body starts with five newlines, then one line each for the app name,
                    // device, OS level, version, VIP and user id. A blank line and
                    // message_beginning follow.
                    intent.putExtra("android.intent.extra.TEXT", "\n\n\n\n\nApp: " + ((Me) chatHelper.owner).getString(R.string.app_name) + "\n" + deviceLine + "\n" + osLine + "\n" + versionLine + "\n" + vipLine + "\n" + userIdLine + "\n\n" + ((Me) chatHelper.owner).getString(R.string.message_beginning));
                    // If starting the chooser throws ActivityNotFoundException, a short
                    // no_email_app toast is shown instead.
                    try {
                        ((Me) chatHelper.owner).startActivity(Intent.createChooser(intent, ((Me) chatHelper.owner).getString(R.string.email_send)));
                    } catch (ActivityNotFoundException unused2) {
                        Toast.makeText(((Me) chatHelper.owner), R.string.no_email_app, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        return;
    }
}
