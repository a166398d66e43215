// Stand-in for firebase-components' ComponentFactory (implemented by GraphRequestHelper; unreached).
package u4;

public interface e_2 {
    Object a(F4.b_2 container);
}
