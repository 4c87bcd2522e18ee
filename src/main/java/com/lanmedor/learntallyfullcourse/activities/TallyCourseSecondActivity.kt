/*
 * Shows the course list from the shared ApplicationLoader instance in a RecyclerView and opens a
 * detail screen when a row is tapped. The adapter reports a tapped position to onItemClick. That
 * position indexes the same tallyCourseModels list to pass the entry's name and htmlFile on. A
 * banner ad is requested in onCreate and destroyed in onDestroy. Both the toolbar up arrow and the
 * back key end in Utility.killActivity.
 */
package com.lanmedor.learntallyfullcourse.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanmedor.learntallyfullcourse.ApplicationLoader
import com.lanmedor.learntallyfullcourse.R
import com.lanmedor.learntallyfullcourse.adapters.TallyCourseAdapter
import com.lanmedor.learntallyfullcourse.interfaces.OnItemClickListener
import com.lanmedor.learntallyfullcourse.views.EqualSpacingItemDecoration
import com.pelvara.livekeeping.utils.Utility
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import kotlinx.android.synthetic.main.activity_tally_course.*

class TallyCourseSecondActivity : AppCompatActivity(), OnItemClickListener {

    // Assigned in onCreate before the RecyclerView can ask it for items.
    private lateinit var mainAdapter: TallyCourseAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tally_course)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Without a "title" extra the action bar shows an empty title.
        var title = ""
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title")!!
        }
        supportActionBar!!.title = title
        // The activity is passed twice, once as the context and once as the click listener. The
        // adapter and onItemClick read the same list, so a reported position maps straight into
        // it.
        mainAdapter = TallyCourseAdapter(this, ApplicationLoader.getInstance().tallyCourseModels, this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // With the default mode of -1 and a LinearLayoutManager, which is vertical by default, the
        // decoration resolves to VERTICAL. Each row then gets 10 on the left, right and top, and
        // only the last row gets it at the bottom.
        recyclerView.addItemDecoration(
            EqualSpacingItemDecoration(
                10
            )
        )
        recyclerView.adapter = mainAdapter
        mainAdapter.notifyDataSetChanged()


        // The banner stays hidden until an ad has actually loaded
        adView.visibility = View.GONE
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                adView.visibility = View.VISIBLE
            }

            // These callbacks do nothing, so a failed load leaves the banner GONE.
            override fun onAdFailedToLoad(errorCode: Int) {}
            override fun onAdOpened() {}
            override fun onAdClosed() {}
            override fun onAdLeftApplication() {}
        }
    }

    // Releases the ad view when the activity is torn down.
    override fun onDestroy() {
        super.onDestroy()
        if (adView != null) {
            adView.destroy()
        }
    }

    // Sends the tapped entry's name as the "title" extra and its htmlFile as the "html" extra.
    override fun onItemClick(position: Int) {
        Utility.callActivity(
            this,
            TallyCourseDetailActivity::class.java,
            "title",
            ApplicationLoader.getInstance().tallyCourseModels[position].name,
            "html",
            ApplicationLoader.getInstance().tallyCourseModels[position].htmlFile
        )
    }

    // Routes the toolbar up arrow through onBackPressed, so both ways out behave the same.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Does not call super, so leaving the screen depends only on Utility.killActivity.
    override fun onBackPressed() {
        Utility.killActivity(this)
    }

}
