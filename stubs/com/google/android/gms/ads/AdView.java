// Stand-in for Google Mobile Ads' AdView (an ad service, not served here): an empty view that
// remembers that an ad was asked for, and shows none.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest adRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    /**
     * Stays true after any loadAd, unlike the real view, which is true only while a request is
     * pending.
     */
    public boolean isLoading() {
        return adRequest != null;
    }
}
