// Stands in for Dynamic Links' CreateShortDynamicLinkImpl (obfuscated N4.f): the API call carrying
// the builder's parameters (apiKey, domainUriPrefix, suffix, parameters{link, apn, ibi, isi, st, sd, si}).
package N4;

import android.os.Bundle;

public class f {
    public final Bundle params;

    public f(Bundle builderParams) {
        this.params = builderParams;
    }
}
