/*
 * Lets callers hear when a send finishes and when configuration loads.
 */
package app.batch;

public interface BatchCallback {
  void onComplete();
  void onConfigLoaded(BatchConfig config);
}
