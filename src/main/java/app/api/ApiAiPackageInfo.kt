/*
 * Holds AI package status read from JSON: the remaining quota, whether the user pre-ordered, and
 * two separate limit flags.
 */
package app.api

import com.google.gson.annotations.SerializedName

data class ApiAiPackageInfo(
    @SerializedName("quota_left")
    val quotaLeft: Int,
    @SerializedName("is_user_preordered")
    val isUserPreOrdered: Boolean,
    @SerializedName("overall_quota_exceeded")
    val overallQuotaExceeded: Boolean,
    @SerializedName("hourly_rate_limit_exceeded")
    val hourlyRateLimitExceeded: Boolean
)
