// Stand-in for Google Mobile Ads' InterstitialAd (old API), not the real SDK: see README.
// A load answers later on the main looper; a shown ad opens and closes at once.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

class InterstitialAd(context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        handler.post {
            isLoaded = true
            adListener?.onAdLoaded()
        }
    }

    fun show() {
        if (!isLoaded) return
        isLoaded = false
        handler.post {
            adListener?.onAdOpened()
            adListener?.onAdClosed()
        }
    }
}
