/*
 * Declares what the search presenter calls on its screen, covering predictions, history, a chosen
 * place, errors and the voice-search or tutorial states, plus the session id used when tracking
 * result clicks.
 */
package app.search

import app.api.SemanticError
import app.base.BaseView
import com.cylemex.autopass.domain.model.SearchViewModel
import com.cylemex.autopass.domain.model.google.AutoComplete
import com.cylemex.autopass.domain.model.map.Position

interface SearchView : BaseView {
    fun showSearchedPlace(title: String, subTitle: String, position: Position)

    fun getSearchSessionId(): String

    fun hideLoading2()

    fun showAutoComplete(keyword: String, predictions: List<AutoComplete.Prediction>)

    fun showLoading3()

    fun showHistory(history: List<SearchViewModel.History>)

    fun showTutorial()

    fun showVoiceSearch()

    fun showError(error: SemanticError)

    fun showVoiceSearchTutorialPrompt()
}
