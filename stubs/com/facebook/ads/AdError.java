// Stand-in for the ad SDK com.facebook.ads, which no registry here serves. No ad network is
// reached: every load answers with a no-fill error, so the screens take their "no ad" paths.
package com.facebook.ads;

/** Why an ad could not be loaded. */
public class AdError {
    public static final AdError NO_FILL = new AdError(1, "No fill: no ad network is reachable");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
