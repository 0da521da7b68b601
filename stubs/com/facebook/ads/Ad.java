// Stand-in for the ad SDK com.facebook.ads, which no registry here serves. No ad network is
// reached: every load answers with a no-fill error, so the screens take their "no ad" paths.
package com.facebook.ads;

/** An ad that a listener's callbacks name. */
public interface Ad {
    void loadAd();

    void destroy();
}
