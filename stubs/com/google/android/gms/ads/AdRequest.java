// Stand-in for the ad SDK's AdRequest: an ad service is not rebuilt here, and no ad is ever
// requested from a server.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String device) {
            // The device is dropped here, unlike the SDK.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
