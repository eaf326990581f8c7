// Stand-in for the Mobile Ads SDK's AdRequest.
package app.adlib;

public final class BuiltRequest {
    public final RequestBuilder builder;

    public BuiltRequest(RequestBuilder builder) {
        this.builder = builder;
    }
}
