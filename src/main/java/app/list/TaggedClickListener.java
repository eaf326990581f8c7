/*
 * Handles several unrelated clicks in one listener class, with kind choosing the branch and target
 * and payload cast to the types that branch expects. Kind 0 closes a rating dialog and opens a
 * store page. Kind 1 animates the clicked view and hands a BoundAction to the fade. Every other
 * kind dismisses a dialog and then confirms an action.
 */
package app.list;

import android.app.Dialog;
import android.view.View;

import app.action.BoundAction;
import androidx.appcompat.app.AppCompatActivity;
import app.anim.ColorFadeListener;
import effects.ConfirmAction;
import prefs.PrefsHelper;
import analytics.Analytics;
import util.AppPrefs;
import util.ThemeColors;
import app.util.UiUtils;

// Shared click listener: `kind` selects which click behavior runs.
public final class TaggedClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;
   public final Object payload;

   public TaggedClickListener(Object target, int kind, Object payload) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public void onClick(View v) {
      switch (this.kind) {
         case 0:
            Dialog dialog = (Dialog) this.target;
            AppCompatActivity activity = (AppCompatActivity) this.payload;
            dialog.dismiss();
            Analytics.logEvent("Rating_RateMeDlg_review");
            // The askedForRatingBefore preference is set to true before the store page opens.
            AppPrefs.putBoolean("askedForRatingBefore", true);
            UiUtils.openStorePage(activity, "com.example.easyuninstaller");
            break;
         case 1: {
            PrefsHelper helper = (PrefsHelper) this.target;
            ListController screen = (ListController) this.payload;
            BoundAction uninstall = new BoundAction(helper, 4, screen);
            int fromColor = ThemeColors.getColorFromHex(ThemeColors.isDarkTheme() ? "ff6c60" : "ee5e60");
            int toColor = ThemeColors.getAccentColor();
            // The view fades over 100 ms from a theme-dependent colour to the accent colour, and
            // ColorFadeListener receives the kind-4 BoundAction built above.
            v.animate().setListener(new ColorFadeListener(v, fromColor, toColor, uninstall, 0)).setDuration(100L).start();
            break;
         }
         default:
            Dialog confirmDialog = (Dialog) this.target;
            ConfirmAction action = (ConfirmAction) this.payload;
            // The dialog is dismissed before confirm() runs, so the confirmed action starts with
            // the dialog already closed.
            confirmDialog.dismiss();
            action.confirm();
            break;
      }
   }
}
