/*
 * Backs a RecyclerView of status, account and consent rows built from a string array, through the
 * base adapter's count (a), view-type (c), create (h) and bind (g) hooks. c decides each
 * position's layout, h inflates it into a matching holder, and g fills the text and hides dividers
 * or extra views by position. Position 0 and position 1 show a live status text from getStatusText
 * instead of their array entry.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.bridezo.android.R;

public final class StatusAdapter extends recycler.BaseAdapter {
    public final LayoutInflater inflater;
    public final String[] items;
    public SignInResultCallback listener;
    public final AppHelper authHelper;

    public StatusAdapter(Context context, String[] items, AppHelper appHelper) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.authHelper = appHelper;
    }

    /**
     * Returns status1 only when FirebaseAuth has a user, that user's l() returns false and
     * AppHelper.hasActiveStatus() is true; every other case gives status0.
     */
    public static String getStatusText(StatusAdapter adapter) {
        String statusText;
        com.google.firebase.auth.FirebaseUser firebaseUserHolder = FirebaseAuth.getInstance().f;
        Context context = adapter.context;
        if (firebaseUserHolder == null) {
            statusText = context.getString(R.string.status0);
        } else if (firebaseUserHolder.l()) {
            statusText = context.getString(R.string.status0);
        } else if (AppHelper.hasActiveStatus()) {
            statusText = context.getString(R.string.status1);
        } else {
            statusText = context.getString(R.string.status0);
        }
        return statusText;
    }

    @Override
    public final int a() {
        return this.items.length;
    }

    @Override
    public final int c(int position) {
        // Positions 0 and 2 are type 1 (item_status), the last position is type 2 (item_consent)
        // and all others type 0 (item_accounts). With 3 items, position 2 meets both rules and
        // type 1 wins.
        if (position == 0 || position == 2) {
            return 1;
        }
        return position == this.items.length - 1 ? 2 : 0;
    }

    @Override
    public final recycler.BaseViewHolder h(int viewType, RecyclerView recyclerView) {
        // Types 1 and 2 share TextViewHolder with different layouts; every other type gets an
        // AccountViewHolder.
        if (viewType == 1) {
            View itemView = this.inflater.inflate(R.layout.item_status, recyclerView, false);
            return new TextViewHolder(this, itemView);
        } else if (viewType == 2) {
            View itemView2 = this.inflater.inflate(R.layout.item_consent, recyclerView, false);
            return new TextViewHolder(this, itemView2);
        } else {
            View itemView3 = this.inflater.inflate(R.layout.item_accounts, recyclerView, false);
            return new AccountViewHolder(this, itemView3);
        }
    }

    @Override
    public final void g(recycler.BaseViewHolder baseViewHolder, int i) {
        int viewType = c(i);
        if (viewType != 0) {
            if (viewType == 1 || viewType == 2) {
                TextViewHolder textViewHolder = (TextViewHolder) baseViewHolder;
                StatusAdapter statusAdapter = textViewHolder.adapter;
                // Position 0 shows the status text in upper case; other text rows show their array
                // entry.
                if (i == 0) {
                    textViewHolder.textView.setText(getStatusText(statusAdapter).toUpperCase());
                } else {
                    textViewHolder.textView.setText(statusAdapter.items[i]);
                }
                // The divider is hidden on the last two positions; e.g. with 6 items, positions 4
                // and 5 hide it.
                if (i > statusAdapter.items.length - 3) {
                    textViewHolder.divider.setVisibility(View.GONE);
                    return;
                } else {
                    textViewHolder.divider.setVisibility(View.VISIBLE);
                    return;
                }
            }
            return;
        }
        AccountViewHolder accountViewHolder = (AccountViewHolder) baseViewHolder;
        StatusAdapter statusAdapter = accountViewHolder.adapter;
        // Position 1 repeats the status text without upper-casing.
        if (i == 1) {
            accountViewHolder.titleView.setText(getStatusText(statusAdapter));
        } else {
            accountViewHolder.titleView.setText(statusAdapter.items[i]);
        }
        // Account rows never show a divider; extraView is hidden at position 1 and at the
        // second-to-last position and shown elsewhere.
        if (i == 1 || i == statusAdapter.items.length - 2) {
            accountViewHolder.divider.setVisibility(View.GONE);
            accountViewHolder.extraView.setVisibility(View.GONE);
            return;
        }
        accountViewHolder.divider.setVisibility(View.GONE);
        accountViewHolder.extraView.setVisibility(View.VISIBLE);
    }

    public final Context context;
}
