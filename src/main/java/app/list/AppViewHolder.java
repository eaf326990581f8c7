/*
 * Holds the views of one app row: its checkbox and its name, size and date text views.
 */
package app.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import adapter.RowViewHolder;

public final class AppViewHolder extends RowViewHolder {
    public View itemView;
    public CheckBox checkBox;
    public TextView nameView, sizeView, dateView;

    public AppViewHolder(View v) { super(v); }
}
