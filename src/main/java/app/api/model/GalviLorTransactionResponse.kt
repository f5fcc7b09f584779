package app.api.model

import com.google.gson.annotations.SerializedName as c_2
import java.util.Date

/**
 * Only url may be absent. Reading any other property before it is set throws
 * UninitializedPropertyAccessException.
 */
class GalviLorTransactionResponse {
    @c_2("title")
    lateinit var title: String
        private set

    @c_2("url")
    var url: String? = null
        private set

    @c_2("balance")
    lateinit var balance: String
        private set

    /**
     * The deserializer must parse start_at, end_at and created_at into Date.
     */
    @c_2("start_at")
    lateinit var startAt: Date
        private set

    @c_2("end_at")
    lateinit var endAt: Date
        private set

    @c_2("created_at")
    lateinit var createdAt: Date
        private set
}
