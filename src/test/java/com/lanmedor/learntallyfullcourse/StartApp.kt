/*
 * Keeps a stack of open screens that starts with the launcher, and applies each input to the top
 * screen. An input of digits taps a row, "back" presses Back, and anything else clicks the menu
 * item with that id name. Intents aimed at this app open and push a new screen, and other Intents
 * are only printed. A screen that finishes is popped, and the run ends when the stack is empty.
 */
package com.lanmedor.learntallyfullcourse

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The README's start command, not a test: starts the manifest's launcher activity in Robolectric
 * as Android does and prints what its screen shows. -Dinput=2,back,menu_rating taps row 2, then
 * presses Back, then selects a menu item, printing each screen or link that opens.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val screens = ArrayDeque(listOf(show(launcher())))
        // A blank or missing property runs no steps, and empty items such as the middle of
        // "2,,back" are skipped.
        for (input in System.getProperty("input", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }) {
            val screen = screens.last()
            println("> $input")
            val next = when {
                input.all { it.isDigit() } -> tap(screen, input.toInt())
                input == "back" -> { screen.onBackPressed(); idle(); null }
                else -> {
                    // "up" maps to the action bar's home button; getIdentifier returns 0 for a
                    // name with no matching id.
                    val id = if (input == "up") android.R.id.home else app.resources.getIdentifier(input, "id", app.packageName)
                    shadowOf(screen).clickMenuItem(id)
                    shadowOf(screen).nextStartedActivity
                }
            }
            when {
                next == null -> {}
                // Only this app's own activities are opened; any other Intent, such as a store
                // link or a mail chooser, is printed with its data or with the data of the Intent
                // it wraps.
                next.component?.packageName == app.packageName -> screens.addLast(show(next))
                else -> println("opens: ${next.action} ${next.data ?: next.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.data}")
            }
            // Checked after every kind of step, so a tap or a menu item that closes the screen is
            // caught as well as Back. A resource id of 0 or less means no transition was set.
            if (screen.isFinishing) {
                screens.removeLast()
                println("[${screen.javaClass.simpleName}] closed, pending transition " +
                        shadowOf(screen).pendingTransitionEnterAnimationResourceId.let { if (it <= 0) "none" else screen.resources.getResourceEntryName(it) })
                if (screens.isEmpty()) return
                println("back on [${screens.last().javaClass.simpleName}] ${screens.last().supportActionBar!!.title}")
            }
        }
    }

    private fun show(intent: Intent): AppCompatActivity {
        val screen = open(intent)
        println("[${screen.javaClass.simpleName}] ${screen.supportActionBar!!.title}")
        ShadowLog.getLogsForTag("StartAppAd").forEach { println("  StartAppAd: ${it.msg}") }
        ShadowLog.reset()
        println("  banner: " + if (screen.findViewById<View>(R.id.adView)!!.visibility == View.VISIBLE) "shown" else "hidden")
        if (screen.findViewById<RecyclerView>(R.id.recyclerView) != null) {
            rows(screen).forEachIndexed { i, row -> println("  $i. $row") }
        }
        if (screen.findViewById<WebView>(R.id.webView) != null) {
            val url = pageUrl(screen)
            println("  page: $url")
            val page = url?.let { runCatching { screen.assets.open(it.removePrefix("file:///android_asset/")) }.getOrNull() }
            println("  " + (page?.reader()?.readText()?.replace(Regex("<title>.*</title>|<[^>]*>|\\s+"), " ")?.trim() ?: "(no page)"))
        }
        return screen
    }
}
