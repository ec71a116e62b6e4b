/*
 * Stand-in for Google Mobile Ads' AdListener. Only the members that the app calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
