/*
 * Holds one course entry: the name shown in the list and the htmlFile passed to the detail screen.
 * Both default to an empty string.
 */
package com.lanmedor.learntallyfullcourse.models

class TallyCourseModel(
    val name: String = "",
    val htmlFile: String = ""
)
