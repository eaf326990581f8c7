// Stand-in for the Play Billing library's log event: what an operation did and why.
package com.google.android.gms.internal.play_billing;

public final class M0_2 {
    public final boolean success;
    public final int reason;
    public final int operation;
    public final int responseCode;

    public M0_2(boolean success, int reason, int operation, int responseCode) {
        this.success = success;
        this.reason = reason;
        this.operation = operation;
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return (success ? "success" : "failure") + " op=" + operation + " reason=" + reason + " code=" + responseCode;
    }
}
