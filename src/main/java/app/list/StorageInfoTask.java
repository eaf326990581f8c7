/*
 * Computes free storage for one header row and posts the text to the UI thread with runOnUiThread.
 * Kind 0 checks external storage and yields text only for a mounted, non-emulated volume with a
 * usable path; any other kind reads the data directory. Either way, a MainThreadTask then shows
 * the text in the label, or hides the container when the text is null.
 */
package app.list;

import android.os.Environment;
import android.os.StatFs;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordabex.easyuninstaller.activities.MainActivity;

import analytics.Analytics;
import util.AppPrefs;

import java.io.File;

public final class StorageInfoTask implements Runnable {
    public final TextView label;
    public final LinearLayout container;
    public final int taskKind; // 0 = external storage, otherwise internal data storage

    public StorageInfoTask(TextView t, LinearLayout l, int kind) {
        this.taskKind = kind;
        this.label = t;
        this.container = l;
    }

    @Override
    public final void run() {
        String event;
        // This stays null on every early exit of kind 0, which makes the posted task hide the row.
        String valueStr = null;
        switch (this.taskKind) {
            case 0: {
                MainActivity activity = MainActivity.instance;
                // Emulated storage is only logged and produces no figure, so its row ends up
                // hidden.
                boolean emulated = Environment.isExternalStorageEmulated();
                if (emulated) {
                    event = "sdcard_emulated";
                    Analytics.logEvent(event);
                } else {
                    String state = Environment.getExternalStorageState();
                    // Both read-write and read-only mounts are measured; a state such as removed
                    // or unmounted logs no_SDCard and hides the row.
                    if (!"mounted".equals(state) && !"mounted_ro".equals(state)) {
                        event = "no_SDCard";
                        Analytics.logEvent(event);
                    } else {
                        File dir = Environment.getExternalStorageDirectory();
                        if (dir == null) {
                            event = "getExternalStorageDir_is_null";
                            Analytics.logEvent(event);
                        } else {
                            String path = dir.getAbsolutePath();
                            if (path == null) {
                                event = "ExternalStorage_path_is_null";
                                Analytics.logEvent(event);
                            } else {
                                try {
                                    // The emulation check is repeated inside the try; any
                                    // exception from StatFs or formatting is swallowed and leaves
                                    // valueStr null.
                                    if (Environment.isExternalStorageEmulated()) {
                                        Analytics.logEvent("sdcard_probably_emulated");
                                    } else {
                                        StatFs stat = new StatFs(path);
                                        valueStr = AppPrefs.formatStorage(activity, stat);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
                MainActivity uiActivity = MainActivity.instance;
                // MainThreadTask kinds 1 and 0 run the same set-or-hide steps on the UI thread.
                MainThreadTask task = new MainThreadTask(valueStr, this.label, this.container, 1);
                uiActivity.runOnUiThread(task);
                break;
            }
            default: { // internal data storage (Environment.getDataDirectory())
                MainActivity activity = MainActivity.instance;
                // Here StatFs and formatting are not wrapped in a try, so an exception leaves run
                // and nothing is posted.
                File dataDir = Environment.getDataDirectory();
                String path = dataDir.getAbsolutePath();
                StatFs stat = new StatFs(path);
                String text = AppPrefs.formatStorage(activity, stat);
                MainThreadTask task = new MainThreadTask(text, this.label, this.container, 0);
                MainActivity.instance.runOnUiThread(task);
                break;
            }
        }
    }
}
