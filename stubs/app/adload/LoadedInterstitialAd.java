// Stand-in for the Mobile Ads SDK's loaded interstitial: a plain full-screen placeholder that
// reports its dismissal to the full-screen callback set on its remote service.
package app.adload;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import adclient.RemoteAdService;

public final class LoadedInterstitialAd extends ShowableAd {
    public final String adUnitId;
    public final RemoteAdService remoteService = new RemoteAdService();

    public LoadedInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void show(Activity activity) {
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setTextSize(32);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setGravity(Gravity.CENTER);
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder);
        // A tap only dismisses the placeholder, so no click or impression is ever reported, unlike
        // a real SDK ad.
        placeholder.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                remoteService.dismissed();
            }
        });
        dialog.show();
        remoteService.shown();
    }
}
