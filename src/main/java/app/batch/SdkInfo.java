/*
 * Holds the SDK name and version strings as interface constants, built once by static methods when
 * the interface initializes.
 */
package app.batch;

import app.util.Strings;

import java.text.SimpleDateFormat;

public interface SdkInfo {

  String VERSION_NAME = buildVersionName();
  String SDK_NAME = buildSdkName();

  static String buildSdkName() {
    return "Singular/SDK-v12.5.4.PROD";
  }

  /**
   * Always returns the fixed version name.
   */
  static String buildVersionName() {
    SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z");
    Strings.concat("77202f6e.master; ", sdf.format(1709563883754L));
    return "Singular/v12.5.4";
  }
}
