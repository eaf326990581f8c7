/*
 * Wraps an Android Bundle as a Parcelable whose written form is one header-framed field holding
 * the bundle; CREATOR is a ParcelCreator built with 22.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import common.ParcelWriter;
import creator.ParcelCreator;
import parcel.BaseParcelable;

public final class BundleParcel extends BaseParcelable {

    public static final Parcelable.Creator<BundleParcel> CREATOR = new ParcelCreator(22);
    public final Bundle bundle;

    public BundleParcel(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishHeader takes the start offset returned by beginHeader, so the two calls must
        // bracket every field written; the bundle goes in as field 1.
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeBundle(parcel, 1, bundle);
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
