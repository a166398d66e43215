// Stand-in for the Facebook SDK's GraphRequest.Callback (type only; used by GraphRequestHelper, unreached).
package q1;

public interface y_2 {
}
