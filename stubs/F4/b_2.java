// Stand-in for firebase-components' ComponentContainer as GraphRequestHelper.kt names it (type only; unreached).
package F4;

public class b_2 {
}
