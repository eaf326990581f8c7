package app.graphics;

import app.consent.ConsentState;
import app.consent.api.ConsentInfoHolder;
import app.ump.ConsentStatus;

/**
 * The consent manager (kind 21): holds the consent information the SDK answered with.
 */
public final class IconTinter {
    public final int kind;
    public Object consentInfo;

    public IconTinter(int kind) {
        this.kind = kind;
    }

    /** The current consent state; analytics collection follows whether ads may be requested. */
    public final ConsentState getTintedDrawable() {
        ConsentStatus info = (ConsentStatus) consentInfo;
        ConsentState state = new ConsentState();
        state.status = info.getConsentStatus();
        state.adsConsented = info.canRequestAds();
        ConsentInfoHolder params = info.infoHolder;
        state.tagged = params != null && params.tagUnderAge;
        state.collectionDisabled = !state.adsConsented;
        return state;
    }
}
