/*
 * One completion callback serves two screens. kind 0 treats target as a ChatList, and any other
 * kind treats it as a MainActivity. A successful task's CompletionResult goes to
 * ReviewRequester.handleResult, and the returned task gets a TaskResultListener3 for the same
 * screen.
 */
package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.bridezo.android.ChatList;
import com.bridezo.android.MainActivity;

import review.ReviewRequester;
import tasks.CompletionResult;

public final class ChatListCompleteListener implements OnCompleteListener {
    public final int kind;
    public final h.g_2 target;
    public final ReviewRequester repo;

    public ChatListCompleteListener(h.g_2 target, ReviewRequester repo, int kind) {
        this.kind = kind;
        this.target = target;
        this.repo = repo;
    }

    @Override
    public final void onComplete(Task task) {
        ReviewRequester repo = this.repo;
        h.g_2 target = this.target;
        // target must match kind: a MainActivity passed with kind 0, or a ChatList passed with any
        // other kind, fails its cast.
        switch (this.kind) {
            case 0:
                {
                    int requestCode = ChatList.DEFAULT_MODE;
                    ChatList chatList = (ChatList) target;
                    // A failed task is dropped without action. On success, the result goes to
                    // repo.handleResult with the activity, and ResultCompleteListener
                    // gets code 1 here and 2 for MainActivity.
                    if (task.isSuccessful()) {
                        CompletionResult result = (CompletionResult) task.getResult();
                        repo.handleResult(chatList.activity, result).addOnCompleteListener(new TaskResultListener3(chatList, 1));
                    }
                    return;
                }
            default:
                {
                    int requestCode = MainActivity.REQUEST_CODE;
                    MainActivity mainActivity = (MainActivity) target;
                    // This is the same flow as kind 0, except that handleResult receives the
                    // activity's userState rather than an activity.
                    if (task.isSuccessful()) {
                        CompletionResult result = (CompletionResult) task.getResult();
                        repo.handleResult(mainActivity.userState, result).addOnCompleteListener(new TaskResultListener3(mainActivity, 2));
                    }
                    return;
                }
        }
    }
}
