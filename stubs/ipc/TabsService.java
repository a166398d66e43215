// Stands in for androidx.browser's AIDL interface android.support.customtabs.ICustomTabsService.
package ipc;

import android.os.IInterface;

public interface TabsService extends IInterface {
    String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";
}
