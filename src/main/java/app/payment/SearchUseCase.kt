/*
 * Runs place search through AutopassService and keeps a short search history. fetchPlace loads
 * place details and, on success, records the place through addHistory, which merges it into the
 * stored list, orders it newest first, drops repeated titles and keeps five entries.
 */
package app.payment

import app.api2.AutopassService
import com.cylemex.autopass.domain.model.SearchViewModel
import com.cylemex.autopass.domain.model.google.AutoComplete
import com.cylemex.autopass.domain.model.google.Place
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.toDate
import io.reactivex.Single

class SearchUseCase(private val repository: AutopassService) {

    fun autoComplete(keyword: String): Single<AutoComplete> = repository.getAutoComplete(keyword)

    fun fetchPlace(title: String, subTitle: String, placeId: String, now: String): Single<Place> {
        return repository.getPlaceDetails(placeId)
                .doOnSuccess {
                    addHistory(
                            title,
                            subTitle,
                            it.result.geometry.position(),
                            now
                    )
                }
    }

    fun getHistory(): List<SearchViewModel.History> = repository.getSearchHistory()

    fun addHistory(title: String, subTitle: String, position: Position, now: String) {
        val current = getHistory().toMutableList()
        current.add(SearchViewModel.History(title, subTitle, position, now))
        // Sorting comes first, so distinctBy keeps the newest entry per title; an older and a new
        // "Station" entry leave only the new one.
        val tempList = current.sortedWith(HistoryDateComparator()).distinctBy { it.title }
        repository.setSearchHistory(tempList.take(5))
    }

    /**
     * Compares p1 against p0, reversing the natural order so the latest created time sorts first.
     */
    class HistoryDateComparator : java.util.Comparator<SearchViewModel.History> {
        override fun compare(p0: SearchViewModel.History, p1: SearchViewModel.History): Int {
            // 按時間降冪排序
            return compareValues(p1.created.toDate().time, p0.created.toDate().time)
        }
    }

}
