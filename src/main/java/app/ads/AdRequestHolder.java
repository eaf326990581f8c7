/*
 * Carries a SetupCallback given at construction; the field is final.
 */
package app.ads;

import app.tasks.SetupCallback;

public final class AdRequestHolder {
    public final SetupCallback adCallback;

    public AdRequestHolder(SetupCallback adCallback) {
        this.adCallback = adCallback;
    }
}
