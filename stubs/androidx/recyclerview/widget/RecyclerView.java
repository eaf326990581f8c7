// Stand-in for AndroidX RecyclerView: a scrolling column that builds one row per adapter item and
// builds them again whenever the adapter's observable reports a change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import adapter.RowAdapter;
import adapter.RowViewHolder;

public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private RowAdapter adapter;
    public LinearLayoutManager layoutManager;
    public int itemViewCacheSize;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setItemViewCacheSize(int size) {
        itemViewCacheSize = size;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setAdapter(RowAdapter adapter) {
        this.adapter = adapter;
        adapter.observable.registerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                buildRows();
            }
        });
        buildRows();
    }

    private void buildRows() {
        rows.removeAllViews();
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            // Every item gets a new holder and all rows are built at once, unlike the AndroidX
            // RecyclerView, which makes only visible rows and recycles holders.
            RowViewHolder holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, i);
            rows.addView(holder.itemView);
        }
    }
}
