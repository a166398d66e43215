package app.ui;

import java.util.HashMap;

import jsontypes.TypeCapture;

/**
 * Subclassing fixes HashMap<String, String> as the superclass type argument, which erasure keeps.
 */
class MapTypeToken4 extends TypeCapture<HashMap<String, String>> {
   public MapTypeToken4() {
   }
}
