/*
 * List row for the licences screen that shows a title, icon and divider. A tap opens LicencesView
 * with the row's title. The adapter's cache must hold a MultiCallback whose mycontext is the
 * Licences activity and whose activity field is the array of titles.
 */
package app.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.bridezo.android.Licences;
import com.bridezo.android.LicencesView;
import com.bridezo.android.R;

public final class LicenceViewHolder extends recycler.BaseViewHolder implements View.OnClickListener {
    public final OptionsAdapter adapter;
    public final View divider;
    public final View iconView;
    public final TextView titleView;

    public LicenceViewHolder(OptionsAdapter licencesAdapter, View view) {
        super(view);
        this.adapter = licencesAdapter;
        this.titleView = (TextView) view.findViewById(R.id.linkTitle);
        this.iconView = view.findViewById(R.id.linkIcon);
        this.divider = view.findViewById(R.id.divider);
        view.setOnClickListener(this);
    }

    public final void onClick(View view) {
        // With no callback stored in the adapter, the tap does nothing.
        MultiCallback multiCallback = (MultiCallback) this.adapter.cache;
        if (multiCallback != null) {
            int position = c();
            // clicks within a second of the last one are ignored
            if (SystemClock.elapsedRealtime() - ((Licences) multiCallback.mycontext).lastClickTime >= 1000) {
                ((Licences) multiCallback.mycontext).lastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent((Licences) multiCallback.mycontext, LicencesView.class);
                // The title is taken from the string array at the index returned by c(), so the
                // array order must match the row order.
                intent.putExtra("whichTitle", ((String[]) multiCallback.activity)[position]);
                ((Licences) multiCallback.mycontext).startActivity(intent);
            }
        }
    }
}
