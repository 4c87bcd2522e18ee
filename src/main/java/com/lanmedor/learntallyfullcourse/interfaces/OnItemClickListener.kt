/*
 * A callback the list adapter uses to tell its host which row position was tapped.
 */
package com.lanmedor.learntallyfullcourse.interfaces

interface OnItemClickListener {
    fun onItemClick(position: Int)
}
