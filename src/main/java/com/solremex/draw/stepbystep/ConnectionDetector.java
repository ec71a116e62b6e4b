package com.solremex.draw.stepbystep;

import android.content.Context;

public class ConnectionDetector {
    private Context context;
    private boolean showing = false;

    public ConnectionDetector(Context cxt) {
        context = cxt;
    }

}
