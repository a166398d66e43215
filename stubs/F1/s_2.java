// Stand-in for the Facebook SDK's FeatureManager (used by GraphRequestHelper, unreached): no feature is on here.
package F1;

public final class s_2 {
    public static boolean b(q feature) {
        return false;
    }
}
