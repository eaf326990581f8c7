// Stand-in for the Mobile Ads SDK's loaded interstitial: a plain full-screen placeholder that
// reports its dismissal to the full-screen callback set on its service (c).
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import adclient.RemoteAdService;
import app.adload.ShowableAd;

public final class mb extends ShowableAd {
    public final String adUnitId;
    public final RemoteAdService c = new RemoteAdService();

    public mb(String adUnitId) {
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
        placeholder.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                c.dismissed();
            }
        });
        dialog.show();
        c.shown();
    }
}
