// Stands in for Dynamic Links' ShortDynamicLink result: link = the short link.
package app.linkdata;

import android.net.Uri;

public class ShortLinkResult {
    public final Uri link;

    public ShortLinkResult(Uri link) {
        this.link = link;
    }
}
