// Stands in for the obfuscated AppCompat AlertDialog (h.e_2, also dialog.AppAlertDialog and
// base.PromptDialog): j is setMessage, i is setButton, f the custom view; the real AlertDialog
// does the work.
package h;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

public class e_2 extends AlertDialog {
    /** The custom view and its spacing, applied when the dialog is first shown. */
    public final d_2 f = new d_2();
    private CharSequence[] items;
    private DialogInterface.OnClickListener itemsListener;

    public e_2(Context context) {
        super(context, 0);
    }

    public void j(CharSequence message) {
        setMessage(message);
    }

    public void i(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(which, text, listener);
    }

    /** A list of items; a tap calls listener with the index and closes the dialog. */
    public void setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        this.items = items;
        this.itemsListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (items != null && f.h == null) {
            ListView list = new ListView(getContext());
            list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (itemsListener != null) {
                    itemsListener.onClick(this, position);
                }
                dismiss();
            });
            setView(list);
        } else if (f.h != null) {
            if (f.n) {
                setView(f.h, f.j, f.k, f.l, f.m);
            } else {
                setView(f.h);
            }
        }
        super.onCreate(savedInstanceState);
    }
}
