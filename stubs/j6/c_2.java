// Stand-in for ZXing's DataMatrix EncoderContext (used by GraphRequestHelper.f; unreached).
package j6;

public final class c_2 {
    public String a;
    public final StringBuilder c = new StringBuilder();
    public int d;
    public int e;
    public SymbolInfo f_2;
    public int g;

    public c_2(String msg) {
        this.a = msg;
    }

    /** The character at the current position. */
    public int a() {
        return a.charAt(d);
    }

    /** True while characters before the skipped tail are left. */
    public boolean b() {
        return d < a.length() - g;
    }

    /** Picks a symbol big enough for the given number of codewords. */
    public void c(int len) {
        if (f_2 == null || len > f_2.b) {
            f_2 = new SymbolInfo(len);
        }
    }

    public void d(char codeword) {
        c.append(codeword);
    }

    /** The chosen symbol; b is its data capacity in codewords. */
    public static final class SymbolInfo {
        public int b;

        public SymbolInfo(int capacity) {
            this.b = capacity;
        }
    }
}
