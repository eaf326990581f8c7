/*
 * Keeps the list filter in step with the search field. On each text change while the search
 * container is visible, it copies the field's text into the list state's query, re-filters and
 * refreshes the list.
 */
package app.list;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

// Text watcher of the search field: while searching, it updates the list's
// search text and refreshes the list.
public final class SearchTextWatcher implements TextWatcher {
   public final SearchBar searchBar;
   public final AppListScreen listController;

   public SearchTextWatcher(SearchBar searchBar, AppListScreen listController) {
      this.searchBar = searchBar;
	      this.listController = listController;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Changes made while the container is hidden, such as during closing, are ignored, and the
      // text is read from the field rather than from s.
      if (searchBar.searchContainer.getVisibility() == View.VISIBLE) {
         String query = searchBar.searchField.getText().toString();
         listController.state.query = query;
         listController.state.filter();
         listController.refresh();
      }
   }

   @Override
   public void afterTextChanged(Editable s) {
   }
}
