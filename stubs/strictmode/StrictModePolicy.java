// Stand-in for AndroidX Fragment's strict-mode policy: the set of penalties that apply.
package strictmode;

import java.util.Collections;
import java.util.Set;

public final class StrictModePolicy {
    public final Set<String> penalties;

    public StrictModePolicy(Set<String> penalties) {
        this.penalties = penalties;
    }

    public static StrictModePolicy none() {
        return new StrictModePolicy(Collections.emptySet());
    }
}
