/*
 * Reports whether the device has a connected active network by asking the system
 * ConnectivityManager; having no active network counts as offline.
 */
package com.lanmedor.learntallyfullcourse.utils

import android.content.Context
import android.net.ConnectivityManager

object ConnectivityHelper {
    // True when the active network is connected.
    fun isConnectingToInternet(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
