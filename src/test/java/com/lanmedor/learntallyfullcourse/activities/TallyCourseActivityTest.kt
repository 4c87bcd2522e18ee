package com.lanmedor.learntallyfullcourse.activities

import com.lanmedor.learntallyfullcourse.ApplicationLoader
import com.lanmedor.learntallyfullcourse.open
import com.lanmedor.learntallyfullcourse.rows
import com.lanmedor.learntallyfullcourse.tap
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TallyCourseActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val launcher: Intent get() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    @Test
    fun launcherShowsTitleAndTheEightTopicsInOrder() {
        val main = open(launcher)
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
    fun everyPageThatATopicHandsOnIsAnAssetWithItsHeading() {
        val main = open(launcher)
        val pages = (0 until 8).flatMap { topic ->
            val next = tap(main, topic)!!
            next.getStringExtra("html")?.let { listOf(next.getStringExtra("title") to it) }
                ?: ApplicationLoader.getInstance().tallyCourseModels.map { it.name to it.htmlFile }
        }
        assertEquals(54, pages.size)
        for ((heading, page) in pages) {
            assertTrue(page, main.assets.open(page).reader().readText().contains("<h1>$heading</h1>"))
        }
    }
}
