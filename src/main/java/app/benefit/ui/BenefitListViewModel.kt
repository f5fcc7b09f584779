/*
 * Holds the state of the benefit list screen: syncCreditCardCategories fetches banks with their
 * card categories, caches them in banks and publishes a flat row list through benefits. search
 * rebuilds rows from that cache with a keyword filter and does no fetch. selectCategory puts a
 * pick in front of the stored selection, and applySelection, run after each sync, drops stored
 * picks whose ids are no longer in the data. Tracking calls go to the inherited service's
 * benefitTracker.
 */
package app.benefit.ui

import androidx.lifecycle.MutableLiveData
import app.api2.AutopassService
import app.base.BaseViewModel
import app.base.deliverTo
import app.permission.OneTimeValue
import com.cylemex.autopass.domain.model.BankCreditCardCategory
import com.cylemex.autopass.domain.model.BenefitViewModel
import com.cylemex.autopass.domain.model.BenefitViewModel.CreditCardCategoryViewModel
import com.cylemex.autopass.domain.model.BenefitViewModel.EmptyItem
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.inject

class BenefitListViewModel : BaseViewModel() {

    companion object {
        /**
         * Caps the stored selection in selectCategory; with 8 picks already stored, a new pick
         * pushes out the last one.
         */
        const val SPAN_COUNT = 8
    }

    private val store: AutopassService by inject()
    var banks: List<BankCreditCardCategory> = emptyList()
    val benefits = MutableLiveData<List<BenefitViewModel>>(listOf())
    /**
     * Gets a new one-shot value on each successful sync, before the rows change.
     */
    val events = MutableLiveData<OneTimeValue<Unit>>()

    fun syncCreditCardCategories() {
        store.bankCreditCardCategories
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ banks ->
                events.value = OneTimeValue(Unit)
                // Must be set before buildItems, which reads banks.
                this.banks = banks
                val benefits = buildItems("")
                this.benefits.value = benefits
                // Runs after the rows are built, so the stored selection is matched against the
                // freshly fetched categories.
                applySelection(benefits.toCreditCardCategories())
            }, { handleError(it) })
            .deliverTo(this)
    }

    fun search(keyword: String) {
        // Before the first sync banks is empty, so search changes neither benefits nor tracking.
        if (banks.isNotEmpty()) {
            val benefits = buildItems(keyword)
            // buildItems only returns EmptyItem when no bank produced rows, so this flags a search
            // with no result.
            val emptyResult = benefits.any { it is EmptyItem }
            service.benefitTracker.trackSearch(keyword, emptyResult)
            this.benefits.value = benefits
        }
    }

    fun refresh() {
        service.benefitTracker.trackRefresh()
        syncCreditCardCategories()
    }

    fun onCancelSearch() {
        service.benefitTracker.trackCancelSearch()
    }

    fun selectCategory(creditCardCategoryViewModel: CreditCardCategoryViewModel) {
        service.benefitTracker.trackSelectCategory(creditCardCategoryViewModel.bankName, creditCardCategoryViewModel.name)
        val oldSelection = store.getCreditCardCategories()
        // The new pick goes first and distinctBy keeps the first entry per id, so a stored
        // category that is picked again moves to the front instead of appearing twice; stored [B,
        // C] plus pick C gives [C, B].
        val selection = (listOf(creditCardCategoryViewModel) + oldSelection).distinctBy { it.id }
        val newSelection = selection.take(SPAN_COUNT)
        store.setCreditCardCategories(newSelection)
    }

    fun trackScreenView() {
        service.benefitTracker.trackScreenView()
    }

    fun trackScreenExit() {
        service.benefitTracker.trackScreenExit()
    }

    private fun applySelection(categories: List<CreditCardCategoryViewModel>) {
        val categoriesById = categories.associateBy { it.id }
        // Keeps the stored order but swaps each entry for its fresh view model, so changed names
        // or colors are stored, and ids missing from the new data are dropped.
        val newCategories = store.getCreditCardCategories().mapNotNull { categoriesById[it.id] }
        store.setCreditCardCategories(newCategories)
    }

    private fun buildItems(keyword: String): List<BenefitViewModel> {
        val benefits = banks.mapIndexed { i, bank ->
            val bankMatched = keyword.isEmpty() || bank.name.contains(keyword, true) || bank.shortName.contains(keyword, true)
            bank.creditCardCategories
                .filter { bankMatched || it.name.contains(keyword, true) }
                .map {
                    CreditCardCategoryViewModel(
                        id = it.id,
                        name = it.name,
                        bankName = bank.name,
                        backgroundColor = it.backgroundColor,
                        imageUrl = it.imageUrl
                    )
                }
                .run {
                    // A bank with no matching categories adds no rows, not even its header.
                    if (isEmpty()) return@run emptyList<BenefitViewModel>()
                    buildList<BenefitViewModel> {
                        add(BenefitViewModel.BankViewModel(bank.name, bank.logoImageUrl))
                        addAll(this@run)
                        // The check uses the index in banks, not among shown blocks, so when the
                        // last bank is filtered out the previous block ends with a divider; the
                        // trailing divider is dropped after flattening. Banks A, B with only A
                        // matching give A header, A categories, Divider, and the Divider is
                        // removed.
                        if (i != banks.lastIndex) add(BenefitViewModel.Divider)
                    }
                }
        }.flatten().let { if (it.lastOrNull() == BenefitViewModel.Divider) it.dropLast(1) else it }

        // An empty result becomes a single EmptyItem, the unfiltered list starts with TitleItem,
        // and search results have no title.
        return when {
            benefits.isEmpty() -> listOf(EmptyItem)
            keyword.isEmpty() -> buildList { add(BenefitViewModel.TitleItem); addAll(benefits) }
            else -> benefits
        }
    }

    private fun List<BenefitViewModel>.toCreditCardCategories(): List<CreditCardCategoryViewModel> {
        return filterIsInstance<CreditCardCategoryViewModel>()
    }
}
