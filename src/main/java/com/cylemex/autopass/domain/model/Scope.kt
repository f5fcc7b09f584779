/*
 * A sealed set of singleton scopes, so a when over Scope can be exhaustive without else.
 */
package com.cylemex.autopass.domain.model

sealed class Scope {
    object None : Scope()
    object User : Scope()
    object UpdateUserInfo : Scope()
}
