// Stand-in for StartApp's StartAppAd, not the real SDK: see README. The splash is only logged.
package com.startapp.android.publish.adsCommon

import android.app.Activity
import android.os.Bundle
import android.util.Log

class StartAppAd {
    companion object {
        @JvmStatic
        fun showSplash(activity: Activity, savedInstanceState: Bundle?) {
            Log.i("StartAppAd", "showSplash on " + activity.javaClass.simpleName)
        }
    }
}
