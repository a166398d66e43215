// Stands in for an R8-merged builder class (obfuscated M7.r_2); kind 8 is FirebaseUI's
// IdpConfig.TwitterBuilder, whose m() builds the twitter.com provider config.
package M7;

import android.os.Bundle;

public class r_2 {
    public final int kind;

    public r_2(int kind) {
        this.kind = kind;
    }

    /** build. */
    public R1.b_2 m() {
        return new R1.b_2(new Bundle(), "twitter.com");
    }
}
