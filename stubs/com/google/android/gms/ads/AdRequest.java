/*
 * Stand-in for the Google Mobile Ads request, which no registry serves here. Only the members that
 * the app calls.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
