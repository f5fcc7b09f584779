/*
 * Holds the title and subtitle text views of one auto-complete row, looked up once when the holder
 * is built.
 */
package app.search

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.cylemex.autopass.R

class AutoCompleteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.textTitle)
    val subTitleView: TextView = view.findViewById(R.id.textSubTitle)
}
