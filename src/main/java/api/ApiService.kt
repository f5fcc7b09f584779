/*
 * Declares the self-service refuelling calls as RxJava Singles, which emit one value or an error
 * once subscribed, plus a synchronous read of the profile.
 */
package api

import com.cylemex.autopass.domain.model.ApprovePaymentRequest
import com.cylemex.autopass.domain.model.Me
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest
import io.reactivex.Single

/** The self-service refuelling requests of the signed-in member. */
interface ApiService {
    fun fetchSelfServiceRefuelingRequest(id: String): Single<SelfServiceRefuelingRequest>
    /**
     * reason is nullable, so an answer can be sent without one.
     */
    fun answerSelfServiceRefuelingRequest(requestId: String, answer: String, reason: String?): Single<SelfServiceRefuelingRequest>
    fun latestApprovePaymentRequest(): Single<ApprovePaymentRequest>
    fun getCurrentProfile(): Me?
}
