/*
 * Static, mutable switches shared across the process; they are not saved between launches.
 */
package flags;

/**
 * Switches read while the app runs.
 */
public final class RuntimeFlags {
    /** While set, an uninstall result leads to nothing. */
    public static boolean disabled;

    private RuntimeFlags() {
    }
}
