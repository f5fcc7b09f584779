/*
 * Builds a LinePayAccount from the response's web and app strings, passed positionally.
 */
package app.api.model

import com.cylemex.autopass.domain.model.LinePayAccount

internal fun LinePayAccountResponse.toLinePayAccount() =
    LinePayAccount(web, app)
