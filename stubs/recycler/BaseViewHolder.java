// Stands in for RecyclerView.ViewHolder under the app's names (recycler.BaseViewHolder, also the
// obfuscated B0.f0_2): a is the item view, c() the adapter position.
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public final View a;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.a = itemView;
    }

    public final int c() {
        return getAdapterPosition();
    }
}
