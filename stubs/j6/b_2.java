// Stand-in for ZXing's DataMatrix Encoder interface (implemented by GraphRequestHelper; unreached).
package j6;

public interface b_2 {
    void f(c_2 context);
}
