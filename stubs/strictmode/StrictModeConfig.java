// Stand-in for AndroidX Fragment's strict mode: holds the policy in force.
package strictmode;

public final class StrictModeConfig {
    public static StrictModePolicy defaultPolicy = StrictModePolicy.none();

    private StrictModeConfig() {
    }
}
