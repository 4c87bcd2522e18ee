/*
 * Drives Robolectric activities the way tests need. The class named by an Intent's component is
 * built and set up through resume, then read through its RecyclerView or WebView. Reading and
 * tapping a row both scroll the list to that position and drain the main looper first, because a
 * RecyclerView only has holders for rows it has laid out.
 */
package com.lanmedor.learntallyfullcourse

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Helpers that use a screen as its user does: start it, read its rows, tap one.

fun idle() = shadowOf(Looper.getMainLooper()).idle()

@Suppress("UNCHECKED_CAST")
fun build(intent: Intent) =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<AppCompatActivity>, intent)

fun open(intent: Intent): AppCompatActivity = build(intent).setup().get()

fun launcher(): Intent = RuntimeEnvironment.getApplication().let { it.packageManager.getLaunchIntentForPackage(it.packageName)!! }

fun pageUrl(page: Activity): String? = shadowOf(page.findViewById<WebView>(R.id.webView)!!).lastLoadedUrl

private fun rowView(activity: Activity, position: Int) = activity.findViewById<RecyclerView>(R.id.recyclerView)!!.let {
    it.scrollToPosition(position)
    idle()
    it.findViewHolderForAdapterPosition(position)!!.itemView
}

fun rows(activity: Activity): List<String> =
    (0 until activity.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount)
        .map { rowView(activity, it).findViewById<TextView>(R.id.tvText)!!.text.toString() }

/**
 * nextStartedActivity pops the oldest start not yet read, so it gives null only when the tap
 * starts nothing and earlier starts were already read.
 */
fun tap(activity: Activity, position: Int): Intent? {
    rowView(activity, position).performClick()
    return shadowOf(activity).nextStartedActivity
}
