// Stand-in for AndroidX emoji2's initializer: the context that emoji support loads for.
package app.emoji;

import android.content.Context;

public final class EmojiLoader {
    public final Context context;

    public EmojiLoader(Context context) {
        this.context = context;
    }
}
