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
    public LinearLayout primaryButton;
    public TextView primaryLabel;
    public LinearLayout secondaryButton;
    public TextView secondaryLabel;
    public LinearLayout extraButton;
    public View headerView;

    /** Shows or hides the whole panel; a row hidden for want of figures stays hidden. */
    public final void setMemoryStatusVisible(boolean visible) {
        extraButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** As above, for a resume that refills the rows: a shown panel starts with both rows visible. */
    public final void setVisible(boolean visible) {
        setMemoryStatusVisible(visible);
        if (visible) {
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.VISIBLE);
        }
    }
}
