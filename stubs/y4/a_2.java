// Stand-in for Crashlytics' analytics event logger interface (implemented by GraphRequestHelper; unreached).
package y4;

import android.os.Bundle;

public interface a_2 {
    void e(Bundle bundle);
}
