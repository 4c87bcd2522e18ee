/*
 * Binds each course model's name into a row inflated from list_activity_tally_course. It forwards
 * taps on the row's llParent to the OnItemClickListener with that row's position. The row count
 * and content come from the list passed in.
 */
package com.lanmedor.learntallyfullcourse.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.learntallyfullcourse.R
import com.lanmedor.learntallyfullcourse.interfaces.OnItemClickListener
import com.lanmedor.learntallyfullcourse.models.TallyCourseModel

class TallyCourseAdapter(
    private val mContext: Context?,
    private val mainModels: ArrayList<TallyCourseModel>,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<TallyCourseAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return mainModels.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.list_activity_tally_course, parent, false)
        return MyViewHolder(view)
    }

    /**
     * The click lambda captures the position passed at bind time, and that is what the listener
     * receives.
     */
    override fun onBindViewHolder(myViewHolder: MyViewHolder, position: Int) {
        val model = getItem(position)

        // If the row layout has no tvText, the text is simply not set.
        if (myViewHolder.tvText != null) {
            myViewHolder.tvText!!.text = model.name
        }

        myViewHolder.llParent!!.setOnClickListener {
            onItemClickListener.onItemClick(position)
        }
    }

    private fun getItem(position: Int): TallyCourseModel {
        return mainModels[position]
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not repeat
     * findViewById.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var llParent: LinearLayout? = null
        var tvText: TextView? = null

        init {
            llParent = view.findViewById(R.id.llParent)
            tvText = view.findViewById(R.id.tvText)
        }
    }
}
