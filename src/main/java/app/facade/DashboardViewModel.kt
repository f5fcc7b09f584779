/*
 * Defines the dashboard row kinds, each fixed to a viewType: 0 for summary, 1 for group title and
 * 2 for card.
 */
package app.facade

import com.cylemex.autopass.domain.model.Dashboard

sealed class DashboardViewModel(val viewType:Int) {
    /**
     * Both amounts stay as strings, taken unchanged from the dashboard summary.
     */
    data class SummaryViewModel(val lastMonthConsumptionAmount:String,
                           val thisMonthConsumptionAmount:String): DashboardViewModel(0)
    data class GroupTitleViewModel(val title:String): DashboardViewModel(1)
    data class CardViewModel(val card: Dashboard.Card): DashboardViewModel(2)
    
    companion object {}
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        
        other as DashboardViewModel
        
        return viewType == other.viewType
    }
    
    override fun hashCode(): Int {
        return viewType
    }
}
