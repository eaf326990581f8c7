package app.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.emoji2.text.ExecutorShutdownCallback;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.emoji2.text.MetadataRepoLoaderCallback;

import app.emoji.EmojiLoader;
import app.util.UiUtils;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The three arguments are untyped and cast according to taskKind, so the caller must pass matching
 * types for the kind used.
 */
public final class MainThreadTask implements Runnable {
    public final int taskKind; // 0 = storage label set, 1 = external-storage label set, default = emoji init
    public final Object argX, argY, argZ;

    public MainThreadTask(Object x, Object y, Object z, int kind) {
        this.taskKind = kind;
        this.argX = x;
        this.argY = y;
        this.argZ = z;
    }

    @Override
    public final void run() {
        switch (this.taskKind) {
            case 0: {
                String text = (String) this.argX;
                TextView label = (TextView) this.argY;
                LinearLayout row = (LinearLayout) this.argZ;
                // A null string means no value was found, so the whole row is hidden rather than
                // left with an empty label.
                if (text != null) {
                    label.setText(text);
                } else {
                    row.setVisibility(View.GONE);
                }
                break;
            }
            case 1: {
                String text = (String) this.argX;
                TextView label = (TextView) this.argY;
                LinearLayout row = (LinearLayout) this.argZ;
                if (text != null) {
                    label.setText(text);
                } else {
                    row.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                EmojiLoader emojiLoader = (EmojiLoader) this.argX;
                MetadataRepoLoaderCallback loaderCallback = (MetadataRepoLoaderCallback) this.argY;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.argZ;
                // Any failure, including the missing provider thrown just below, is passed to
                // loaderCallback.onFailed, and the executor is shut down so its threads end.
                try {
                    FontRequestEmojiCompatConfig config = UiUtils.createEmojiConfig(emojiLoader.context);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontRequestMetadataLoader metadataLoader = config.metadataLoader;
                    // The executor is written while holding the loader's lock, so other code
                    // synchronizing on that object sees the new value.
                    synchronized (metadataLoader.lock) {
                        metadataLoader.executor = executor;
                    }
                    ExecutorShutdownCallback loaderResult = new ExecutorShutdownCallback(loaderCallback, executor);
                    metadataLoader.load(loaderResult);
                } catch (Throwable e) {
                    loaderCallback.onFailed(e);
                    executor.shutdown();
                }
            }
        }
    }
}
