/*
 * Builds, once when the class loads, a table from StatusKind ordinals to the case numbers a switch
 * uses.
 */
package app.measurement;

// Maps StatusKind ordinals to switch case labels.
public abstract class EnumSwitchMap {
    /**
     * Sized to the number of StatusKind constants; any ordinal not set below keeps the default 0.
     */
    public static final int[] SWITCH_MAP = new int[StatusKind.values().length];

    static {
        try {
            // Ordinal 1 gets label 1, ordinal 3 gets 2, ordinal 2 gets 3 and ordinal 0 gets 4.
            SWITCH_MAP[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            SWITCH_MAP[3] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            SWITCH_MAP[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            SWITCH_MAP[0] = 4;
        } catch (NoSuchFieldError ignored) {}
    }
}
