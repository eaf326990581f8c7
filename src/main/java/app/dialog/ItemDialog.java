/*
 * Builds the view tree of a list dialog and fills it row by row. The constructor sizes everything
 * from maxWidth and nests root, card, ScrollView and contentLayout. addClickableItem builds a row
 * through createItemLayout, appends it to contentLayout and wires a RowClickListener with the
 * row's index, which createItemLayout stores as the row's tag from the shared itemCount. itemCount
 * and hasTitle together decide which rows get a divider, so hasTitle must be set before rows are
 * built.
 */
package app.dialog;

import util.AppPrefs;
import util.ThemeColors;

import core.AppCache;

import app.list.AppInfo;
import app.list.RowClickListener;

import app.menu.TitleClickListener;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lordabex.easyuninstaller.App;
import com.lordabex.easyuninstaller.R;
import com.lordabex.easyuninstaller.activities.MainActivity;

import fonts.FontLoader;
import loader.IconLoadTask;

/**
 * Builds the views of a list dialog: a dimmed root, a card and a scrolling column of rows.
 */
public final class ItemDialog {

    public final LinearLayout rootLayout;
    public final LinearLayout cardLayout;
    public final LinearLayout contentLayout;
    public final Context context;
    /**
     * Width in px shared by card, scroll view, content and dividers; 200 is only a floor for the
     * screen-based size set in the constructor.
     */
    public int maxWidth = 200;
    /**
     * Rows built so far; each built row is tagged with the current value before it is incremented,
     * giving tags 0, 1, 2 and so on.
     */
    public int itemCount;
    public final View.OnClickListener clickListener;
    /**
     * When true, the first two rows built get no divider instead of only the first.
     */
    public boolean hasTitle = false;

    public ItemDialog(MainActivity context, View.OnClickListener clickListener) {
        this.context = context;
        this.itemCount = 0;

        // E.g. a phone whose smaller side is 1080 px gets 1080 × 0.85 = 918 px; a tablet at 1600
        // px gets 1120 px. The 200 floor wins only on very small displays.
        if (AppPrefs.isTablet()) {
            this.maxWidth = Math.max(this.maxWidth, (int) (getSmallerScreenDimension() * 0.7d));
        } else {
            this.maxWidth = Math.max(this.maxWidth, (int) (getSmallerScreenDimension() * 0.85d));
        }

        this.rootLayout = new LinearLayout(this.context);
        // The card sits in the middle of the dimmed root.
        this.rootLayout.setOrientation(LinearLayout.VERTICAL);
        this.rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The colors are #AARRGGBB: black at alpha 0xdd or 0x90, picked by
        // ThemeColors.isDarkTheme().
        this.rootLayout.setBackgroundColor(Color.parseColor(ThemeColors.isDarkTheme() ? "#dd000000" : "#90000000"));
        this.rootLayout.setGravity(Gravity.CENTER);

        this.cardLayout = new LinearLayout(this.context);
        this.cardLayout.setOrientation(LinearLayout.VERTICAL);
        this.cardLayout.setLayoutParams(new ViewGroup.LayoutParams(this.maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.cardLayout.setBackgroundResource(ThemeColors.isDarkTheme() ? R.drawable.dialog_card_dark : R.drawable.dialog_card);

        // The ScrollView lets a long list grow past the screen height inside the card.
        ScrollView scrollView = new ScrollView(this.context);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(this.maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.contentLayout = new LinearLayout(this.context);
        // 1 dp padding on all sides, at least 1 px each through dpToPx.
        this.contentLayout.setPadding(dpToPx(1.0f, this.context), dpToPx(1.0f, this.context), dpToPx(1.0f, this.context), dpToPx(1.0f, this.context));
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setLayoutParams(new ViewGroup.LayoutParams(this.maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.addView(this.contentLayout);

        this.cardLayout.addView(scrollView);
        this.rootLayout.addView(this.cardLayout);
        this.clickListener = clickListener;
    }

    /**
     * The result is truncated but never less than 1, so a 0.5 dp divider at density 1 stays 1 px
     * tall.
     */
    public static int dpToPx(float dp, Context context) {
        // applyDimension multiplies by density and the cast truncates: 1.5 dp at density 1.5 gives
        // 2.25, so 2 px.
        int round = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return round > 0 ? round : 1;
    }

    /**
     * Returns the shorter of the default display's height and width in px, e.g. 1080 for 1080 ×
     * 2340. Needs App.instance to be set.
     */
    public static int getSmallerScreenDimension() {
        WindowManager windowManager = (WindowManager) App.instance.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics heightMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(heightMetrics);
        float height = (float) heightMetrics.heightPixels;
        WindowManager windowManager2 = (WindowManager) App.instance.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics widthMetrics = new DisplayMetrics();
        windowManager2.getDefaultDisplay().getMetrics(widthMetrics);
        return (int) Math.min(height, (float) widthMetrics.widthPixels);
    }

    /**
     * Builds a plain row in theme text color with the item font, no padding and no icon, appends
     * it, and passes its tag to RowClickListener; the tag is the row's index in build order.
     */
    public final LinearLayout addClickableItem(String name, float textSize) {
        LinearLayout row = createItemLayout(name, ThemeColors.getTextColor(), false, null, textSize);
        this.contentLayout.addView(row);
        // Reads the Integer tag that createItemLayout set just before; unboxing works because
        // every built row gets one.
        int tag = (Integer) row.getTag();
        row.setOnClickListener(new RowClickListener(this, tag, this.clickListener));
        return row;
    }

    /**
     * Builds one row but does not add it to contentLayout; itemCount still advances, so every call
     * counts toward later tags and dividers. showPadding picks 10 dp text padding and the title
     * font; a non-null listEntry adds an icon.
     */
    public final LinearLayout createItemLayout(String text, int textColor, boolean showPadding, TitleClickListener listEntry, float customTextSize) {
        ImageView imageView;
        LinearLayout parentLayout = new LinearLayout(this.context);
        parentLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parentLayout.setLayoutParams(parentParams);

        // Dividers separate rows: without a title the row with index 0 gets none and rows 1 onward
        // get one; with hasTitle, indexes 0 and 1 get none.
        if (this.itemCount > (this.hasTitle ? 1 : 0)) {
            parentLayout.addView(createDivider());
        }

        LinearLayout childLayout = new LinearLayout(this.context);
        childLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The icon-and-text row is centered within the full-width parent.
        childParams.gravity = Gravity.CENTER;
        childLayout.setLayoutParams(childParams);
        parentLayout.addView(childLayout);

        // Only rows with a listEntry get a 50 dp icon. Their content is vertically centered
        // instead of fully centered.
        if (listEntry != null) {
            ImageView iconView = new ImageView(this.context);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(dpToPx(50.0f, this.context), dpToPx(50.0f, this.context)));
            imageParams.setMargins(dpToPx(15.0f, this.context), dpToPx(15.0f, this.context), dpToPx(8.0f, this.context), dpToPx(15.0f, this.context));
            imageParams.gravity = Gravity.CENTER_VERTICAL;

            iconView.setLayoutParams(imageParams);
            childLayout.addView(iconView);
            imageView = iconView;
        } else {
            imageView = null;
        }

        LinearLayout textContainer = new LinearLayout(this.context);
        textContainer.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        containerParams.gravity = listEntry != null ? Gravity.CENTER_VERTICAL : Gravity.CENTER;
        textContainer.setLayoutParams(containerParams);

        TextView textView = new TextView(this.context);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textParams.gravity = listEntry != null ? Gravity.CENTER_VERTICAL : Gravity.CENTER;

        boolean isLargeText = AppPrefs.isTablet();
        // Tablets get 25 dp above and below the text and, on icon rows, 20 dp to its right; phones
        // 15 and 10. Rows without an icon get no right margin.
        int topBottomPadding = dpToPx(isLargeText ? 25.0f : 15.0f, this.context);
        int horizontalPadding = dpToPx(isLargeText ? 20.0f : 10.0f, this.context);
        textParams.setMargins(0, topBottomPadding, listEntry == null ? 0 : horizontalPadding, topBottomPadding);

        textView.setLayoutParams(textParams);
        // Long names wrap to at most three lines.
        textView.setMaxLines(3);
        textView.setText(text);

        int defaultPadding = AppPrefs.dpToPx(10.0f);
        if (showPadding) {
            textView.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
        }
        // In sp, so the text follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, customTextSize);
        textView.setTypeface(FontLoader.load(this.context, showPadding ? R.font.title_font : R.font.item_font));
        textView.setTextColor(textColor);

        textContainer.addView(textView);
        childLayout.addView(textContainer);

        if (imageView != null && listEntry != null) {
            AppInfo item = listEntry.item;
            // The tag holds listEntry.position; it is read back below and handed with the view to
            // IconLoadTask.
            imageView.setTag(Integer.valueOf(listEntry.position));

            ApplicationInfo appInfo = item.applicationInfo;
            // Entries without ApplicationInfo get a fallback image tinted with
            // ThemeColors.getTextColor(), the color addClickableItem uses for text.
            if (appInfo == null) {
                imageView.setImageResource(R.drawable.ic_android_black_18dp);
                imageView.setColorFilter(ThemeColors.getTextColor());
            } else {
                int imageViewId = (Integer) imageView.getTag();
                AppCache cache = AppCache.getInstance();
                String packageName = appInfo.packageName;
                // Icons are cached per package name; a hit is shown at once.
                Bitmap cachedBitmap = cache.iconCache.get(packageName);
                if (cachedBitmap != null) {
                    imageView.setImageBitmap(cachedBitmap);
                    // Clears any tint so the real icon keeps its colors.
                    imageView.clearColorFilter();
                } else {
                    // Not cached yet: load the icon off the UI thread.
                    new Thread(new IconLoadTask(appInfo, imageView, imageViewId)).start();
                }
            }
        }

        // Tagging before the increment gives this row the index it was built at.
        parentLayout.setTag(Integer.valueOf(this.itemCount));
        this.itemCount++;
        return parentLayout;
    }

    public final View createDivider() {
        View topDivider = new View(this.context);
        // The divider is maxWidth minus AppPrefs.dpToPx(2) wide, half a dp tall (at least 1 px),
        // and centered horizontally.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(this.maxWidth - AppPrefs.dpToPx(2.0f), dpToPx(0.5f, this.context));
        dividerParams.gravity = Gravity.CENTER_HORIZONTAL;
        topDivider.setLayoutParams(dividerParams);
        // The hex strings carry no '#', unlike the ones passed to Color.parseColor in the
        // constructor.
        topDivider.setBackgroundColor(ThemeColors.getColorFromHex(!ThemeColors.isDarkTheme() ? "c0c0c0" : "424242"));
        return topDivider;
    }
}
