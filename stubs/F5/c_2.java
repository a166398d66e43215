// Stands in for an R8-merged builder (obfuscated F5.c_2). Billing half: Play Billing's
// QueryProductDetailsParams.Builder, built with (8, false); J sets the product list.
// Storage half: Firebase Storage's StorageMetadata.Builder, built with (26); b is the metadata being
// built, putCustom sets a custom value, y() / build() give it.
package F5;

import java.util.List;

public final class c_2 {
    public final int kind;
    /** The F1.u_2.Product list given to J. */
    public List productList;

    public c_2(int kind, boolean unused) {
        this.kind = kind;
    }

    /** The metadata being built (storage half). */
    public uploadmeta.UploadMetadata b;

    public c_2(int kind) {
        this.kind = kind;
        this.b = new uploadmeta.UploadMetadata();
    }

    /** setCustomMetadata. */
    public void putCustom(String key, String value) {
        b.custom.put(key, value);
    }

    /** build. */
    public uploadmeta.UploadMetadata y() {
        return b;
    }

    public uploadmeta.UploadMetadata build() {
        return b;
    }

    /** setProductList. */
    public void J(List products) {
        this.productList = products;
    }
}
