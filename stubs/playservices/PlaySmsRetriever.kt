/*
 * Stand-in for what Google Play services' SMS Retriever does when the SMS with the app's hash
 * arrives (nothing does it off a device): broadcasts SMS_RETRIEVED_ACTION with a SUCCESS status and
 * the message, as Play services sends it (only receivers requiring its SEND permission get it). The
 * message is the one the stand-in backend texted: its code for the mobile number.
 */
package stubs.playservices

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import stubs.backend.BackendServer

object PlaySmsRetriever {
    /** Delivers the SMS [backend] sent to [mobile]; returns the code, or null when none was sent. */
    fun deliver(context: Context, backend: BackendServer, mobile: String): String? {
        val code = backend.otpOf(mobile) ?: return null
        context.sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .setPackage(context.packageName)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> 您的驗證碼為 $code，請於 5 分鐘內輸入。"),
            SmsRetriever.SEND_PERMISSION
        )
        return code
    }
}
