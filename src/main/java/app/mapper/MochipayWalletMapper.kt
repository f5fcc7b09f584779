/*
 * Converts the data payload of an OAuth callback response into the domain MochipayWallet through
 * toMochipayWallet.
 */
package app.mapper

import app.api.ApiOAuthCallback
import app.api.model.BaseResponse
import app.api.toMochipayWallet
import com.cylemex.autopass.domain.model.MochipayWallet

internal object MochipayWalletMapper :
    (BaseResponse<ApiOAuthCallback>) -> MochipayWallet {
    override fun invoke(it: BaseResponse<ApiOAuthCallback>): MochipayWallet = it.data.toMochipayWallet()
}
