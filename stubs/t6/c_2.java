// Stand-in for an analytics SDK's class logger (read by GraphRequestHelper.p; unreached).
package t6;

public final class c_2 {
    public static Object a = new Object();
}
