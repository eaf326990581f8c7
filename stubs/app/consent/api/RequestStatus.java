// Stand-in for the consent SDK's privacy-options requirement status.
package app.consent.api;

public enum RequestStatus {
    UNKNOWN, REQUIRED, NOT_REQUIRED
}
