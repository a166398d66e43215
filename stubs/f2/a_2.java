// Stands in for a shrinker-merged OnFailureListener (one class, the kind picks the branch); the
// failure of a voice download is only logged.
package f2;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class a_2 implements OnFailureListener {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception exception) {
        Log.w("hallo", "task failed (" + kind + ")", exception);
    }
}
