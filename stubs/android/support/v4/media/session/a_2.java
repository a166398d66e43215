// Stand-in for ZXing's DataMatrix HighLevelEncoder statics (used by GraphRequestHelper.f; unreached).
package android.support.v4.media.session;

public final class a_2 {
    public static boolean S(char ch) {
        return ch >= '0' && ch <= '9';
    }

    public static boolean T(char ch) {
        return ch >= 128 && ch <= 255;
    }

    /** The encoding mode to use from position pos; this stand-in keeps the current mode. */
    public static int X(int pos, int mode, String msg) {
        return mode;
    }

    public static void R(char ch) {
        throw new IllegalArgumentException("Illegal character: " + ch);
    }
}
