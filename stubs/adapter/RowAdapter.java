// Stand-in for AndroidX RecyclerView's Adapter, as the stand-in RecyclerView uses it.
package adapter;

import android.database.DataSetObservable;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RowAdapter {
    public final DataSetObservable observable = new DataSetObservable();

    /**
     * Takes no viewType, unlike RecyclerView's adapter.
     */
    public abstract RowViewHolder onCreateViewHolder(RecyclerView parent);

    public abstract void onBindViewHolder(RowViewHolder holder, int position);

    public abstract int getItemCount();

    public long getItemId(int position) {
        return -1L;
    }
}
