/*
 * Holds the shared result code and a log tag.
 */
package app.batch;

import app.graph.LogTag;

public abstract class Constants {

  public static final int CODE_OK = 0;

  private static final String TAG = Constants.class.getSimpleName();

  private static final LogTag log = new LogTag(TAG);
}
