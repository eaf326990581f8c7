/*
 * Holds one installed app's data and orders apps by a sort key shared by all instances. compareTo
 * reads the static sortMode and sortReverse, so every comparison in a sort uses the same settings.
 */
package app.list;

import android.content.pm.ApplicationInfo;

public final class AppInfo implements Comparable<Object> {
    public String packageName, label;
    public boolean isSystemApp, isEnabled, isHidden, isChecked;
    public ApplicationInfo applicationInfo;
    public String searchText;
    public long lastUpdateTime, dataSize, installTime;

    /**
     * Shared by all instances: 3 is install time, 2 last update time, 1 data size and 0 the
     * lowercased label; any other value makes every pair compare equal.
     */
    public static int sortMode = 3;
    public static boolean sortReverse = true;

    @Override
    public int compareTo(Object o) {
        AppInfo other = (AppInfo) o;
        int result;
        switch (sortMode) {
            case 3: {
                long a = this.installTime;
                long b = other.installTime;
                // The three-way compare yields -1, 0 or 1 directly; for example, install times 100
                // and 200 give -1.
                result = (a < b) ? -1 : (a == b ? 0 : 1);
                break;
            }
            case 2: {
                long a = this.lastUpdateTime;
                long b = other.lastUpdateTime;
                result = (a < b) ? -1 : (a == b ? 0 : 1);
                break;
            }
            case 1: {
                long a = this.dataSize;
                long b = other.dataSize;
                result = (a < b) ? -1 : (a == b ? 0 : 1);
                break;
            }
            case 0: {
                // Mode 0 compares labels without regard to case by lowercasing both; a null label
                // on either side throws.
                String a = this.label.toLowerCase();
                String b = other.label.toLowerCase();
                result = a.compareTo(b);
                break;
            }
            default: {
                result = 0;
                break;
            }
        }
        // The sign flips after the switch, so with sortReverse true the larger value sorts first:
        // times 100 and 200 give -1, which becomes 1.
        if (AppInfo.sortReverse) result *= -1;
        return result;
    }
}
