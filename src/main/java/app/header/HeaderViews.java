/*
 * Holds the memory panel's views, set by the screen that inflates them, and switches the panel's
 * visibility as a whole.
 */
package app.header;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The memory panel: a row for internal and one for external storage, the divider between them,
 * and the panel that holds them.
 */
public final class HeaderViews {
    public AppCompatActivity activity;
    public LinearLayout internalRow;
    public TextView internalText;
    public LinearLayout externalRow;
    public TextView externalText;
    public LinearLayout panel;
    public View divider;

    /** Shows or hides the whole panel; a row hidden for want of figures stays hidden. */
    public final void setMemoryStatusVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden panel takes no space in the layout; the rows'
        // own visibility is left as it was.
        panel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** As above, for a resume that refills the rows: a shown panel starts with both rows visible. */
    public final void setVisible(boolean visible) {
        setMemoryStatusVisible(visible);
        // Rows are reset only when showing; when hiding they are left alone, since the panel being
        // GONE already hides them.
        if (visible) {
            internalRow.setVisibility(View.VISIBLE);
            externalRow.setVisibility(View.VISIBLE);
        }
    }
}
