/*
 * LruCache of bitmaps measured in bytes, holding the app icons shared through AppCache.
 */
package cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by key, using at most an eighth of the VM's memory; the least recently used go first.
 */
public final class MemoryCache extends LruCache<String, Bitmap> {
    public MemoryCache() {
        // The limit is in bytes, matching sizeOf; for example a 256 MB heap limit gives a 32 MB
        // cache.
        super((int) (Runtime.getRuntime().maxMemory() / 8));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
