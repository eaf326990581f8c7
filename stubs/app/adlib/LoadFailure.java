// Stand-in for the Mobile Ads SDK's LoadAdError.
package app.adlib;

public final class LoadFailure {
    public final int code;
    public final String message;

    public LoadFailure(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
