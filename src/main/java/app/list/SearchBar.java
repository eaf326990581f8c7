/*
 * Shows and hides the search field in place of the header's memory status. toggleSearch picks its
 * path from the container's current visibility. Opening hides the memory status, clears the query,
 * re-filters and refreshes the list, then shows and focuses the field and brings up the keyboard.
 * Closing clears the query the same way, restores the memory status if the preference allows, and
 * hides the field and the keyboard. The search button and the clear button both reach toggleSearch
 * after a press animation, so the clear button closes the search.
 */
package app.list;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordabex.easyuninstaller.activities.MainActivity;

import androidx.appcompat.app.AppCompatActivity;
import effects.PressAnimListener;
import app.header.HeaderViews;
import analytics.Analytics;
import util.AppPrefs;

// The search bar that takes the header's place: owns the search field and its
// views and opens/closes the search.
public class SearchBar implements View.OnClickListener {
   public LinearLayout searchContainer;
   public EditText searchField;
   public ImageView clearButton;
   public LinearLayout searchButton;
   
   public AppListScreen listController;
   public AppCompatActivity dialogHost;
   
   public void toggleSearch() {
      LinearLayout container = this.searchContainer;
      if (container.getVisibility() == View.VISIBLE) {
         HeaderViews header = this.listController.headerViews;
         // The memory status comes back only if "showMemoryStatus" is set, which defaults to true
         // when it was never saved.
         if (PreferenceManager.getDefaultSharedPreferences(MainActivity.instance).getBoolean("showMemoryStatus", true)) {
            header.setMemoryStatusVisible(true);
         }
         this.listController.state.query = "";
         this.listController.state.filter();
         this.listController.refresh();
         Analytics.logEvent("close_search_field");
         container.setVisibility(View.GONE);
         InputMethodManager inputMethodManager = (InputMethodManager)MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
         // The keyboard is hidden only while the field still has a window token, that is, while it
         // is attached to a window.
         if (this.searchField.getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(this.searchField.getWindowToken(),0);
         }
      } else {
         this.listController.headerViews.setMemoryStatusVisible(false);
         this.listController.state.query = "";
         this.listController.state.filter();
         this.listController.refresh();
         Analytics.logEvent("open_search_field");
         // The container is made visible before setText(""), so the text watcher, which acts only
         // while the container is visible, also sees that reset and filters again.
         container.setVisibility(View.VISIBLE);
         this.searchField.setText("");
         this.searchField.requestFocus();
         InputMethodManager inputMethodManager = (InputMethodManager)MainActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
         inputMethodManager.showSoftInput(this.searchField, InputMethodManager.SHOW_IMPLICIT);
      }
   }

   @Override
	public void onClick(View v) {
	   if (v.equals(searchButton)) {
         // The two buttons create actions with different kinds (0 and 1), but
         // SearchToggleAction.refresh calls toggleSearch for either one.
         AppPrefs.animateClick(searchButton, new SearchToggleAction(this, 0));
      } else if (v.equals(clearButton)) {
         ImageView button = this.clearButton;
        button.animate().setListener(new PressAnimListener(button, new SearchToggleAction(this, 1))).setDuration(100L).start();
      }
   }
}
