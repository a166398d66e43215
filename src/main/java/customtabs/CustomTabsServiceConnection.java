/*
 * Connection used for a single warmup call: once the service is connected it asks the service to
 * warm up and then unbinds right away. Unbinding goes through boundContext, the context given to
 * the constructor.
 */
package customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

import holder.ValueHolder;
import ipc.TabsService;
import ipc.TabsServiceProxy;

public final class CustomTabsServiceConnection extends CustomTabsConnection {
    public final Context boundContext;

    public CustomTabsServiceConnection(Context boundContext) {
        this.boundContext = boundContext;
    }

    @Override
    public final void onCustomTabsServiceConnected(ComponentName componentName, ValueHolder session) {
        // If the service is a local TabsService rather than a proxy, the cast fails and warmup is
        // skipped; a RemoteException from the call is ignored the same way.
        try {
            TabsService client = (TabsService) session.value;
            ((TabsServiceProxy) client).warmup();
        } catch (RemoteException | ClassCastException ignored) {
        }
        // This runs whether or not warmup succeeded, so the binding never outlives this one
        // callback.
        this.boundContext.unbindService(this);
    }

    /**
     * Nothing is released here because the connection has already unbound itself after connecting.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
