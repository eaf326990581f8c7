// Stand-in for the Mobile Ads SDK's parcel of the request configuration.
package adsclient;

import adsconfig.RequestSettings;

public final class RequestConfigurationParcel {
    public final int childDirectedTag;
    public final int underAgeTag;

    public RequestConfigurationParcel(RequestSettings settings) {
        this.childDirectedTag = settings.childDirectedTag;
        this.underAgeTag = settings.underAgeTag;
    }
}
