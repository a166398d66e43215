// Stands in for Dynamic Links' PendingDynamicLinkData: data = the link data (may be null).
package app.links;

import app.linkdata.DynamicLinkData;

public class DynamicLinkResult {
    public final DynamicLinkData data;

    public DynamicLinkResult(DynamicLinkData data) {
        this.data = data;
    }
}
