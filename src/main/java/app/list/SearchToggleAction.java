package app.list;

// Refreshable that toggles the search bar; `kind` tells which control created it.
public final class SearchToggleAction implements Refreshable {
   /**
    * Stored only. Both kinds run the same toggle.
    */
   public final int kind;
   public final SearchBar owner;

   public SearchToggleAction(SearchBar owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public void refresh() {
	   owner.toggleSearch();
   }
}
