// Stand-in for the ad SDK com.facebook.ads, which no registry here serves. No ad network is
// reached: every load answers with a no-fill error, so the screens take their "no ad" paths.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
