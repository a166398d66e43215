// Stands in for Play Billing's QueryProductDetailsParams.Product.Builder (obfuscated F1.u_2):
// a = product id, b = product type ("inapp"/"subs"), a() builds the Product.
package F1;

public final class u_2 {
    public String a;
    public String b;

    public Object a() {
        if (a == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        if (b == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        }
        return new Product(a, b);
    }

    /** QueryProductDetailsParams.Product: one product id with its type. */
    public static final class Product {
        public final String id;
        public final String type;

        Product(String id, String type) {
            this.id = id;
            this.type = type;
        }
    }
}
