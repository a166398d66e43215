// Stand-in for an analytics SDK's logger keyed by tag (app.batch.Constants makes one; unreached).
package app.graph;

public class LogTag {
    public final String tag;

    public LogTag(String tag) {
        this.tag = tag;
    }
}
