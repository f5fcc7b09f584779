/*
 * Gives Gson the full List<SearchViewModel.History> type that erasure removes.
 */
package app.mapper

import com.google.gson.reflect.TypeToken
import com.cylemex.autopass.domain.model.SearchViewModel

class SearchHistoryListTypeToken : TypeToken<List<SearchViewModel.History>>()
