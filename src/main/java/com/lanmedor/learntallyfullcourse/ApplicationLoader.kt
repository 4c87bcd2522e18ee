package com.lanmedor.learntallyfullcourse

import android.app.Application
import com.lanmedor.learntallyfullcourse.models.TallyCourseModel

/**
 * The app's Application. It holds the lessons of the topic last opened, which the main screen
 * sets before it opens the lesson list.
 */
class ApplicationLoader : Application() {

    var tallyCourseModels = ArrayList<TallyCourseModel>()
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    fun setTallyCourseModels(models: ArrayList<TallyCourseModel>) {
        tallyCourseModels = models
    }

    companion object {
        private lateinit var instance: ApplicationLoader

        @JvmStatic
        fun getInstance(): ApplicationLoader = instance
    }
}
