// Stand-in for the Facebook SDK's login custom-tab redirect activity (MultiPurposeReceiver type 5; unreached).
package com.facebook;

import android.app.Activity;

public class CustomTabActivity extends Activity {
}
