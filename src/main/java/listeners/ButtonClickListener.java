/*
 * One click listener class for several unrelated buttons, chosen by kind, with an untyped target
 * cast to whatever each kind needs. The sort case builds the sort dialog, wires its views into the
 * footer's SortOptions and leaves all later handling of the dialog to that object.
 */
package listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lordabex.easyuninstaller.R;
import com.lordabex.easyuninstaller.activities.MainActivity;
import com.lordabex.easyuninstaller.activities.SettingsActivity;

import app.footer.SortFooter;
import app.list.AppListScreen;
import app.list.AppListView;
import app.list.SortOptions;
import app.list.TaggedClickListener;

/**
 * A click handler chosen by kind: 6 the uninstall control of the list, 7 the sort button, 8 the
 * settings button, 9 a back control.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 6: {
                // The list view's adapter must be the AppListScreen; any other adapter type throws
                // ClassCastException.
                AppListScreen screen = (AppListScreen) ((AppListView) target).adapter;
                // Delegates to a TaggedClickListener with tag 1 and the screen's own listener, so
                // this button acts as that tagged click does.
                new TaggedClickListener(screen.listener, 1, screen).onClick(v);
                return;
            }
            case 7:
                showSortDialog((SortFooter) target);
                return;
            case 8: {
                MainActivity activity = (MainActivity) target;
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                return;
            }
            // Kind 9 and any other kind run the target, which must be a Runnable.
            default:
                ((Runnable) target).run();
        }
    }

    /** Opens the sort dialog with the saved order checked; SortOptions handles its controls. */
    private static void showSortDialog(SortFooter footer) {
        SortOptions options = footer.options;
        Dialog dialog = new Dialog(footer.activity);
        dialog.setContentView(R.layout.sort_dialog);
        // The dialog and its views are stored on SortOptions so its callbacks can reach them; each
        // opening replaces the references from the last one.
        options.sortDialog = dialog;
        options.sortGroup = (RadioGroup) dialog.findViewById(R.id.sort_group);
        options.ascRow = (LinearLayout) dialog.findViewById(R.id.sort_up_row);
        options.descRow = (LinearLayout) dialog.findViewById(R.id.sort_down_row);
        options.ascRadio = (RadioButton) dialog.findViewById(R.id.sort_up);
        options.descRadio = (RadioButton) dialog.findViewById(R.id.sort_down);
        options.helpIcon = (ImageView) dialog.findViewById(R.id.sort_help);
        // Index order gives sortBy its meaning: 0 name, 1 size, 2 date, 3 install date; for
        // example sortBy 2 checks sort_by_date.
        int[] ids = {R.id.sort_by_name, R.id.sort_by_size, R.id.sort_by_date, R.id.sort_by_install_date};
        // An out-of-range sortBy leaves no option checked rather than throwing.
        if (options.sortBy >= 0 && options.sortBy < ids.length) {
            options.sortGroup.check(ids[options.sortBy]);
        }
        // Exactly one direction is ticked: reverse false ticks ascending, true ticks descending.
        options.ascRadio.setChecked(!options.reverse);
        options.descRadio.setChecked(options.reverse);
        // Listeners are attached after the initial checks, so restoring the saved choice does not
        // fire SortOptions' handlers.
        options.sortGroup.setOnCheckedChangeListener(options);
        options.ascRow.setOnClickListener(options);
        options.descRow.setOnClickListener(options);
        options.helpIcon.setOnClickListener(options);
        dialog.show();
    }
}
