// Stand-in for the Mobile Ads SDK's RequestConfiguration: -1 leaves a tag unspecified.
package adsconfig;

public final class RequestSettings {
    public int childDirectedTag = -1;
    public int underAgeTag = -1;
}
