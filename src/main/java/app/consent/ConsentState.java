/*
 * Plain data filled by ConsentManager.getConsentState, which builds a new instance on each call,
 * so one instance records a single answer.
 */
package app.consent;

/**
 * The consent answer as the ad controller records it: the consent status (0 unknown, 1 not
 * required, 2 required, 3 obtained), whether ads may be requested, whether the request was tagged
 * under age, and whether analytics collection is off.
 */
public final class ConsentState {
    public boolean tagged;
    public boolean adsConsented;
    public int status;
    public boolean collectionDisabled;
}
