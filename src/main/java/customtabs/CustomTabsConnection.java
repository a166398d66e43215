/*
 * Base ServiceConnection that turns the raw IBinder handed over at bind time into a TabsService.
 * If the binder lives in the same process it uses that implementation directly; otherwise it wraps
 * the binder in a TabsServiceProxy. It then passes the result, together with the component name,
 * to the subclass's onCustomTabsServiceConnected. The context field must be set before the system
 * delivers the connection.
 */
package customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import holder.ValueHolder;
import ipc.StubInfo;
import ipc.TabsService;
import ipc.TabsServiceProxy;

public abstract class CustomTabsConnection implements ServiceConnection {
    public Context context;

    public abstract void onCustomTabsServiceConnected(ComponentName componentName, ValueHolder session);

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        TabsService tabsService;

        // Connecting while context is still null throws, so callers have to assign context before
        // binding.
        if (this.context == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
        }

        int i = StubInfo.code;
        if (service == null) {
            // A null binder is not an error here; the hook receives a holder whose service is
            // null.
            tabsService = null;
        } else {
            // queryLocalInterface returns an object only for a binder in this process that
            // registered this descriptor; in every other case the code builds a proxy whose remote
            // field holds the binder.
            IInterface queryLocalInterface = service.queryLocalInterface(TabsService.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof TabsService)) {
                TabsServiceProxy proxy = new TabsServiceProxy();
                proxy.remote = service;
                tabsService = proxy;
            } else {
                tabsService = (TabsService) queryLocalInterface;
            }
        }

        onCustomTabsServiceConnected(name, new ValueHolder(24, tabsService, name));
    }
}
