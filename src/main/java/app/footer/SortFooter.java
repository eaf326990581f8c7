/*
 * Plain holder the screen fills with its sort views; ButtonClickListener kind 7 reads activity and
 * options from it to build the sort dialog.
 */
package app.footer;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.list.SortOptions;

/**
 * The sort button of the bottom bar and the sort options its dialog drives.
 */
public final class SortFooter {
    public AppCompatActivity activity;
    public LinearLayout button;
    public TextView label;
    public SortOptions options;
}
