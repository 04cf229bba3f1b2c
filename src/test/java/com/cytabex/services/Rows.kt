package com.cytabex.services

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.waitFor

/** Lays the list out and returns row [i]'s view once the adapter holds more than [i] rows. */
fun RecyclerView.row(i: Int): View {
    waitFor(what = "row $i") { (adapter?.itemCount ?: 0) > i }
    scrollToPosition(i)
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
    layout(0, 0, measuredWidth, measuredHeight)
    return findViewHolderForAdapterPosition(i)!!.itemView
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()
