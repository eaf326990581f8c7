// Stand-in for AndroidX RecyclerView's ViewHolder: the row view of one item.
package adapter;

import android.view.View;

public class RowViewHolder {
    public final View itemView;

    public RowViewHolder(View itemView) {
        // Accepts a null view, unlike RecyclerView.ViewHolder, which throws
        // IllegalArgumentException.
        this.itemView = itemView;
    }
}
