// Stands in for the Play In-App Review service wrapper the review manager is built on.
package reviewservice;

import android.content.Context;

public final class ReviewService {
    public final Context context;

    public ReviewService(Context context) {
        this.context = context.getApplicationContext();
    }
}
