/*
 * Gson model of last month's and this month's consumption amounts. Both are kept as unparsed
 * strings and are set only by the class itself or by reflection.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ConsumptionAmounts {

    @SerializedName("last_month_consumption_amount")
    lateinit var lastMonthConsumptionAmount: String
        private set

    @SerializedName("this_month_consumption_amount")
    lateinit var thisMonthConsumptionAmount: String
        private set
}
