/*
 * Binds installed-app rows into a RecyclerView list, showing only items whose isEnabled flag is
 * set. onCreateViewHolder sizes each row by screen size and caches its views in an AppViewHolder.
 * onBindViewHolder maps a list position to the matching enabled AppInfo and fills in the label,
 * checkbox, theme colours, icon, install date, size and a system/user badge, then attaches click
 * and long-click listeners. getItemCount counts the same enabled items, so the count and the
 * positions agree on one filtered view of the shared items list. Icons come from AppCache's icon
 * cache or are loaded on a new thread by IconLoadTask.
 */
package app.list;

import core.AppCache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordabex.easyuninstaller.R;

import adapter.RowAdapter;
import adapter.RowViewHolder;
import app.events.Callback;
import loader.IconLoadTask;
import util.AppPrefs;
import util.ThemeColors;
import app.util.UiUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class AppListAdapter extends RowAdapter {
   public Context context;
   public Callback clickCallback;
   public Callback longClickCallback;
   public List items;

   @Override
   public RowViewHolder onCreateViewHolder(RecyclerView parent) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
      ViewGroup.LayoutParams params = view.getLayoutParams();
      // Row height steps with the screen diagonal: below 6.5 inches it is 65dp, up to 7.3 inches
      // 70dp, above 7.3 inches 80dp and above 8.8 inches 95dp; for example, an 8-inch screen gets
      // 80dp.
      int height = AppPrefs.dpToPx(70.0F);
      if (AppPrefs.getScreenInches() < 6.5) {
         height = AppPrefs.dpToPx(65.0F);
      } else if (AppPrefs.getScreenInches() > 7.3) {
         height = AppPrefs.dpToPx(80.0F);
         if (AppPrefs.getScreenInches() > 8.8) {
            height = AppPrefs.dpToPx(95.0F);
         }
      }

      params.height = height;
      View sep = view.findViewById(R.id.separator);
      // Half a dp can convert to zero pixels on low-density screens, so the max keeps the
      // separator at least one pixel tall.
      sep.getLayoutParams().height = Math.max(1, AppPrefs.dpToPx(0.5F));
      AppViewHolder holder = new AppViewHolder(view);
      holder.itemView = view;
      holder.nameView = (TextView)view.findViewById(R.id.appNameTextView);
      holder.sizeView = (TextView)view.findViewById(R.id.appSizeTextView);
      holder.dateView = (TextView)view.findViewById(R.id.dateTextView);
      holder.checkBox = (CheckBox)view.findViewById(R.id.appCheckBox);
      return holder;
   }

   @Override
   public void onBindViewHolder(RowViewHolder holder, int position) {
      TextView name;
      ImageView icon;
      String sizeText;
      View row;
      String dateText;
      TextView dateView;
      TextView sizeView;
      AppViewHolder appHolder;
      AppInfo app;
      // Find the position-th enabled item
      found: {
         // Positions count enabled items only: with items [A enabled, B disabled, C enabled],
         // position 1 skips B and binds C. If there are too few enabled items, app ends up null.
         appHolder = (AppViewHolder)holder;
         int j = 0;
         Iterator iterator = this.items.iterator();

         while(true) {
            if (!iterator.hasNext()) {
               app = null;
               break;
            }

            app = (AppInfo)iterator.next();
            if (j == position && app.isEnabled) {
               break found;
            }

            if (app.isEnabled) {
               ++j;
            }
         }
      }

      name = appHolder.nameView;
      name.setText(app.label);
      CompoundButton checkBox = appHolder.checkBox;
      checkBox.setChecked(app.isChecked);
      checkBox.setButtonTintList(ColorStateList.valueOf(ThemeColors.getAccentColor()));
      name.setTextColor(ThemeColors.getTextColor());
      sizeView = appHolder.sizeView;
      sizeView.setTextColor(ThemeColors.getTextColor());
      dateView = appHolder.dateView;
      dateView.setTextColor(ThemeColors.getTextColor());
      row = appHolder.itemView;
      View separator = row.findViewById(R.id.separator);
      // Dark themes get the darker separator hex and light themes get the lighter one.
      String color = "424242";
      if (!ThemeColors.isDarkTheme()) {
         color = "c0c0c0";
      }

      separator.setBackgroundColor(ThemeColors.getColorFromHex(color));
      row.setBackgroundColor(ThemeColors.getBackgroundColor());
      // Rows with the hidden flag highlight their searchText in the label, while other rows pass
      // the whole label with false.
      if (app.isHidden) {
         UiUtils.highlightMatch(name, name.getText().toString(), app.searchText, true);
      } else {
         UiUtils.highlightMatch(name, name.getText().toString(), name.getText().toString(), false);
      }

      ((ImageView)appHolder.itemView.findViewById(R.id.appIcon)).setTag(position);
      sizeText = "";
      icon = (ImageView)appHolder.itemView.findViewById(R.id.appIcon);
      ApplicationInfo applicationInfo = app.applicationInfo;
      if (applicationInfo == null) {
         icon.setImageResource(R.drawable.ic_android_black_18dp);
         icon.setColorFilter(ThemeColors.getTextColor());
      } else {
         // The tag read here is the position just stored on the icon, and it is handed to
         // IconLoadTask along with the view.
         int tag = (Integer)icon.getTag();
         AppCache cache = AppCache.getInstance();
         String packageName = applicationInfo.packageName;
         Bitmap bitmap = cache.iconCache.get(packageName);
         // A cache hit clears the colour filter because a recycled view may still carry the tint
         // set by the placeholder branch.
         if (bitmap != null) {
            icon.setImageBitmap(bitmap);
            icon.clearColorFilter();
         } else {
            // On a cache miss each bind starts a new thread, and the task fills in the icon later
            // rather than here.
            IconLoadTask task = new IconLoadTask(applicationInfo, icon, tag);
            Thread thread = new Thread(task);
            thread.start();
         }
      }

      // installTime is read as epoch milliseconds and shown as yyyy-MM-dd.
      long installedDate = app.installTime;
      Date formatDate = new Date(installedDate);
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
      dateText = formatter.format(formatDate);
      dateView.setText(dateText);
      long appSize = app.dataSize;
      // Sizes below 1024 bytes are shown as a plain count with the localized unit string, so 512
      // becomes "512 " followed by that unit.
      if (appSize < 1024L) {
         sizeText = appSize + " " + this.context.getString(R.string.bytes_unit);
      } else {
         double d;
         StringBuilder builder;
         if (appSize < 1048576L) {
            // Two decimals, rounded half-down, e.g. 1536 → 1.5K, since doubleValue drops the
            // trailing zero.
            d = BigDecimal.valueOf((float)appSize / 1024L).setScale(2, RoundingMode.HALF_DOWN).doubleValue();
            builder = new StringBuilder("");
            sizeText = builder.append(String.valueOf(d)).append("K").toString();
         } else if (appSize < 1073741824L) {
            // Megabytes use the same rounding: 5242880 bytes divides to 5.0 and shows as "5.0M".
            d = BigDecimal.valueOf((float)appSize / 1048576L).setScale(2, RoundingMode.HALF_DOWN).doubleValue();
            builder = new StringBuilder("");
            sizeText = builder.append(String.valueOf(d)).append("M").toString();
         } else if (appSize < 1099511627776L) {
            // Dividing by 1024 three times equals dividing by 1073741824, so 3221225472 bytes
            // shows as "3.0G".
            d = BigDecimal.valueOf((float)appSize / 1024L / 1024L / 1024L).setScale(2, RoundingMode.HALF_DOWN).doubleValue();
            builder = new StringBuilder("");
            sizeText = builder.append(String.valueOf(d)).append("G").toString();
         }
      }

      sizeView.setText(sizeText);
      icon = (ImageView)row.findViewById(R.id.systemAppIcon);
      // The badge appears only when the showStorageIcon preference is on; system apps and user
      // apps get different drawables, both tinted with the icon tint.
      if (AppPrefs.getBoolean("showStorageIcon")) {
         icon.setVisibility(View.VISIBLE);
         int tintColor;
         Drawable drawable;
         if (app.isSystemApp) {
            tintColor = ThemeColors.getIconTint();
            drawable = icon.getResources().getDrawable(R.drawable.ic_system_blue_24dp);
            drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            icon.setBackground(drawable);
         } else {
            tintColor = ThemeColors.getIconTint();
            drawable = icon.getResources().getDrawable(R.drawable.ic_user_online_solid_24dp);
            drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            icon.setBackground(drawable);
         }
      } else {
         icon.setVisibility(View.GONE);
      }

      // Fresh listeners are built on every bind so that they capture this binding's AppInfo and
      // position, not those of a recycled row.
      View.OnClickListener click = new RowClickListener(this, app, position);
      row.setOnClickListener(click);
      View.OnLongClickListener longClick = new AppLongClickListener(this, app, position);
      row.setOnLongClickListener(longClick);
   }

   @Override
   public int getItemCount() {
      Iterator iterator = this.items.iterator();

      int count;
      for(count = 0; iterator.hasNext(); count += ((AppInfo)iterator.next()).isEnabled ? 1 : 0) {
      }

      return count;
   }

   @Override
   public long getItemId(int position) {
      // The id is the position itself, so it follows the slot rather than a particular app.
      return (long)position;
   }
}
