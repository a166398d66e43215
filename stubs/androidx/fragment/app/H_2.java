// Stands in for the obfuscated activity-result contract (H_2): mode 3 = StartActivityForResult
// (result androidx.activity.result.a_2), mode 2 = RequestPermission (result Boolean).
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public final class H_2 extends ActivityResultContract<Object, Object> {
    public final int mode;
    private final ActivityResultContracts.RequestPermission permission = new ActivityResultContracts.RequestPermission();

    public H_2(int mode) {
        this.mode = mode;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        if (mode == 2) {
            return permission.createIntent(context, (String) input);
        }
        return (Intent) input;
    }

    @Override
    public SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        if (mode == 2) {
            SynchronousResult<Boolean> granted = permission.getSynchronousResult(context, (String) input);
            return granted == null ? null : new SynchronousResult<>(granted.getValue());
        }
        return null;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        if (mode == 2) {
            return permission.parseResult(resultCode, intent);
        }
        // Any mode but 2 gives an androidx.activity.result.a_2 holding the same result code and
        // Intent, where StartActivityForResult gives an ActivityResult.
        return new androidx.activity.result.a_2(resultCode, intent);
    }
}
