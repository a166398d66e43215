// Stands in for Play Billing's ProductDetailsResponseListener (obfuscated L0.t_2): onProductDetailsResponse as a.
package L0;

import java.util.List;

public interface t_2 {
    void a(j billingResult, List productDetails);
}
