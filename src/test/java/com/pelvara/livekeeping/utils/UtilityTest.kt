/*
 * Tests Utility's activity-opening helpers, its whitespace filter and its image download, using a
 * bare AppCompatActivity. Every opening call is read back from the activity's next
 * started-for-result record. The check covers the target class and the enter and exit animation
 * ids in the launch options bundle. The image test serves a PNG and an HTML page from a loopback
 * HttpServer on a free port.
 */
package com.pelvara.livekeeping.utils

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.lanmedor.learntallyfullcourse.R
import com.lanmedor.learntallyfullcourse.activities.TallyCourseDetailActivity
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity.IntentForResult
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class UtilityTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val target = TallyCourseDetailActivity::class.java
    private val newTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

    /**
     * The defaults are the slide pair most calls use. Reading the record also pops it, so each
     * call is checked exactly once.
     */
    private fun started(enter: Int = R.anim.slide_in_left, exit: Int = R.anim.slide_out_right): IntentForResult {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(target.name, started.intent.component!!.className)
        assertEquals(enter, started.options.getInt("android:activity.animEnterRes"))
        assertEquals(exit, started.options.getInt("android:activity.animExitRes"))
        return started
    }

    @Test
    fun eachCallActivityOverloadOpensTheScreenWithItsExtrasAndTheSlide() {
        // Each lambda pairs one callActivity overload with the extras it must put. Casts such as
        // null as Boolean? and 5 as Int? choose which overload Kotlin resolves.
        val calls: List<Pair<() -> Unit, Map<String, Any?>>> = listOf(
            { Utility.callActivity(activity, Intent(activity, target).putExtra("a", "x")) } to mapOf("a" to "x"),
            { Utility.callActivity(activity, target) } to mapOf(),
            { Utility.callActivity(activity, target, "a", "x") } to mapOf("a" to "x"),
            { Utility.callActivity(activity, target, "a", null as Boolean?) } to mapOf("a" to null),
            { Utility.callActivity(activity, target, "a", true, "b", "x") } to mapOf("a" to true, "b" to "x"),
            { Utility.callActivity(activity, target, "a", 5 as Int?) } to mapOf("a" to 5),
            { Utility.callActivity(activity, target, "a", 5, "b", "x") } to mapOf("a" to 5, "b" to "x"),
            { Utility.callActivity(activity, target, "a", "x", "b", "y") } to mapOf("a" to "x", "b" to "y"),
            { Utility.callActivity(activity, target, "a", "x", "b", "y", "c", "z") } to mapOf("a" to "x", "b" to "y", "c" to "z"),
            { Utility.callActivity(activity, target, "a", "x", "b", "y", "c", "z", "d", "w") } to
                    mapOf("a" to "x", "b" to "y", "c" to "z", "d" to "w"),
            { Utility.callActivity(activity, target, "a", 5, "b", true) } to mapOf("a" to 5, "b" to true),
            { Utility.callActivity(activity, target, "a", 5, "b", 6) } to mapOf("a" to 5, "b" to 6),
            { Utility.callActivity(activity, target, "a", 5, "b", true, "c", "z") } to mapOf("a" to 5, "b" to true, "c" to "z"),
            { Utility.callActivity(activity, target, "a", 5, "b", 6, "c", "z") } to mapOf("a" to 5, "b" to 6, "c" to "z"),
        )
        for ((call, extras) in calls) {
            call()
            val bundle = started().intent.extras
            // A null bundle counts as no extras. Every key is read back, so an unexpected extra
            // also fails.
            assertEquals(extras, bundle?.keySet()?.associateWith { bundle.get(it) } ?: emptyMap<String, Any?>())
        }
    }

    @Test
    fun otherOpeningCallsSetTheirRequestFlagsAndAnimations() {
        Utility.callActivityForResult(activity, Intent(activity, target), 7)
        assertEquals(7, started().requestCode)
        Utility.callNewActivity(activity, target)
        assertEquals(newTask, started().intent.flags)
        // callNewActivity replaces the flags rather than adding to them, so the SINGLE_TOP flag
        // set beforehand is gone afterwards.
        Utility.callNewActivity(activity, Intent(activity, target).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
        assertEquals(newTask, started().intent.flags)
        Utility.callNewActivityClosePassCode(activity, target)
        assertEquals(newTask, started(R.anim.steady, R.anim.slide_out_right).intent.flags)
        Utility.callFromBottomActivity(activity, target)
        started(R.anim.slide_in_up, R.anim.steady)
        // A screen that no app can open is swallowed by callNewActivity, and null is ignored by killActivity.
        shadowOf(activity.application).checkActivities(true)
        // String::class.java resolves to no activity once checks are on.
        Utility.callNewActivity(activity, String::class.java)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        Utility.killActivity(null)
    }

    @Test
    fun notAllowedWhiteSpaceDropsEachChunkThatHasWhitespace() {
        // The filter judges each inserted chunk on its own: "c d" and the tab contain whitespace
        // and are dropped, while "ab" and "e" are kept, which gives abe.
        val field = EditText(activity)
        Utility.notAllowedWhiteSpace(field)
        field.setText("ab")
        field.text.append("c d")
        field.text.append("\t")
        field.text.append("e")
        assertEquals("abe", field.text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun imageUrlTurnsIntoBase64AndAPageOrAnUnreachableOneIntoEmpty() {
        // A 4x3 PNG serves as the image; NATIVE graphics mode lets Bitmap encode and decode real
        // pixels.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/image.png") { exchange ->
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.createContext("/error.html") { exchange ->
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { it.write("<h1>Not here</h1>".toByteArray()) }
        }
        server.start()
        val url = "http://localhost:${server.address.port}/image.png"
        try {
            val jpeg = Base64.decode(Utility.getBase64StringFromImageUrl(url), Base64.DEFAULT)
            val image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
            // The result decodes to a JPEG, recognised by its leading 0xFF 0xD8 bytes, that keeps
            // the 4x3 size.
            assertEquals(listOf(0xFF, 0xD8, 4, 3), listOf(jpeg[0].toInt() and 0xFF, jpeg[1].toInt() and 0xFF, image.width, image.height))
            assertEquals("", Utility.getBase64StringFromImageUrl("http://localhost:${server.address.port}/error.html"))
        } finally {
            server.stop(0)
        }
        // Once the server is stopped its port refuses connections, so the same URL now gives an
        // empty string.
        assertEquals("", Utility.getBase64StringFromImageUrl(url))
    }
}
