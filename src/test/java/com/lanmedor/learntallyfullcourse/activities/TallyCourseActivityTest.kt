/*
 * Exercises the main topic screen: its title and eight rows, where each row leads, the
 * interstitial on Back, the menu's store, web and mail links, and the StartApp splash as
 * connectivity changes. The ad classes post their load and show callbacks to the main looper. That
 * is why idle(), or full setup, decides whether an ad has loaded.
 */
package com.lanmedor.learntallyfullcourse.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import com.lanmedor.learntallyfullcourse.ApplicationLoader
import com.lanmedor.learntallyfullcourse.R
import com.lanmedor.learntallyfullcourse.build
import com.lanmedor.learntallyfullcourse.idle
import com.lanmedor.learntallyfullcourse.launcher
import com.lanmedor.learntallyfullcourse.open
import com.lanmedor.learntallyfullcourse.pageUrl
import com.lanmedor.learntallyfullcourse.rows
import com.lanmedor.learntallyfullcourse.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class TallyCourseActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun launcherShowsTitleAndTheEightTopicsInOrder() {
        val main = open(launcher())
        assertEquals("Tally Course", main.supportActionBar!!.title)
        assertEquals(
            listOf(
                "Tally Course 1", "Tally Course 2", "Example (Passing Entry)", "Other Examples",
                "Tally Short Keys", "All Entry", "Practice Entry Answer", "GST"
            ),
            rows(main)
        )
    }

    @Test
    fun topicWithLessonsOpensItsLessonList() {
        val lessons = open(tap(open(launcher()), 1)!!)
        assertTrue(lessons is TallyCourseSecondActivity)
        assertEquals("Tally Course 2", lessons.supportActionBar!!.title)
        assertEquals(
            listOf(
                "Create a Company", "Shut Company", "Select Company", "Delete Company", "Create Ledger",
                "Alter or Delete Ledger", "Voucher Entry", "Delete Voucher Entry"
            ),
            rows(lessons)
        )
    }

    @Test
    fun onePageTopicOpensItsPageDirectly() {
        val page = open(tap(open(launcher()), 4)!!)
        assertTrue(page is TallyCourseDetailActivity)
        assertEquals("Tally Short Keys", page.supportActionBar!!.title)
        assertEquals("file:///android_asset/all_short_cut_keys.html", pageUrl(page))
    }

    @Test
    fun everyPageThatATopicHandsOnIsAnAssetWithItsHeading() {
        val main = open(launcher())
        // A topic hands on either one page, through the html and title extras, or a lesson list
        // that it leaves in ApplicationLoader as name and htmlFile pairs. The loader is read right
        // after each tap because the next list topic replaces it.
        val pages = (0 until 8).flatMap { topic ->
            val next = tap(main, topic)!!
            next.getStringExtra("html")?.let { listOf(next.getStringExtra("title") to it) }
                ?: ApplicationLoader.getInstance().tallyCourseModels.map { it.name to it.htmlFile }
        }
        // Total pages across all eight topics; adding or removing a lesson changes this number.
        assertEquals(54, pages.size)
        for ((heading, page) in pages) {
            // The asset path is the failure message, so a failure names the page whose h1 does not
            // match.
            assertTrue(page, main.assets.open(page).reader().readText().contains("<h1>$heading</h1>"))
        }
    }

    @Test
    fun backShowsALoadedInterstitialWhoseClosingEndsTheScreen() {
        val main = open(launcher())
        // After full setup the interstitial is loaded. Back calls show(), which posts its open and
        // close callbacks, so the screen finishes only when idle() runs them.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        idle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun backWithNoInterstitialLoadedEndsTheScreenAtOnce() {
        // Built only to create(), the screen has no loaded interstitial, so Back has to finish it
        // at once.
        val main = build(launcher()).create().get()
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun rateOpensTheStoreLinkOrElseTheWebLink() =
        storeLinkOrElseWebLink(R.id.menu_rating, R.string.about_us_play_store_link, R.string.about_us_web_link)

    @Test
    fun moreAppsOpensTheStoreLinkOrElseTheWebLink() =
        storeLinkOrElseWebLink(R.id.more_App, R.string.more_apps_play_store_link, R.string.more_apps_web_link)

    /**
     * Shared by the rate and more-apps items. With no activity check, the store link starts
     * directly. With checks on and only the web link resolvable, the same item has to fall back to
     * the web link.
     */
    private fun storeLinkOrElseWebLink(item: Int, store: Int, web: Int) {
        val main = open(launcher())
        shadowOf(main).clickMenuItem(item)
        assertEquals(app.getString(store), shadowOf(main).nextStartedActivity.dataString)
        // Only a browser is installed now: the store link finds no app.
        shadowOf(app).checkActivities(true)
        // The package and class names are arbitrary; any ResolveInfo for the web link's VIEW
        // intent makes that link resolvable.
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(web))), browser)
        shadowOf(main).clickMenuItem(item)
        assertEquals(app.getString(web), shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun feedbackOffersAChooserForAMailtoWithEachPartEncoded() {
        val main = open(launcher())
        shadowOf(main).clickMenuItem(R.id.FeedBack)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The address and each query part are decoded separately, so the encoded text has to
        // round-trip to exactly the email, subject and body strings, with no other parameters.
        val (address, query) = mail.dataString!!.removePrefix("mailto:").split("?")
        val parts = query.split("&").associate { it.substringBefore("=") to Uri.decode(it.substringAfter("=")) }
        assertEquals(app.getString(R.string.email), Uri.decode(address))
        assertEquals(mapOf("subject" to app.getString(R.string.subject), "body" to app.getString(R.string.email_body)), parts)
    }

    @Test
    fun splashIsAskedForOnlineAndNotOffline() {
        open(launcher())
        // showSplash logs one line per call, and the default connected network gives exactly one.
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size)
        val disconnected = ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED
        )
        // No active network (null) and a disconnected Wi-Fi network both count as offline. The log
        // is reset before each start so that only that start's splash is counted.
        for (offline in listOf(null, disconnected)) {
            ShadowLog.reset()
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(offline)
            open(launcher())
            assertTrue(ShadowLog.getLogsForTag("StartAppAd").isEmpty())
        }
    }
}
