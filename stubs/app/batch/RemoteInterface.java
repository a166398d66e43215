// Stand-in for the IInterface that the BinderProxy/BinderStub pair implements (unreached).
package app.batch;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {
}
