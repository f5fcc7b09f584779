/*
 * Orders search history newest first by comparing parsed created times with the arguments swapped,
 * so an entry at time 2000 sorts before one at 1000.
 */
package app.mapper

import app.util.DateFormatter
import com.cylemex.autopass.domain.model.SearchViewModel

internal class HistoryCreatedDescComparator : Comparator<SearchViewModel.History> {
    override fun compare(first: SearchViewModel.History, second: SearchViewModel.History): Int =
        (DateFormatter.parse(second.created).time.compareTo(DateFormatter.parse(first.created).time))
}
