/*
 * Handles SMS Retriever broadcasts. On a SUCCESS status it takes the first run of six digits in
 * the message and posts it on the EventBus as SmsFragment.RetrieverSmsEvent. Other actions, other
 * statuses and messages without such a run are ignored.
 */
package com.cylemex.autopass.feature.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import events.EventBus

class AutopassSmsBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            // With the safe cast, missing extras or a non-Status value give null, and no when
            // branch matches.
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
            when (status?.statusCode) {
                CommonStatusCodes.SUCCESS -> { // Get SMS message contents
                    val original = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String
                    // The pattern has no boundaries, so "code 1234567" yields "123456", and "code
                    // 12345" yields null and posts nothing.
                    val sms = Regex("[0-9]{6}").find(original)?.groupValues?.get(0)
                    if (sms != null) {
                        EventBus.post(SmsFragment.RetrieverSmsEvent(sms))
                    }
                }
            }
        }
    }
}
