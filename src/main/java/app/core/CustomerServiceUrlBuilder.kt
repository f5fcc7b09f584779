/*
 * Builds the customer-service contact URL from AppConfig.contactUrl by appending query parameters
 * in a fixed order: the current profile's mobile, email and userId, then the keys for the given
 * CustomerServiceIssue, then the device id. All helpers append to the same Uri.Builder, so the
 * order of calls in buildUrl sets the order of parameters in the result.
 */
package app.core

import android.net.Uri
import app.api2.UserRepository
import app.config.AppConfig
import com.cylemex.autopass.domain.model.CustomerServiceIssue

class CustomerServiceUrlBuilder(private val repository: UserRepository) {

    fun buildUrl(issue: CustomerServiceIssue): String {
        return Uri.parse(AppConfig.contactUrl)
            .buildUpon().apply {
                appendUserParams(this)
                appendIssueParams(this, issue)
                appendDeviceId(this)
            }
            .build()
            .toString()
    }

    private fun appendUserParams(builder: Uri.Builder) {
        // With no current profile no user parameters are added, and each field is skipped when
        // empty, so a profile with only an email yields just the email parameter.
        val me = repository.getCurrentProfile() ?: return

        if (me.mobile.isNotEmpty()) {
            builder.appendQueryParameter("mobile", me.mobile)
        }
        if (me.email.isNotEmpty()) {
            builder.appendQueryParameter("email", me.email)
        }
        if (me.userId.isNotEmpty()) {
            builder.appendQueryParameter("userId", me.userId)
        }
    }

    private fun appendIssueParams(builder: Uri.Builder, issue: CustomerServiceIssue) {
        when (issue) {
            CustomerServiceIssue.DEFAULT -> Unit // No additional parameters
            CustomerServiceIssue.CAR_PLATE_ADD_MORE -> {
                builder.appendQueryParameter("issueGroupKey", "Account")
                builder.appendQueryParameter("issueKey", "Account::AddMorePlate")
            }
            CustomerServiceIssue.CAR_PLATE_BOUND_BY_OTHERS -> {
                builder.appendQueryParameter("issueGroupKey", "Account")
                builder.appendQueryParameter("issueKey", "Account::PlateIsAlreadyBinded")
            }
            CustomerServiceIssue.ACCOUNT_FROZEN -> {
                builder.appendQueryParameter("issueGroupKey", "Account")
                builder.appendQueryParameter("issueKey", "Account::Freezed")
            }
            CustomerServiceIssue.ACCOUNT_TAIPEI_PUBLIC_POLICY -> {
                builder.appendQueryParameter("issueGroupKey", "Account")
                builder.appendQueryParameter("issueKey", "Account::Taipei")
            }

            // Group-level issues set only issueGroupKey and add no issueKey.
            CustomerServiceIssue.GROUP_ACCOUNT -> {
                builder.appendQueryParameter("issueGroupKey", "Account")
            }

            CustomerServiceIssue.GROUP_ONSITE -> {
                builder.appendQueryParameter("issueGroupKey", "Onsite")
            }

        }
    }

    private fun appendDeviceId(builder: Uri.Builder) {
        // deviceId is appended on every call, even when empty, and always comes last.
        builder.appendQueryParameter("deviceId", AppConfig.deviceId)
    }
}
