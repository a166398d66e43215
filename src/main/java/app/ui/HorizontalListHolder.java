/*
 * View holder for a horizontal list: it lays out R.id.likes_list left to right, sets a new
 * EventRouter of kind 0 pointing at this holder as the session of the parent's delegate adapter,
 * then shows that delegate in the list.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bridezo.android.R;

public final class HorizontalListHolder extends recycler.BaseViewHolder {
    public final ChatListAdapter parent;

    public HorizontalListHolder(ChatListAdapter adapter, View view) {
        super(view);
        this.parent = adapter;
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.likes_list);
        Context context = adapter.context;

        // Orientation 0 is horizontal, and false keeps items in normal, not reversed, order.
        rv.setLayoutManager(new LinearLayoutManager(context, 0, false));

        // Route the shared adapter's events through this holder
        EventRouter sessionRouter = new EventRouter(this, 0);
        recycler.BaseAdapter adapterRef = adapter.delegate;
        ((ChatAdapter) adapter.delegate).session = sessionRouter;
        rv.setAdapter(adapterRef);
    }
}
