// Stand-in for Google Mobile Ads' banner AdView (old API), not the real SDK: see README.
// A load never reaches the network: it answers later on the main looper with a plain placeholder.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val handler = Handler(Looper.getMainLooper())
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        handler.post {
            setBackgroundColor(Color.LTGRAY)
            adListener?.onAdLoaded()
        }
    }

    fun destroy() {
        handler.removeCallbacksAndMessages(null)
    }
}
