/*
 * Unwraps the ApiTransactionInfo payload of a response and converts it to InitMochipayValidation
 * with toInitMochipayValidation. It is declared as a Kotlin function type.
 */
package app.mapper

import app.api.ApiTransactionInfo
import app.api.model.BaseResponse
import app.api.toInitMochipayValidation
import com.cylemex.autopass.domain.model.InitMochipayValidation

internal object MochipayValidationMapper:(BaseResponse<ApiTransactionInfo>)-> InitMochipayValidation{
    override fun invoke(it: BaseResponse<ApiTransactionInfo>): InitMochipayValidation {
        return it.data.toInitMochipayValidation()
    }
}
