/*
 * Wraps a row inflated from the "more" layout and looks up its title view once.
 */
package app.search

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cylemex.autopass.R

internal class MoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val title: TextView = view.findViewById(R.id.textTitle)
}
