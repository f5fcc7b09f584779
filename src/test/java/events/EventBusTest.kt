package events

import com.cylemex.autopass.domain.model.NoLatestPaymentRequest
import com.cylemex.autopass.domain.model.PaymentRequest
import org.junit.Test

/** The one bus: what the presenters post (EventBus) reaches the screens listening (the former RxBus). */
class EventBusTest {
    @Test
    fun aPostReachesTheListenerOfItsTypeOnly() {
        val noRequest = EventBus.observe(NoLatestPaymentRequest::class.java).test()
        val paymentRequests = EventBus.observe(PaymentRequest::class.java).test()

        EventBus.post(NoLatestPaymentRequest)

        noRequest.assertValue(NoLatestPaymentRequest)
        paymentRequests.assertNoValues()
    }
}
