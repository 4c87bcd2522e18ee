/*
 * Presents the top-level course menu as a list and routes each tap either to a second list screen
 * or straight to a detail page. The item titles live in mainModels, whose index order must match
 * the hard-coded position branches in onItemClick. For list-type items, the sub-list is built on
 * the spot and stored in the shared ApplicationLoader instance before the next activity starts;
 * only the title travels as an intent extra. A banner is shown only after it loads. An
 * interstitial is preloaded so it can be shown when the user backs out, and closing it ends the
 * activity.
 */
package com.lanmedor.learntallyfullcourse.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.lanmedor.learntallyfullcourse.ApplicationLoader
import com.lanmedor.learntallyfullcourse.R
import com.lanmedor.learntallyfullcourse.adapters.TallyCourseAdapter
import com.lanmedor.learntallyfullcourse.interfaces.OnItemClickListener
import com.lanmedor.learntallyfullcourse.models.TallyCourseModel
import com.lanmedor.learntallyfullcourse.utils.ConnectivityHelper
import com.lanmedor.learntallyfullcourse.views.EqualSpacingItemDecoration
import com.pelvara.livekeeping.utils.Utility
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.startapp.android.publish.adsCommon.StartAppAd
import kotlinx.android.synthetic.main.activity_tally_course.*

class TallyCourseActivity : AppCompatActivity(), OnItemClickListener {

    // Backs the adapter by reference, so the adds in onCreate appear after notifyDataSetChanged;
    // its index order is what onItemClick's positions refer to.
    private val mainModels = ArrayList<TallyCourseModel>()
    private lateinit var mainAdapter: TallyCourseAdapter
    private lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tally_course)
        setSupportActionBar(toolbar)
        supportActionBar!!.title = "Tally Course"

        // The activity is passed both as context and as the OnItemClickListener, so row taps
        // arrive in onItemClick with the row index.
        mainAdapter = TallyCourseAdapter(this, mainModels, this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(EqualSpacingItemDecoration(10))
        recyclerView.adapter = mainAdapter
        // The order of these adds fixes positions 0 to 7; reordering or inserting an item requires
        // updating the matching when branches in onItemClick.
        mainModels.add(TallyCourseModel("Tally Course 1"))
        mainModels.add(TallyCourseModel("Tally Course 2"))
        mainModels.add(TallyCourseModel("Example (Passing Entry)"))
        mainModels.add(TallyCourseModel("Other Examples"))
        mainModels.add(TallyCourseModel("Tally Short Keys"))
        mainModels.add(TallyCourseModel("All Entry"))
        mainModels.add(TallyCourseModel("Practice Entry Answer"))
        mainModels.add(TallyCourseModel("GST"))
        // Needed because the items were added after the adapter was attached to the RecyclerView.
        mainAdapter.notifyDataSetChanged()


        //------------------------Ads Programming---------------------------------------------
        adView.visibility = View.GONE
        // The banner stays hidden until onAdLoaded makes it visible, so a failed load leaves no
        // empty space in the layout.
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
        // The interstitial's unit id comes from a string resource, and loading starts right away
        // so an ad may be ready by the time back is pressed.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = resources.getString(R.string.interestial_home_footer)
        loadInterstitialAds()
        // After the ad is closed, a new ad is requested before the activity finishes, so every
        // back press that shows an ad still ends this screen.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {}
            override fun onAdClosed() {
                loadInterstitialAds()
                finish()
            }

            override fun onAdOpened() {}
            override fun onAdLeftApplication() {}
            override fun onAdFailedToLoad(errorCode: Int) {}
        }


        // The splash ad is attempted only when ConnectivityHelper reports a connection; offline
        // launches skip it.
        if (ConnectivityHelper.isConnectingToInternet(this)){
            StartAppAd.showSplash(this, savedInstanceState)
        }
    }

    // Each call builds a fresh AdRequest, because a shown interstitial has to be loaded again
    // before it can be shown a second time.
    private fun loadInterstitialAds() {
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }

    // Back always leads to finish. When an ad is loaded it is shown first and finish runs from
    // onAdClosed; otherwise finish runs immediately.
    override fun onBackPressed() {
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        } else {
            finish()
        }
    }
//_----------------------------------Ads------------------------------------------------
    override fun onDestroy() {
        // The banner is destroyed after the superclass teardown so it stops its work when the
        // activity goes away.
        super.onDestroy()
        if (adView != null) {
            adView.destroy()
        }
    }

    // Positions 0, 1, 3, 5 and 7 build a titled page list, store it in ApplicationLoader, and open
    // TallyCourseSecondActivity with only a "title" extra. Positions 2, 4 and 6 open
    // TallyCourseDetailActivity directly with an "html" asset file name. For example, position 2
    // sends title "Example (Passing Entry)" and html "passing_entry_all_vouchers.html". Any other
    // position does nothing.
    override fun onItemClick(position: Int) {
        when (position) {
            0 -> {
                val courseOneModels: ArrayList<TallyCourseModel> = ArrayList()
                courseOneModels.add(TallyCourseModel("Introduction of Tally", "introduction.html"))
                courseOneModels.add(TallyCourseModel("Introduction of Accounting", "accounting.html"))
                courseOneModels.add(TallyCourseModel("Types of Accounts", "types_of_accounts.html"))
                courseOneModels.add(TallyCourseModel("List of Ledger", "list_of_ledger.html"))
                courseOneModels.add(TallyCourseModel("Accounts Voucher", "accounts_voucher.html"))
                // Each tap builds a new list and replaces whatever list was stored before. It must
                // be stored before callActivity, since the started screen receives no list in its
                // intent.
                ApplicationLoader.getInstance().setTallyCourseModels(courseOneModels)
                Utility.callActivity(this, TallyCourseSecondActivity::class.java, "title", mainModels[position].name)
            }
            1 -> {
                val courseTwoModels: ArrayList<TallyCourseModel> = ArrayList()
                courseTwoModels.add(TallyCourseModel("Create a Company", "create_company.html"))
                courseTwoModels.add(TallyCourseModel("Shut Company", "shut_company.html"))
                courseTwoModels.add(TallyCourseModel("Select Company", "select_company.html"))
                courseTwoModels.add(TallyCourseModel("Delete Company", "delete_company.html"))
                courseTwoModels.add(TallyCourseModel("Create Ledger", "create_ledger.html"))
                courseTwoModels.add(TallyCourseModel("Alter or Delete Ledger", "alter_delete_ledger.html"))
                courseTwoModels.add(TallyCourseModel("Voucher Entry", "voucher_entry.html"))
                courseTwoModels.add(TallyCourseModel("Delete Voucher Entry", "delete_edit_voucher.html"))
                ApplicationLoader.getInstance().setTallyCourseModels(courseTwoModels)
                Utility.callActivity(this, TallyCourseSecondActivity::class.java, "title", mainModels[position].name)
            }
            // Single-page items skip the second list and pass the asset file name under "html",
            // which the detail screen appends to the android_asset path.
            2 -> Utility.callActivity(this, TallyCourseDetailActivity::class.java, "title", mainModels[position].name, "html", "passing_entry_all_vouchers.html")
            3 -> {
                val exampleModels: ArrayList<TallyCourseModel> = ArrayList()
                exampleModels.add(TallyCourseModel("Example 1", "example1.html"))
                exampleModels.add(TallyCourseModel("Example 2", "example2.html"))
                exampleModels.add(TallyCourseModel("Example 3", "example3.html"))
                exampleModels.add(TallyCourseModel("Example 4", "example4.html"))
                exampleModels.add(TallyCourseModel("Example 5", "example5.html"))
                exampleModels.add(TallyCourseModel("Example 6", "example6.html"))
                // Same pattern as positions 0 and 1: store the list, then open the second screen
                // with the tapped row's name as its title.
                ApplicationLoader.getInstance().setTallyCourseModels(exampleModels)
                Utility.callActivity(this, TallyCourseSecondActivity::class.java, "title", mainModels[position].name)
            }
            4 -> Utility.callActivity(this, TallyCourseDetailActivity::class.java, "title", mainModels[position].name, "html", "all_short_cut_keys.html")
            5 -> {
                val allEntryModels: ArrayList<TallyCourseModel> = ArrayList()
                allEntryModels.add(TallyCourseModel("Entry No 1", "entry_1.html"))
                allEntryModels.add(TallyCourseModel("Entry No 2", "entry_2.html"))
                allEntryModels.add(TallyCourseModel("Entry No 3", "entry_3.html"))
                allEntryModels.add(TallyCourseModel("Entry No 4", "entry_4.html"))
                allEntryModels.add(TallyCourseModel("Entry No 5", "entry_5.html"))
                allEntryModels.add(TallyCourseModel("Entry No 6", "entry_6.html"))
                allEntryModels.add(TallyCourseModel("Entry No 7", "entry_7.html"))
                allEntryModels.add(TallyCourseModel("Entry No 8", "entry_8.html"))
                allEntryModels.add(TallyCourseModel("Entry No 9", "entry_9.html"))
                allEntryModels.add(TallyCourseModel("Entry No 10", "entry_10.html"))
                allEntryModels.add(TallyCourseModel("Entry No 11", "entry_11.html"))
                allEntryModels.add(TallyCourseModel("Entry No 12", "entry_12.html"))
                allEntryModels.add(TallyCourseModel("Entry No 13", "entry_13.html"))
                allEntryModels.add(TallyCourseModel("Entry No 14", "entry_14.html"))
                allEntryModels.add(TallyCourseModel("Entry No 15", "entry_15.html"))
                allEntryModels.add(TallyCourseModel("Entry No 16", "entry_16.html"))
                allEntryModels.add(TallyCourseModel("Entry No 17", "entry_17.html"))
                allEntryModels.add(TallyCourseModel("Entry No 18", "entry_18.html"))
                allEntryModels.add(TallyCourseModel("Entry No 19", "entry_19.html"))
                allEntryModels.add(TallyCourseModel("Entry No 20", "entry_20.html"))
                allEntryModels.add(TallyCourseModel("Entry No 21", "entry_21.html"))
                allEntryModels.add(TallyCourseModel("Entry No 22", "entry_22.html"))
                allEntryModels.add(TallyCourseModel("Entry No 23", "entry_23.html"))
                allEntryModels.add(TallyCourseModel("Entry No 24", "entry_24.html"))
                // This list holds 24 pages, numbered consecutively in both title and file name.
                ApplicationLoader.getInstance().setTallyCourseModels(allEntryModels)
                Utility.callActivity(this, TallyCourseSecondActivity::class.java, "title", mainModels[position].name)
            }
            6 -> Utility.callActivity(this, TallyCourseDetailActivity::class.java, "title", mainModels[position].name, "html", "pass_entry_answer.html")
            7 -> {
                val gstModels: ArrayList<TallyCourseModel> = ArrayList()
                gstModels.add(TallyCourseModel("CGST and SGST Entry", "cgst_sgst_entry.html"))
                gstModels.add(TallyCourseModel("IGST Entry", "igst_entry.html"))
                gstModels.add(TallyCourseModel("Cash and Bank GST", "cash_bank_entry.html"))
                gstModels.add(TallyCourseModel("Part 1", "gstpart1.html"))
                gstModels.add(TallyCourseModel("Part 2", "gstpart2.html"))
                gstModels.add(TallyCourseModel("Part 3", "gstpart3.html"))
                gstModels.add(TallyCourseModel("Part 4", "gstpart4.html"))
                gstModels.add(TallyCourseModel("Part 5", "gstpart5.html"))
                ApplicationLoader.getInstance().setTallyCourseModels(gstModels)
                // Every list-building branch ends the same way, so a new list-type item needs both
                // a mainModels entry and a branch like this one.
                Utility.callActivity(this, TallyCourseSecondActivity::class.java, "title", mainModels[position].name)
            }
        }
    }

    // Adds the rating, feedback and more-apps entries from R.menu.menu; onOptionsItemSelected
    // handles those ids.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Tries the store link first and falls back to the web link when no activity can
            // handle it, signalled by ActivityNotFoundException.
            R.id.menu_rating -> {
                try {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.about_us_play_store_link)))
                    startActivity(i)
                } catch (e: ActivityNotFoundException) {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.about_us_web_link)))
                    startActivity(i)
                }
                return true
            }
            R.id.FeedBack -> {
                val selectorIntent = Intent(Intent.ACTION_SENDTO)
                // Each part is passed through Uri.encode so spaces or '&' in the resource strings
                // do not break the mailto query.
                selectorIntent.data = Uri.parse("mailto:" + Uri.encode(resources.getString(R.string.email))
                        + "?subject=" + Uri.encode(resources.getString(R.string.subject))
                        + "&body=" + Uri.encode(resources.getString(R.string.email_body)))
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that can send email.
                startActivity(Intent.createChooser(selectorIntent, "Send mail..."))
                return true
            }
            // Uses the same store-then-web fallback as the rating item, but with the more-apps
            // links.
            R.id.more_App -> {
                try {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.more_apps_play_store_link)))
                    startActivity(i)
                } catch (e: ActivityNotFoundException) {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.more_apps_web_link)))
                    startActivity(i)
                }
                return true
            }
        }
        // Ids not handled above, including any default ones, are passed to the superclass.
        return super.onOptionsItemSelected(item)
    }

}
