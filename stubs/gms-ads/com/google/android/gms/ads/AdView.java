/*
 * Stand-in for Google Mobile Ads' banner AdView: inflatable from a layout, and a loaded request
 * shows a plain "Ad" placeholder instead of an ad. Only the members that the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
