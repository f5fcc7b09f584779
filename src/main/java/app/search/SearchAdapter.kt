/*
 * Feeds a RecyclerView with a mixed list of three item kinds, each shown as a title and subtitle
 * row and each sent to its own click callback. setItems or clear replaces the whole list and
 * triggers a full rebind. getItemViewType maps each item to a numeric code, onCreateViewHolder
 * inflates a layout for that code, and onBindViewHolder fills the holder and attaches a click
 * listener. The three callbacks start as no-op objects and can be replaced at any time through
 * their setters.
 */
package app.search

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.SearchViewModel

internal class SearchAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole, never edited in place. A list passed to setItems is kept by reference,
     * so it should not be changed afterwards without calling setItems again.
     */
    private var items: List<SearchViewModel> = ArrayList()

    private var autoCompleteListener: (SearchViewModel.AutoComplete) -> Unit = AutoCompleteNoOp

    private var placeListener: (SearchViewModel.Place) -> Unit = PlaceNoOp

    private var historyListener: (SearchViewModel.History) -> Unit = HistoryNoOp

    /**
     * Empties the list, and notifyDataSetChanged makes the RecyclerView drop and rebind every row.
     */
    fun clear() {
        items = ArrayList()
        notifyDataSetChanged()
    }

    fun setItems(data: List<SearchViewModel>) {
        items = data
        notifyDataSetChanged()
    }

    /**
     * Each bound row's click handler reads the listener field at tap time, so a new listener also
     * applies to rows already on screen.
     */
    fun setAutoCompleteListener(value: (SearchViewModel.AutoComplete) -> Unit) {
        autoCompleteListener = value
    }

    fun setHistoryListener(value: (SearchViewModel.History) -> Unit) {
        historyListener = value
    }

    fun setPlaceListener(value: (SearchViewModel.Place) -> Unit) {
        placeListener = value
    }

    override fun getItemCount(): Int = items.size

    /**
     * The when over the sealed type needs no else branch. For example, a list of a Place then a
     * History yields codes 1 and 4.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is SearchViewModel.Place -> 1
            is SearchViewModel.AutoComplete -> 2
            is SearchViewModel.History -> 4
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(holder.layoutPosition)) {
            1 -> {
                holder as AutoCompleteViewHolder
                val place = items[holder.layoutPosition] as SearchViewModel.Place
                holder.titleView.text = place.title
                holder.subTitleView.text = place.subTitle
                holder.itemView.setOnClickListener {
                    placeListener.invoke(place)
                }
            }
            2 -> {
                holder as AutoCompleteViewHolder
                val place = items[holder.layoutPosition] as SearchViewModel.AutoComplete
                // For example, a match at offset 2 with length 3 colors title characters 2 through
                // 4, because the end index passed to setSpan is exclusive.
                val matchedSubstring = place.matchedSubstrings
                if (matchedSubstring != null) {
                    // highlight the first matched part of the title
                    val substring = matchedSubstring[0]
                    val text = SpannableString(place.title)
                    text.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.edittext_title)),
                        substring.offset,
                        substring.offset + substring.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    holder.titleView.text = text
                } else {
                    holder.titleView.text = place.title
                }
                // The subtitle view is hidden when the subtitle is empty, so the row shows the
                // title alone.
                if (place.subTitle.isNotEmpty()) {
                    holder.subTitleView.isVisible = true
                } else {
                    holder.subTitleView.isVisible = false
                }
                holder.subTitleView.text = place.subTitle
                holder.itemView.setOnClickListener {
                    autoCompleteListener.invoke(place)
                }
            }
            4 -> {
                holder as HistoryViewHolder
                val history = items[holder.layoutPosition] as SearchViewModel.History
                holder.title.text = history.title
                holder.subTitle.text = history.subTitle
                holder.itemView.setOnClickListener {
                    historyListener.invoke(history)
                }
            }
        }
    }

    /**
     * Codes 1 and 2 share one layout and holder type, which is why both bind branches cast to it.
     * Each view is inflated with attachToRoot false because the RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            in arrayOf(1, 2) -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false)
                AutoCompleteViewHolder(view)
            }
            in arrayOf(4) -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false)
                HistoryViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_search_more, parent, false)
                MoreViewHolder(view)
            }
        }
    }

    private object HistoryNoOp : (SearchViewModel.History) -> Unit {
        override fun invoke(p1: SearchViewModel.History) {
            // no op
        }
    }

    private object PlaceNoOp : (SearchViewModel.Place) -> Unit {
        override fun invoke(p1: SearchViewModel.Place) {
            // no op
        }
    }

    private object AutoCompleteNoOp : (SearchViewModel.AutoComplete) -> Unit {
        override fun invoke(p1: SearchViewModel.AutoComplete) {
            // no op
        }
    }

    companion object
}
