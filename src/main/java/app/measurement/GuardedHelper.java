/*
 * Base class for runtime components that counts itself on the runtime when it is built and counts
 * again when it first initializes, with a flag guarding against a second initialization.
 */
package app.measurement;

import core.Component;

public abstract class GuardedHelper extends Component {

    public boolean initialized;

    public GuardedHelper(MeasurementRuntime runtime) {
        super(runtime);
        ((MeasurementRuntime) this.runtime).componentCount++;
    }

    /**
     * Call before work that needs initialize() to have set the flag.
     */
    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // When wasInitialized() returns true, the method returns before the counter and the flag
        // are touched, so initialized stays false.
        if (wasInitialized()) {
            return;
        }
        ((MeasurementRuntime) this.runtime).initializedCount.incrementAndGet();
        this.initialized = true;
    }

    public abstract boolean wasInitialized();
}
