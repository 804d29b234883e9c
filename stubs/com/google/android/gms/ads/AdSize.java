/*
 * Stand-in for the Google Mobile Ads banner size, which no registry serves here. Only the member
 * that the app calls.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();
}
