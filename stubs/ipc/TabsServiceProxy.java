// Stands in for androidx.browser's ICustomTabsService.Stub.Proxy: calls on the remote browser
// service through its binder.
package ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class TabsServiceProxy implements TabsService {
    /** Transaction code of warmup(long flags). */
    private static final int TRANSACTION_WARMUP = 2;

    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** warmup(0): asks the browser to start up; true if it accepted. */
    public boolean warmup() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeLong(0L);
            remote.transact(TRANSACTION_WARMUP, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
