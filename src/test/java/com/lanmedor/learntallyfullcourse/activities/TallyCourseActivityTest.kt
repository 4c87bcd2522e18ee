package com.lanmedor.learntallyfullcourse.activities

import com.lanmedor.learntallyfullcourse.open
import com.lanmedor.learntallyfullcourse.rows
import android.content.Intent
import org.junit.Assert.assertEquals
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
}
