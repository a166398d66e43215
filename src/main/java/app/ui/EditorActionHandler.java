/*
 * Saves the ProfileFieldHolder's field when the keyboard's next action fires, as ClickHandler does
 * for non-zero contexts.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {

    public final ProfileFieldHolder fragment;

    public EditorActionHandler(ProfileFieldHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event){

        boolean consumed=false;
        // Only IME_ACTION_NEXT is consumed. Returning false for other actions leaves them to the
        // TextView's default handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            ProfileFieldHolder.saveField(fragment,v);
            consumed=true;
        }
        return consumed;
    }

}
