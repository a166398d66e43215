/*
 * Completion listener whose onComplete does nothing, whatever the task's outcome.
 */
package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class EmptyCompleteListener implements OnCompleteListener {
    public EmptyCompleteListener() {
    }

    @Override
    public void onComplete(Task task) {

    }
}
