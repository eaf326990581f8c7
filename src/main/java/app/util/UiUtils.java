/*
 * Stateless helpers the screens call for text styling, dialogs and outside intents; each takes the
 * view or activity it acts on. The highlighting folds case the same way ListState's search filter
 * does, so the highlighted parts are the ones that made a row match.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import util.ThemeColors;
import com.lordabex.easyuninstaller.R;

public final class UiUtils {
    private UiUtils() {
    }

    /**
     * Shows text in the view; when highlight is on, each case-insensitive occurrence of match is
     * bold in the accent colour.
     */
    public static void highlightMatch(TextView view, String text, String match, boolean highlight) {
        // No highlight, a null match or an empty match shows plain text; an empty match would
        // otherwise loop forever, since indexOf would keep finding position 0.
        if (!highlight || match == null || match.isEmpty()) {
            view.setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // Both sides are lowercased so matching ignores case, while the spans are set on the
        // original text at the same indices.
        String lowerText = text.toLowerCase();
        String lowerMatch = match.toLowerCase();
        // Each search resumes after the previous match, so matches never overlap: "aa" in "aaaa"
        // highlights 0 to 2 and 2 to 4.
        for (int start = lowerText.indexOf(lowerMatch); start >= 0; start = lowerText.indexOf(lowerMatch, start + lowerMatch.length())) {
            int end = start + lowerMatch.length();
            // Two new spans per match, the accent colour and bold; fresh objects are needed
            // because setting the same span object again only moves it.
            spannable.setSpan(new ForegroundColorSpan(ThemeColors.getAccentColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
    }

    /** Shows a message dialog whose OK button runs the action. */
    public static void showMessage(Activity activity, String title, String message, DialogInterface.OnClickListener action) {
        // The given action becomes the OK button's listener; the button dismisses the dialog as
        // well.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, action)
                .show();
    }

    /** Opens the store page of the package. */
    public static void openStorePage(Activity activity, String packageName) {
        // The market scheme needs an installed store app to handle it; with none, startActivity
        // throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /** The emoji configuration of the platform's font provider, or null when the device has none. */
    public static FontRequestEmojiCompatConfig createEmojiConfig(Context context) {
        return FontRequestEmojiCompatConfig.create(context);
    }
}
