/*
 * Process-wide singleton, created when the class loads, whose single memory cache IconLoadTask
 * fills with icons.
 */
package core;

import cache.MemoryCache;

/**
 * The app icons loaded so far, by package name, shared by the list and the row menu.
 */
public final class AppCache {
    private static final AppCache instance = new AppCache();

    public final MemoryCache iconCache = new MemoryCache();

    public static AppCache getInstance() {
        return instance;
    }
}
