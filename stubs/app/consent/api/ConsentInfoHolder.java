// Stand-in for the consent SDK's ConsentRequestParameters.
package app.consent.api;

public final class ConsentInfoHolder {
    public boolean tagUnderAge;
    public Object debugSettings;
    public String appId;
}
