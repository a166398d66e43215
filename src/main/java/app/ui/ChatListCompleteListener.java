package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.bridezo.android.ChatList;
import com.bridezo.android.MainActivity;

import base.BaseActivity;
import data.ChatRepository;
import tasks.CompletionResult;

/**
 * A kind of 0 expects target to be a ChatList, and any other kind expects a MainActivity. A
 * mismatch throws ClassCastException.
 */
public final class ChatListCompleteListener implements OnCompleteListener {
    public final int kind;
    public final BaseActivity target;
    public final ChatRepository repo;

    public ChatListCompleteListener(BaseActivity target, ChatRepository repo, int kind) {
        this.kind = kind;
        this.target = target;
        this.repo = repo;
    }

    @Override
    public final void onComplete(Task task) {
        ChatRepository repo = this.repo;
        BaseActivity target = this.target;
        switch (this.kind) {
            case 0:
                {
                    int requestCode = ChatList.REQUEST_CODE;
                    ChatList chatList = (ChatList) target;
                    // A failed task is dropped without action. On success, the result goes to
                    // repo.handleResult with the activity's userState, and ResultCompleteListener
                    // gets code 1 here and 2 for MainActivity.
                    if (task.isSuccessful()) {
                        CompletionResult result = (CompletionResult) task.getResult();
                        repo.handleResult(chatList.userState, result).addOnCompleteListener(new ResultCompleteListener(chatList, 1));
                    }
                    return;
                }
            default:
                {
                    int requestCode = MainActivity.REQUEST_CODE;
                    MainActivity mainActivity = (MainActivity) target;
                    if (task.isSuccessful()) {
                        CompletionResult result = (CompletionResult) task.getResult();
                        repo.handleResult(mainActivity.userState, result).addOnCompleteListener(new ResultCompleteListener(mainActivity, 2));
                    }
                    return;
                }
        }
    }
}
