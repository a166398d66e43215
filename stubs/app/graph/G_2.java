// Stand-in for a measurement flag supplier interface that R8 merged into GraphRequestHelper (library code, unreached).
package app.graph;

public interface G_2 {
    Object zza();
}
