/*
 * Names two setup alerts and, nested, three display states.
 */
package com.cylemex.autopass.domain.model

enum class MemberAlert {
    CAR_PLATE_SETUP_ALERT,
    PAYMENT_METHOD_SETUP_ALERT;

    enum class State {
        Warning,
        Alert,
        HIDDEN
    }
}
