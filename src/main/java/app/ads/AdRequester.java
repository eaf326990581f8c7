/*
 * Lets tryShowAd ask any ad source to load, given a Context.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.NonNull;

public interface AdRequester {
    void requestAd(@NonNull final Context context);
}
