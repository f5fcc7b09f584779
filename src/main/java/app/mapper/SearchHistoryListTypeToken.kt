package app.mapper

import com.google.gson.reflect.TypeToken as a_2
import com.cylemex.autopass.domain.model.SearchViewModel

/**
 * Subclassing keeps List<SearchViewModel.History> readable by reflection despite type erasure.
 */
class SearchHistoryListTypeToken : a_2<List<SearchViewModel.History>>()
