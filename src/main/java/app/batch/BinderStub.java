/*
 * Base for binder objects that also implement RemoteInterface.
 */
package app.batch;

import android.os.Binder;

public abstract class BinderStub extends Binder implements RemoteInterface {

  public static final int FLAG_NONE = 0;

}
