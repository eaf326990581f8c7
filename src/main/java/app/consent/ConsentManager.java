/*
 * Turns the consent SDK's stored answer into a fresh ConsentState for the ad controller to record.
 */
package app.consent;

import app.consent.api.ConsentInfoHolder;
import app.ump.ConsentStatus;

/**
 * The consent manager (kind 21): holds the consent information the SDK answered with.
 */
public final class ConsentManager {
    public final int kind;
    public ConsentStatus consentInfo;

    public ConsentManager(int kind) {
        this.kind = kind;
    }

    /** The current consent state; analytics collection follows whether ads may be requested. */
    public final ConsentState getConsentState() {
        // consentInfo must be set before this is called; while it is null the method throws
        // NullPointerException.
        ConsentStatus info = consentInfo;
        ConsentState state = new ConsentState();
        state.status = info.getConsentStatus();
        state.adsConsented = info.canRequestAds();
        ConsentInfoHolder params = info.infoHolder;
        // A null info holder counts as not tagged under age.
        state.tagged = params != null && params.tagUnderAge;
        // For example, canRequestAds false gives adsConsented false and collectionDisabled true.
        state.collectionDisabled = !state.adsConsented;
        return state;
    }
}
