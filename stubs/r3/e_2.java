// Stands in for the obfuscated Material BottomSheetDialog (r3.e_2, also sheet.SheetDialog); the
// real dialog does the work. The public fields are the app's copy of its constructor settings.
package r3;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class e_2 extends BottomSheetDialog {
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public boolean edgeToEdgeEnabled;
    public sheet.SheetCallback sheetCallback;
    private boolean applied;

    public e_2(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        if (!applied) {
            applied = true;
            setCancelable(cancelable);
            setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (sheetCallback != null) {
                getBehavior().addBottomSheetCallback(sheetCallback);
            }
        }
        super.show();
    }
}
