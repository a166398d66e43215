/*
 * Binder stub that receives incoming calls for the TabsCallback interface. Each call in the user
 * range must carry the interface token. The interface-descriptor query is answered with
 * TabsCallback.DESCRIPTOR. Codes 2 to 12 read their arguments off the parcel and then drop them. A
 * few of these write a success header to the reply, and code 7 also writes a zero result. Every
 * other code goes to the default Binder handling.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.TabsCallback;
import parcels.ParcelHelper;

public final class CustomTabsCallbackStub extends Binder implements TabsCallback {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        String str = TabsCallback.DESCRIPTOR;

        // This range is IBinder.FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION; enforceInterface
        // throws a SecurityException if the caller's token is not this descriptor.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface(str);
        }

        // This is IBinder.INTERFACE_TRANSACTION, and it is answered before the switch so it never
        // reaches the default branch.
        if (i == 1598968902) {
            reply.writeString(str);
            return true;
        }
        switch (i) {
            // Codes 2, 3, 6, 8, 9, 10, 11 and 12 write nothing to the reply; they only consume
            // their arguments, in the order the sender wrote them.
            case 2: {
                parcel.readInt();
                Bundle bundle = (Bundle) ParcelHelper.readTyped(parcel, Bundle.CREATOR);
                return true;
            }
            case 3: {
                parcel.readString();
                Bundle bundle = (Bundle) ParcelHelper.readTyped(parcel, Bundle.CREATOR);
                return true;
            }
            // Codes 4 and 5 write only the no-exception header, so the caller sees success with no
            // return payload.
            case 4: {
                Bundle bundle = (Bundle) ParcelHelper.readTyped(parcel, Bundle.CREATOR);
                reply.writeNoException();
                return true;
            }
            case 5: {
                parcel.readString();
                Bundle bundle = (Bundle) ParcelHelper.readTyped(parcel, Bundle.CREATOR);
                reply.writeNoException();
                return true;
            }
            case 6: {
                parcel.readInt();
                Uri uri = (Uri) ParcelHelper.readTyped(parcel, Uri.CREATOR);
                parcel.readInt();
                Bundle bundle = (Bundle) ParcelHelper.readTyped(parcel, Bundle.CREATOR);
                return true;
            }
            // After the success header this writes the int 0, which the caller reads as the call's
            // return value.
            case 7: {
                parcel.readString();
                Bundle bundle = (Bundle) ParcelHelper.readTyped(parcel, Bundle.CREATOR);
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            }
            case 8: {
                parcel.readInt();
                parcel.readInt();
                Bundle bundle = (Bundle) ParcelHelper.readTyped(parcel, Bundle.CREATOR);
                return true;
            }
            case 9: {
                Bundle bundle = (Bundle) ParcelHelper.readTyped(parcel, Bundle.CREATOR);
                return true;
            }
            // Five ints come before the Bundle; they must be read first so that readTyped starts
            // at the Bundle's position.
            case 10: {
                parcel.readInt();
                parcel.readInt();
                parcel.readInt();
                parcel.readInt();
                parcel.readInt();
                Bundle bundle = (Bundle) ParcelHelper.readTyped(parcel, Bundle.CREATOR);
                return true;
            }
            case 11: {
                Bundle bundle = (Bundle) ParcelHelper.readTyped(parcel, Bundle.CREATOR);
                return true;
            }
            case 12: {
                Bundle bundle = (Bundle) ParcelHelper.readTyped(parcel, Bundle.CREATOR);
                return true;
            }
            default:
                return super.onTransact(i, parcel, reply, flags);
        }
    }
}
