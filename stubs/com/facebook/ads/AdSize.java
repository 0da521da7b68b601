// Stand-in for the ad SDK com.facebook.ads, which no registry here serves. No ad network is
// reached: every load answers with a no-fill error, so the screens take their "no ad" paths.
package com.facebook.ads;

/** A banner's height in dp. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    public final int height;

    public AdSize(int height) {
        this.height = height;
    }
}
