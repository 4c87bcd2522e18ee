/*
 * Shows one HTML page from the app's assets in a WebView, using the title and file name passed as
 * intent extras. A banner ad appears only once it has loaded. Both the toolbar up button and back
 * go through Utility.killActivity.
 */
package com.lanmedor.learntallyfullcourse.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.lanmedor.learntallyfullcourse.R
import com.pelvara.livekeeping.utils.Utility
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import kotlinx.android.synthetic.main.activity_tally_course_detail.*

class TallyCourseDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tally_course_detail)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        var title = ""
        if (intent.hasExtra("title")) title = intent.getStringExtra("title")!!
        supportActionBar!!.title = title
        if (intent.hasExtra("html")) webView.loadUrl("file:///android_asset/" + intent.getStringExtra("html"))

        //------------------------Ads Programming---------------------------------------------
        adView.visibility = View.GONE
        // As on the menu screen, the banner becomes visible only in onAdLoaded.
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        adView.adListener = object : AdListener() {

            override fun onAdClosed() {}
            override fun onAdOpened() {}
            override fun onAdLeftApplication() {}
            override fun onAdFailedToLoad(errorCode: Int) {}
            override fun onAdLoaded() {
                adView.visibility = View.VISIBLE
            }
        }
    }
//_----------------------------------Ads------------------------------------------------

    override fun onDestroy() {
        super.onDestroy()
        if (adView != null) {
            adView.destroy()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Routes the up arrow through onBackPressed so both exits close the screen the same
            // way.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Does not call super; closing is handed entirely to Utility.killActivity.
    override fun onBackPressed() {
        Utility.killActivity(this)
    }
}
