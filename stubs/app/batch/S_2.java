// Stand-in for an analytics SDK's API request handed to GraphRequestHelper.p (type only; unreached).
package app.batch;

public class S_2 {
}
