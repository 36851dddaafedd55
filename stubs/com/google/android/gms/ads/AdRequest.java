// Stand-in for AdMob's AdRequest and its Builder (no targeting: the stand-in serves blank ads).
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
