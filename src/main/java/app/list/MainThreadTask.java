package app.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.emoji2.text.MetadataRepoLoaderCallback;
import androidx.emoji2.text.h_2;
import androidx.emoji2.text.m_2;
import androidx.emoji2.text.w_2;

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
                Object o0 = this.argX;
                String str = (String) o0;
                Object o1 = this.argY;
                TextView t = (TextView) o1;
                Object o2 = this.argZ;
                LinearLayout l = (LinearLayout) o2;
                // A null string means no value was found, so the whole row is hidden rather than
                // left with an empty label.
                if (str != null) {
                    t.setText(str);
                } else {
                    l.setVisibility(View.GONE);
                }
                break;
            }
            case 1: {
                Object o0 = this.argX;
                String s = (String) o0;
                Object o1 = this.argY;
                TextView t = (TextView) o1;
                Object o2 = this.argZ;
                LinearLayout l = (LinearLayout) o2;
                if (s != null) {
                    t.setText(s);
                } else {
                    l.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                Object o0 = this.argX;
                EmojiLoader mm0 = (EmojiLoader) o0;
                Object o1 = this.argY;
                MetadataRepoLoaderCallback loaderCallback = (MetadataRepoLoaderCallback) o1;
                Object o2 = this.argZ;
                ThreadPoolExecutor es = (ThreadPoolExecutor) o2;
                // Any failure, including the missing provider thrown just below, is passed to
                // loaderCallback.onFailed, and the executor is shut down so its threads end.
                try {
                    h_2 provider = UiUtils.createEmojiConfig(mm0.context);
                    if (provider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    w_2 meta = (w_2) provider.a;
                    // The executor is written while holding meta.z's monitor, so other code
                    // synchronizing on that object sees the new value.
                    synchronized (meta.z) {
                        meta.B = es;
                    }
                    m_2 loaderResult = new m_2(loaderCallback, es);
                    provider.a.a(loaderResult);
                } catch (Throwable e) {
                    loaderCallback.onFailed(e);
                    es.shutdown();
                }
            }
        }
    }
}
