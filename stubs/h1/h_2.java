// Stand-in for a factory interface that R8 merged into GraphRequestHelper (library code, unreached).
package h1;

public interface h_2 {
    Object b();
}
