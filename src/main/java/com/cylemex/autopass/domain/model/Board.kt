/*
 * Serializable board model that pairs an id, a sort value and nullable display attributes with one
 * Action. toBoardAction wraps that action, the board's id and a code supplied by the caller into
 * an ActionWrapper.BoardAction. The nested Attributes class keeps displayBehavior as a raw string
 * and exposes it only through displayBehavior(), which maps it to a DisplayBehavior.
 */
package com.cylemex.autopass.domain.model

import com.cylemex.autopass.domain.model.poi.ActionWrapper
import java.io.Serializable

data class Board(val id: String, val sort: Int, val attributes: Attributes, val action: Action) :
    Serializable {

    /**
     * The board's own id is passed together with the caller's code, so two boards with the same
     * action still produce distinguishable wrappers.
     */
    fun toBoardAction(code: String) = ActionWrapper.BoardAction(action, id, code)

    data class Attributes(
        //卡片
        val title: String? = null,
        val titleColor: String? = null,

        //內容
        val subtitle: String? = null,
        val subtitleColor: String? = null,

        val buttonText: String? = null,
        val buttonTextColor: String? = null,
        val buttonBackgroundColor: String? = null,

        val buttonImageColor: String? = null,
        val backgroundColor: String? = null,
        val imageUrl: String? = null,


        // read through displayBehavior(), which maps it to DisplayBehavior
        private val displayBehavior: String? = null,
        val poiDescription: String? = null,


        val tag: String? = null,
        val tagColor: String? = null,
        val backgroundGradientStartColor: String? = null,
        val backgroundGradientEndColor: String? = null,
        val cityId: String? = null,
        val borderColor: String? = null

    ) : Serializable {
        // The match is exact and case-sensitive, so only "once" yields ONCE; for example,
        // "always", "Once" and null all yield ALWAYS.
        fun displayBehavior(): DisplayBehavior {
            return when (displayBehavior) {

                "once" -> {
                    DisplayBehavior.ONCE
                }
                "always" -> {
                    DisplayBehavior.ALWAYS
                }
                else -> {
                    DisplayBehavior.ALWAYS
                }
            }
        }
    }
}
