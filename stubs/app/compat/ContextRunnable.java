// Stand-in for AndroidX ProfileInstaller's delayed step: kind 1 writes the app's baseline
// profile. This build ships no baseline profile, so the step reports that there is none.
package app.compat;

import android.content.Context;
import android.util.Log;

public final class ContextRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ContextRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.d("ProfileInstaller", "No baseline profile to install for " + context.getPackageName());
    }
}
