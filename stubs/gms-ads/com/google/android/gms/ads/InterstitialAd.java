/*
 * Stand-in for Google Mobile Ads' InterstitialAd: a load completes at once and showing it pops a
 * plain "Interstitial ad" toast instead of a full-screen ad. Only the members that the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void show() {
        Toast.makeText(context, "Interstitial ad", Toast.LENGTH_SHORT).show();
    }
}
