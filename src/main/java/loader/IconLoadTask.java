/*
 * Runnable for a background thread that renders an app's icon to a bitmap, stores it in the shared
 * AppCache, then posts the view update back. The tag given at construction is compared with the
 * view's tag when the update runs, so a recycled row does not get another app's icon.
 */
package loader;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lordabex.easyuninstaller.App;

import core.AppCache;
import util.AppPrefs;

/**
 * Loads an app's icon off the UI thread, caches it by package and shows it in the view, unless the
 * view has been bound to another row (its tag changed) in the meantime.
 */
public final class IconLoadTask implements Runnable {
    public final ApplicationInfo app;
    public final ImageView view;
    public final int tag;

    public IconLoadTask(ApplicationInfo app, ImageView view, int tag) {
        this.app = app;
        this.view = view;
        this.tag = tag;
    }

    @Override
    public final void run() {
        Drawable icon = app.loadIcon(App.instance.getPackageManager());
        // Some drawables report -1 as intrinsic size; clamping to 1 keeps createBitmap from
        // throwing on a size of zero or less.
        int width = Math.max(1, icon.getIntrinsicWidth());
        int height = Math.max(1, icon.getIntrinsicHeight());
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints nothing into the bitmap.
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);
        // Cached before the tag check, so the rendered icon is kept even when the view no longer
        // wants it.
        AppCache.getInstance().iconCache.put(app.packageName, bitmap);
        // The view is changed inside the posted runnable rather than on this thread.
        AppPrefs.post(0, new Runnable() {
            @Override
            public void run() {
                // Integer.valueOf boxes the tag so equals compares values; tag 5 matches a view
                // still tagged 5 but not one rebound to 7.
                if (Integer.valueOf(tag).equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                    // Clears any colour filter set on the view earlier, so the icon shows its own
                    // colours.
                    view.clearColorFilter();
                }
            }
        });
    }
}
