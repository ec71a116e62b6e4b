/*
 * Stand-in for Google Mobile Ads' AdRequest: no registry here serves that SDK and an ad service is
 * not rebuilt. Only the members that the app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
