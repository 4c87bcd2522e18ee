// Stand-in for Google Mobile Ads' AdListener (old API), not the real SDK: see README.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdClosed() {}
    open fun onAdOpened() {}
    open fun onAdLeftApplication() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdLoaded() {}
}
