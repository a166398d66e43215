package app.batch;

import android.os.IBinder;

/**
 * Returns the wrapped remote binder from asBinder.
 */
public final class BinderProxy implements RemoteInterface {

  public IBinder remote;

  @Override
  public IBinder asBinder() {
    return remote;
  }
}
