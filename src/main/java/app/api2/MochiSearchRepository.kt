package app.api2

import com.cylemex.autopass.domain.model.SearchIntention
import io.reactivex.Single

/** AI search: a search id first (`ai_search/prep`), then what the spoken request asks for. */
interface MochiSearchRepository {
    fun fetchAiSearchPrep(): Single<String>
    fun searchIntention(searchId: String, prompt: String): Single<SearchIntention>
}
