/*
 * Unwraps the autocomplete payload from the response envelope and converts it with toAutoComplete
 * into the domain AutoComplete model.
 */
package app.mapper

import app.api.google.AutoCompleteDto
import app.api.google.toAutoComplete
import app.api.model.BaseResponse
import com.cylemex.autopass.domain.model.google.AutoComplete

object AutoCompleteMapper : (BaseResponse<AutoCompleteDto>) -> AutoComplete {
    override fun invoke(it: BaseResponse<AutoCompleteDto>): AutoComplete {
        return it.data.toAutoComplete()
    }
}
