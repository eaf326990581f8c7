// Stand-in for the Mobile Ads SDK's AdRequest.Builder: no targeting is set, so it holds nothing.
package app.adlib;

public final class RequestBuilder {
}
