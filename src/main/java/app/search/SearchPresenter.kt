/*
 * Drives the search screen by asking the search use case for auto-complete predictions, place
 * details and stored history, and handing the results to SearchView. Asynchronous calls deliver
 * results on the Android main thread, clear their loading indicator in doFinally, and are attached
 * to the view. A chosen place is stored with the current time from DateFormatter and reported
 * through the map navigator. A voice-search check picks either a tutorial prompt or plain voice
 * search.
 */
package app.search

import app.api.SemanticError
import app.base.MapActionPresenter
import app.payment.SearchUseCase
import app.payment.UserProfileUseCase
import schedulers.SchedulerProvider
import app.util.DateFormatter
import app.util.attach as bindView
import com.cylemex.autopass.domain.model.map.Position
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.inject
import java.util.Date

class SearchPresenter(override val view: SearchView) : MapActionPresenter(view) {
    private val searchInteractor by inject<SearchUseCase>()
    private val voiceSearchInteractor by inject<UserProfileUseCase>()

    /**
     * The loading indicator is shown with showLoading3 and cleared with hideLoading2, and the
     * keyword is handed back together with its predictions.
     */
    fun fetchAutoComplete(keyword: String) {
        view.showLoading3()
        searchInteractor.autoComplete(keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    view.hideLoading2()
                }
                .subscribe({
                    view.showAutoComplete(keyword, it.predictions)
                }, {
                    onError(it)
                })
                .bindView(view)
    }

    fun loadSearchHistory() {
        view.showHistory(searchInteractor.getHistory())
    }

    fun saveSearchedPlace(title: String, subTitle: String, position: Position) {
        searchInteractor.addHistory(title, subTitle, position, DateFormatter.formatRequest(Date()))
    }

    fun fetchPlaceById(title: String, subTitle: String, placeId: String) {
        view.showLoading()
        searchInteractor.fetchPlace(title, subTitle, placeId, DateFormatter.formatRequest(Date()))
                .doFinally {
                    view.hideLoading()
                }
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The position comes from the result geometry and goes both to the view and,
                    // with the view's search session id, to the click tracking.
                    view.showSearchedPlace(title, subTitle, it.result.geometry.position())
                    coordinator.mapNavigator().trackSearchResultClick(title, view.getSearchSessionId(), it.result.geometry.position().lat, it.result.geometry.position().lng, placeId)
                }, {
                    onError(it)
                })
                .bindView(view)

    }

    fun openParkingMap() {
        coordinator.mapNavigator().trackAssistantClick()
    }

    fun checkVoiceSearchTutorial() {
        val walleAiAvailable = voiceSearchInteractor.isDeviceSupported()
        // Unsupported devices skip the service check and go straight to voice search.
        if (walleAiAvailable) {
            voiceSearchInteractor
                    .isAiServiceObtainable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view.showVoiceSearchTutorialPrompt()
                    }, {
                        // A SemanticError is shown by the view itself, and any other failure goes
                        // to the shared onError handling.
                        when (it) {
                            is SemanticError -> view.showError(it)
                            else -> onError(it)
                        }
                    }).bindView(view)
        } else {
            view.showVoiceSearch()
        }
    }

    /**
     * Overrides the base network-error reaction to show the tutorial.
     */
    override fun handleNetworkError() {
        view.showTutorial()
    }
}
