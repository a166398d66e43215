// Stands in for androidx.browser's AIDL interface android.support.customtabs.ICustomTabsCallback.
package ipc;

import android.os.IInterface;

public interface TabsCallback extends IInterface {
    String DESCRIPTOR = "android.support.customtabs.ICustomTabsCallback";
}
