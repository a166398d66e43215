// Stands in for RecyclerView.Adapter under the app's names (recycler.BaseAdapter, also the
// obfuscated B0.F_2, BaseListAdapter and RecyclerAdapter). The real adapter methods call the
// hooks a(), c(int), g(holder, position) and onCreateViewHolder(viewType, parent) / h(...).
package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /** The adapter's change notifications (a and observable are the same object). */
    public final Observable a = new Observable();
    public final Observable observable = a;

    /** Item count hook. */
    public int a() {
        return 0;
    }

    /** View type hook. */
    public int c(int position) {
        return 0;
    }

    /** Bind hook. */
    public void g(BaseViewHolder holder, int position) {
    }

    /** Create hook; parameters in the app's order. */
    public BaseViewHolder h(int viewType, RecyclerView parent) {
        return null;
    }

    @Override
    public int getItemCount() {
        return a();
    }

    @Override
    public int getItemViewType(int position) {
        return c(position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        g(holder, position);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(viewType, (RecyclerView) parent);
    }

    public BaseViewHolder onCreateViewHolder(int viewType, RecyclerView parent) {
        return h(viewType, parent);
    }

    public final void d() {
        notifyDataSetChanged();
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    public final void refreshAll() {
        notifyDataSetChanged();
    }

    public final void notifyChanged() {
        notifyDataSetChanged();
    }

    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public final void e(int position) {
        notifyItemChanged(position);
    }

    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public final void notifyRemoved(int position) {
        notifyItemRemoved(position);
    }

    public final class Observable {
        public void e(int start, int count) {
            BaseAdapter.this.notifyItemRangeInserted(start, count);
        }

        public void notifyItemRangeInserted(int start, int count) {
            e(start, count);
        }

        public void notifyRangeInserted(int start, int count) {
            e(start, count);
        }

        public void f(int start, int count) {
            BaseAdapter.this.notifyItemRangeRemoved(start, count);
        }

        public void notifyItemRangeRemoved(int start, int count) {
            f(start, count);
        }

        public void notifyRangeRemoved(int start, int count) {
            f(start, count);
        }
    }
}
