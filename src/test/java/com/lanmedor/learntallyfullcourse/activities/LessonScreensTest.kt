/*
 * Walks the lesson screens with the shared helpers, going from a topic row to a lesson list to a
 * page, and checks titles, asset URLs, close animations and banner visibility.
 */
package com.lanmedor.learntallyfullcourse.activities

import android.content.Intent
import android.view.View
import com.lanmedor.learntallyfullcourse.R
import com.lanmedor.learntallyfullcourse.build
import com.lanmedor.learntallyfullcourse.idle
import com.lanmedor.learntallyfullcourse.launcher
import com.lanmedor.learntallyfullcourse.open
import com.lanmedor.learntallyfullcourse.pageUrl
import com.lanmedor.learntallyfullcourse.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LessonScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun lessonOpensItsPage() {
        // Row 3 of the main screen opens a lesson list, and row 1 of that list opens the page.
        val page = open(tap(open(tap(open(launcher()), 3)!!), 1)!!)
        assertEquals("Example 2", page.supportActionBar!!.title)
        assertEquals("file:///android_asset/example2.html", pageUrl(page))
    }

    @Test
    fun upOnTheLessonListAndBackOnAPageCloseWithTheReversedSlide() {
        val lessons = open(tap(open(launcher()), 0)!!)
        val page = open(tap(lessons, 0)!!)
        page.onBackPressed()
        shadowOf(lessons).clickMenuItem(android.R.id.home)
        for (screen in listOf(page, lessons)) {
            assertTrue(screen.isFinishing)
            assertEquals(R.anim.slide_in_right, shadowOf(screen).pendingTransitionEnterAnimationResourceId)
            assertEquals(R.anim.slide_out_left, shadowOf(screen).pendingTransitionExitAnimationResourceId)
        }
    }

    @Test
    fun bannerOnEachScreenIsHiddenUntilItsAdHasLoaded() {
        val main = open(launcher())
        // The launcher is checked, and so are the screens that rows 0 and 2 of the main screen
        // open.
        for (intent in listOf(launcher(), tap(main, 0)!!, tap(main, 2)!!)) {
            // After create() alone, the ad's posted load has not run yet, so the banner is still
            // gone; idle() then delivers onAdLoaded, which shows it.
            val banner = build(intent).create().get().findViewById<View>(R.id.adView)!!
            assertEquals(View.GONE, banner.visibility)
            idle()
            assertEquals(View.VISIBLE, banner.visibility)
        }
    }

    @Test
    fun absentExtrasLeaveTheTitleEmptyAndLoadNoPage() {
        // Intents with no extras, for both the page and the lesson list.
        val page = open(Intent(app, TallyCourseDetailActivity::class.java))
        assertEquals("", page.supportActionBar!!.title)
        assertNull(pageUrl(page))
        assertEquals("", open(Intent(app, TallyCourseSecondActivity::class.java)).supportActionBar!!.title)
    }
}
