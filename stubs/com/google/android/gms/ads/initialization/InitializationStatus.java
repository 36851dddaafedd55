// Stand-in for AdMob's initialization.InitializationStatus (no adapters in the stand-in).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
