/*
 * Changes the list's sort order from a dialog. The radio buttons pick the key (0 name, 1 size, 2
 * date, 3 install date) and keep the current direction, while the ascending and descending rows
 * keep the current key and set the direction. applySort logs the choice, saves both values to
 * preferences and stores them in fields. It then sorts the screen's app list in place through
 * AppInfo's static sort settings and refreshes the screen.
 */
package app.list;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import analytics.Analytics;
import com.lordabex.easyuninstaller.R;

import app.action.BoundAction;
import androidx.appcompat.app.AppCompatActivity;
import app.events.Callback;
import app.footer.SortFooter;
import effects.PressAnimListener;

import java.util.Collections;
import java.util.List;

// The sort-order dialog: owns the sort rows/radio group and the saved
// sortBy/reverse state, and re-sorts the list when they change.
public class SortOptions implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
   public Dialog sortDialog;
   public LinearLayout ascRow;
   public LinearLayout descRow;
   public RadioGroup sortGroup;
   public RadioButton ascRadio;
   public RadioButton descRadio;
   public ImageView helpIcon;
   public ImageView sizeSortIcon;
   public ImageView dateSortIcon;
   public SharedPreferences prefs;
   public boolean reverse;
   public int sortBy;
   public BoundAction sortAction;
   public AppCompatActivity dialogHolder;
   /**
    * Values outside 0 to 3 skip the analytics event but are still saved and used for sorting.
    */
   public void applySort(int sortBy, boolean reverse) {
	   switch (sortBy) {
            case 0:
               Analytics.logEvent(reverse ? "Name_Down" : "Name_Up");
               break;
            case 1:
               Analytics.logEvent(reverse ? "Size_Down" : "Size_Up");
               break;
            case 2:
               Analytics.logEvent(reverse ? "Date_Down" : "Date_Up");
               break;
            case 3:
               Analytics.logEvent(reverse ? "Install_Date_Down" : "Install_Date_Up");
               break;
            default:
               break;
         }
 
         SharedPreferences.Editor editor = this.prefs.edit();
         editor.putInt("sortBy", sortBy);
         editor.putBoolean("isReverse", reverse);
         // commit writes synchronously, so sortBy and isReverse are saved before the sort runs.
         editor.commit();
         this.sortBy = sortBy;
         this.reverse = reverse;
         BoundAction action = this.sortAction;
         // sortAction carries the footer as its target and the list screen as its payload, and the
         // key and direction used below come from the footer's options object rather than directly
         // from the parameters.
         SortFooter footer = (SortFooter) action.target;
         SortOptions options = footer.options;
         AppListScreen screen = (AppListScreen) action.payload;
         List<AppInfo> apps = screen.state.apps;
         int order = options.sortBy;
         boolean descending = options.reverse;
         // The static AppInfo keys are set before the sort, which reorders screen.state.apps in
         // place before the refresh.
         AppInfo.sortMode = order;
         AppInfo.sortReverse = descending;
         Collections.sort(apps);
         screen.refresh();
   }
   
   @Override
	public void onCheckedChanged(RadioGroup radioGroup, int i) {
	   // The id is re-read from sortGroup instead of being taken from i, and unknown ids do
	   // nothing.
	   switch (sortGroup.getCheckedRadioButtonId()) {
            case R.id.sort_by_name:
               this.applySort(0, this.reverse);
               break;
            case R.id.sort_by_size:
               this.applySort(1, this.reverse);
               break;
            case R.id.sort_by_date:
               this.applySort(2, this.reverse);
               break;
            case R.id.sort_by_install_date:
               this.applySort(3, this.reverse);
               break;
            default:
               break;
         }
   }
   
   @Override
	public void onClick(View view) {
	   if (view.equals(this.ascRow)) {
	         // Both radio buttons are set by hand, so exactly one of them shows as checked after
	         // each row tap.
	         this.ascRadio.setChecked(true);
            this.descRadio.setChecked(false);
	         this.applySort(this.sortBy, false);
	      } else if (view.equals(this.descRow)) {
	         this.ascRadio.setChecked(false);
	         this.descRadio.setChecked(true);
	         this.applySort(this.sortBy, true);
	      } else if (view.equals(this.helpIcon)) {
            ImageView icon = this.helpIcon;
            // The help icon's callback, of kind 13, runs after a 100 ms press animation.
            Callback help = new Callback(13, this);
            icon.animate().setListener(new PressAnimListener(icon, help)).setDuration(100L).start();
         }
   }
}
