// Stands in for Dynamic Links' DynamicLinkData: link = the deep link (may be null).
package app.linkdata;

public class DynamicLinkData {
    public final String link;

    public DynamicLinkData(String link) {
        this.link = link;
    }
}
