// Stand-in for a library interface that R8 merged into GraphRequestHelper; its members are not used (unreached).
package p1;

public interface a_2 {
}
