/*
 * Gson type token that keeps the History list type despite erasure.
 */
package app.mapper

import com.cylemex.autopass.domain.model.SearchViewModel
import com.google.gson.reflect.TypeToken

internal class SearchHistoryListToken : TypeToken<List<SearchViewModel.History>>()
