// Stand-in for AndroidX emoji2's metadata loader callback: told when emoji support could not be
// loaded.
package androidx.emoji2.text;

import android.util.Log;

public class MetadataRepoLoaderCallback {
    /**
     * emoji2 declares this method abstract; this stub logs.
     */
    public void onFailed(Throwable error) {
        Log.w("EmojiCompat", "Emoji support not loaded", error);
    }
}
