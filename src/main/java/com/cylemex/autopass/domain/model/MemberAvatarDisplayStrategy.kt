/*
 * Chooses among three avatar cases from an optional Me.
 */
package com.cylemex.autopass.domain.model

sealed class MemberAvatarDisplayStrategy {
    // 未登入
    object NotLogin : MemberAvatarDisplayStrategy()

    // 一般會員
    object Normal : MemberAvatarDisplayStrategy()

    // 自訂會員頭像
    data class Custom(
        val id: String,
        val imageUrl: String,
        val title: String?,
        val action: Action
    ) : MemberAvatarDisplayStrategy()

    companion object {
        /**
         * A rankProfile gives Custom, a Me without one gives Normal, and a null Me gives NotLogin;
         * a null imageUrl throws through !!.
         */
        fun of(me: Me?): MemberAvatarDisplayStrategy = me?.rankProfile?.let {
            Custom(
                id = it.id,
                imageUrl = it.attributes.imageUrl!!,
                title = it.attributes.title,
                action = it.action
            )
        } ?: me?.let { Normal } ?: NotLogin
    }
}
