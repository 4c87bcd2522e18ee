/*
 * Starts new screens and handles a few small UI and image jobs, all through a stateless object.
 * Most helpers build or take an Intent, add up to four extras, and start the target with a Bundle
 * from ActivityOptions.makeCustomAnimation, so each screen enters and leaves with fixed slide
 * resources. The "New" variants also clear the current task so the target becomes its only
 * activity, and killActivity finishes a screen with the opposite slide. The rest filters
 * whitespace out of an EditText and downloads an image URL into Base64 JPEG text. No state is kept
 * between calls, so the helpers can be called in any order.
 */
package com.pelvara.livekeeping.utils

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.InputFilter
import android.util.Base64
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.lanmedor.learntallyfullcourse.R

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL

//To open new activity
object Utility {
    // To open new activity from any context
    fun callActivity(context: Context, myIntent: Intent) {
        // The caller's Intent is passed on unchanged, so any flags and extras already on it are
        // kept; the new screen enters with slide_in_left while the old one leaves with
        // slide_out_right.
        context.startActivity(
                myIntent, ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_left,
                R.anim.slide_out_right
        ).toBundle()
        )
    }

    // The context must be an AppCompatActivity
    fun callActivityForResult(context: Context, myIntent: Intent, code: Int) {
        // The same animation pair as callActivity; the cast below throws ClassCastException when
        // context is not an AppCompatActivity, such as an application context, and the result
        // comes back to that activity's onActivityResult tagged with code.
        val bundle: Bundle? = ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_left,
                R.anim.slide_out_right
        ).toBundle()
        (context as AppCompatActivity).startActivityForResult(myIntent, code, bundle)
    }

    /**
     * Builds an explicit Intent for the class with no extras.
     */
    fun callActivity(context: Context, classes: Class<*>) {
        context.startActivity(
                Intent(context, classes), ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_left,
                R.anim.slide_out_right
        ).toBundle()
        )
    }

    /**
     * A null value is still stored under key, so the receiving screen reads null from
     * getStringExtra rather than finding the key absent.
     */
    fun callActivity(context: Context, classes: Class<*>, key: String, value: String?) {
        val intent = Intent(context, classes)
        intent.putExtra(key, value)
        context.startActivity(
                intent, ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_left,
                R.anim.slide_out_right
        ).toBundle()
        )
    }

    fun callActivity(context: Context, classes: Class<*>, key: String, value: Boolean?) {
        val intent = Intent(context, classes)
        // Intent has no putExtra for a nullable Boolean, so the cast selects the Serializable
        // overload; a null value is stored as a null entry under key.
        intent.putExtra(key, value as Serializable?)
        context.startActivity(
                intent, ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_left,
                R.anim.slide_out_right
        ).toBundle()
        )
    }

    fun callActivity(
            context: Context,
            classes: Class<*>,
            key: String,
            value: Boolean?,
            key2: String,
            value2: String
    ) {
        val intent = Intent(context, classes)
        // Same Serializable cast as the single-Boolean overload; value2 is non-null and goes
        // through the String overload.
        intent.putExtra(key, value as Serializable?)
        intent.putExtra(key2, value2)
        context.startActivity(
                intent, ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_left,
                R.anim.slide_out_right
        ).toBundle()
        )
    }

    fun callActivity(context: Context, classes: Class<*>, key: String, value: Int?) {
        val intent = Intent(context, classes)
        // A nullable Int also needs the Serializable overload, and null is stored as a null entry.
        intent.putExtra(key, value as Serializable?)
        context.startActivity(
                intent, ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_left,
                R.anim.slide_out_right
        ).toBundle()
        )
    }

    fun callActivity(
            context: Context, classes: Class<*>, key1: String, value1: Int, key2: String,
            value2: String
    ) {
        val intent = Intent(context, classes)
        // Non-null Int uses the primitive int overload, so the receiver reads it with getIntExtra.
        intent.putExtra(key1, value1)
        intent.putExtra(key2, value2)
        context.startActivity(
                intent, ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_left,
                R.anim.slide_out_right
        ).toBundle()
        )
    }

    fun callActivity(
            context: Context, classes: Class<*>, key1: String, value1: String, key2: String,
            value2: String
    ) {
        val intent = Intent(context, classes)
        intent.putExtra(key1, value1)
        intent.putExtra(key2, value2)
        context.startActivity(
                intent, ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_left,
                R.anim.slide_out_right
        ).toBundle()
        )
    }

    /**
     * Extras are written in argument order; if two keys are equal the later value replaces the
     * earlier one, because the extras are a key-to-value map.
     */
    fun callActivity(
            context: Context, classes: Class<*>, key1: String, value1: String, key2: String,
            value2: String, key3: String, value3: String
    ) {
        val intent = Intent(context, classes)
        intent.putExtra(key1, value1)
        intent.putExtra(key2, value2)
        intent.putExtra(key3, value3)
        context.startActivity(
                intent, ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_left,
                R.anim.slide_out_right
        ).toBundle()
        )
    }

    fun callActivity(
            context: Context, classes: Class<*>, key1: String, value1: String, key2: String,
            value2: String, key3: String, value3: String, key4: String, value4: String
    ) {
        // Four String extras; the overloads are picked by parameter count and types, so argument
        // order matters.
        val intent = Intent(context, classes)
        intent.putExtra(key1, value1)
        intent.putExtra(key2, value2)
        intent.putExtra(key3, value3)
        intent.putExtra(key4, value4)
        context.startActivity(
                intent, ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_left,
                R.anim.slide_out_right
        ).toBundle()
        )
    }

    fun callActivity(
            context: Context, classes: Class<*>, key1: String, value1: Int, key2: String,
            value2: Boolean
    ) {
        val intent = Intent(context, classes)
        // value2 is a non-null Boolean and uses the primitive boolean overload.
        intent.putExtra(key1, value1)
        intent.putExtra(key2, value2)
        context.startActivity(
                intent, ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_left,
                R.anim.slide_out_right
        ).toBundle()
        )
    }

    fun callActivity(
            context: Context, classes: Class<*>, key1: String, value1: Int, key2: String,
            value2: Int
    ) {
        val intent = Intent(context, classes)
        // Two primitive int extras.
        intent.putExtra(key1, value1)
        intent.putExtra(key2, value2)
        context.startActivity(
                intent, ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_left,
                R.anim.slide_out_right
        ).toBundle()
        )
    }

    fun callActivity(
            context: Context, classes: Class<*>, key1: String, value1: Int, key2: String,
            value2: Boolean, key3: String, value3: String
    ) {
        val intent = Intent(context, classes)
        // Int, Boolean and String extras, each through its own typed overload.
        intent.putExtra(key1, value1)
        intent.putExtra(key2, value2)
        intent.putExtra(key3, value3)
        context.startActivity(
                intent, ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_left,
                R.anim.slide_out_right
        ).toBundle()
        )
    }

    fun callActivity(
            context: Context, classes: Class<*>, key1: String, value1: Int, key2: String,
            value2: Int, key3: String, value3: String
    ) {
        val intent = Intent(context, classes)
        // Two int extras followed by a String extra.
        intent.putExtra(key1, value1)
        intent.putExtra(key2, value2)
        intent.putExtra(key3, value3)
        context.startActivity(
                intent, ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_left,
                R.anim.slide_out_right
        ).toBundle()
        )
    }

    // To open new activity from any context with finish type
    fun callNewActivity(context: Context, classes: Class<*>) {
        // Any exception thrown while building or starting the activity, such as
        // ActivityNotFoundException, is caught and ignored, so the caller gets no indication that
        // nothing opened.
        try {
            val intent = Intent(context, classes)
            // CLEAR_TASK takes effect only together with NEW_TASK: the task's existing activities
            // are finished first, so Back from the new screen leaves the task instead of returning
            // to them.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(
                    intent, ActivityOptions.makeCustomAnimation(
                    context,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
            ).toBundle()
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Assigning flags replaces any flags already on the caller's Intent, and unlike the Class
     * overload this one has no try, so start failures propagate.
     */
    fun callNewActivity(context: Context, myIntent: Intent) {
        myIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(
                myIntent, ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_left,
                R.anim.slide_out_right
        ).toBundle()
        )
    }

    /**
     * Clears the task the same way, but with the steady enter animation: the new screen stays in
     * place while the old one slides out to the right.
     */
    fun callNewActivityClosePassCode(context: Context, classes: Class<*>) {
        val intent = Intent(context, classes)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(
                intent, ActivityOptions.makeCustomAnimation(
                context,
                R.anim.steady,
                R.anim.slide_out_right
        ).toBundle()
        )
    }

    /**
     * A null activity is ignored; System.gc() is only a request to the runtime, and the transition
     * set after finish() slides in from the right and out to the left, the reverse of the opening
     * slide.
     */
    fun killActivity(appCompatActivity: AppCompatActivity?) {
        if (appCompatActivity != null) {
            System.gc()
            appCompatActivity.finish()
            appCompatActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    // To open new activity sliding in from the bottom
    fun callFromBottomActivity(context: Context, classes: Class<*>) {
        // slide_in_up brings the new screen in from the bottom, while the steady exit keeps the
        // current screen still beneath it.
        context.startActivity(
                Intent(context, classes), ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_up,
                R.anim.steady
        ).toBundle()
        )
    }

    // To block whitespace
    fun notAllowedWhiteSpace(editText: EditText) {
        // Setting filters replaces every filter already on the EditText, such as a length limit.
        // Returning "" rejects the whole inserted chunk if any character in it is whitespace, so
        // pasting "ab c" inserts nothing at all, not "abc".
        editText.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                if (Character.isWhitespace(source[i])) {
                    return@InputFilter ""
                }
            }
            // Null tells the framework to accept the input unchanged.
            null
        })
    }

    // Get Url To Base64 format
    fun getBase64StringFromImageUrl(src: String): String {
        // The call blocks until the download finishes; on Android, running it on the main thread
        // throws NetworkOnMainThreadException, which is not an IOException and so passes through
        // the catch below.
        try {
            val url = URL(src)
            // The cast holds for http and https URLs; another scheme gives a connection type that
            // fails the cast with ClassCastException, which is not caught.
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val input = connection.inputStream
            // use closes the stream even if decoding throws; the bitmap is fully decoded before
            // disconnect is called.
            val myBitmap = input.use { BitmapFactory.decodeStream(it) }
            connection.disconnect()
            // A response that is not an image, such as an error page, decodes to null.
            if (myBitmap == null) return ""

            //Following two lines are used for create byteArray of image
            val byteArrayOutputStream = ByteArrayOutputStream()
            // Quality 100 re-encodes the bitmap as JPEG, which has no alpha channel, so any
            // transparency in the source is lost. Base64.DEFAULT breaks the output into lines of
            // 76 characters, so a receiver expecting a single-line string must strip the newlines.
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)

            //This will return the encoded string of your Bitmap Image
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
        } catch (e: IOException) {
            // Any IOException, including a malformed URL, gives an empty string, as does a response
            // that is not an image, so callers must treat "" as failure.
            return ""
        }

    }
}
