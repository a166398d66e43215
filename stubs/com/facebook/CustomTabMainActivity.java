// Stand-in for the Facebook SDK's login custom-tab host activity (MultiPurposeReceiver type 6; unreached).
package com.facebook;

import android.app.Activity;

public class CustomTabMainActivity extends Activity {
    /** Action of the relaunch that closes the custom tab. */
    public static String p = "CustomTabMainActivity.action_refresh";
    /** Extra that carries the redirect URL. */
    public static String f = "CustomTabMainActivity.extra_url";
}
