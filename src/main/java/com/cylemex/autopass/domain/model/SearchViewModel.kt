/*
 * A closed set of search result row kinds, so a when over them needs no else branch.
 */
package com.cylemex.autopass.domain.model

import com.cylemex.autopass.domain.model.google.AutoComplete.MainTextMatchedSubstring
import com.cylemex.autopass.domain.model.map.Position

sealed class SearchViewModel {
    /**
     * matchedSubstrings is nullable, so callers must handle its absence.
     */
    data class AutoComplete(
        val placeId: String,
        val title: String,
        val subTitle: String,
        val matchedSubstrings: List<MainTextMatchedSubstring>?
    ) : SearchViewModel()

    /**
     * created is the only mutable field here.
     */
    data class History(
        val title: String,
        val subTitle: String,
        val position: Position,
        var created: String
    ) : SearchViewModel()

    data class Place(
        val title: String,
        val subTitle: String,
        val position: Position
    ) : SearchViewModel()
}
