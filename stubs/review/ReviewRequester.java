// Stands in for Play In-App Review's ReviewManager. No Play Store here: a review flow can always be
// requested, and launching it completes without showing anything (as the real one does when its
// quota is used up).
package review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import reviewservice.ReviewService;
import tasks.CompletionResult;

public final class ReviewRequester {
    public final ReviewService service;

    public ReviewRequester(ReviewService service) {
        this.service = service;
    }

    /** requestReviewFlow. */
    public Task<CompletionResult> requestFlow() {
        return Tasks.forResult(new CompletionResult());
    }

    /** launchReviewFlow. */
    public Task<Void> handleResult(Activity activity, CompletionResult reviewInfo) {
        return Tasks.forResult(null);
    }
}
