/*
 * Holds the title and subtitle views of one history row, looked up once when the holder is
 * created.
 */
package app.search

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cylemex.autopass.R

internal class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val title: TextView = view.findViewById(R.id.textTitle)
    val subTitle: TextView = view.findViewById(R.id.textSubTitle)
}
