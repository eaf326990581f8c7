// Stand-in for AndroidX Fragment's strict-mode violation.
package strictmode;

public class StrictModeViolation extends RuntimeException {
    public StrictModeViolation(String message) {
        super(message);
    }
}
