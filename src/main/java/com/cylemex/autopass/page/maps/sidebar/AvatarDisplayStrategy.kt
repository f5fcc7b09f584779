/*
 * Chooses how the sidebar avatar is shown from the user's data. create maps a null Me to the
 * shared Placeholder, a Me without rankProfile to Normal, and any other Me to RankLevel, which is
 * built from the rank profile's id, action and attributes. Every variant supplies a display name,
 * an icon and an optional status, so callers can read those three without checking which case they
 * hold.
 */
package com.cylemex.autopass.page.maps.sidebar

import app.core.ImageSource
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.Me
import items.UserAvatarStatus

sealed class AvatarDisplayStrategy {
    abstract val displayName: String
    abstract val icon: ImageSource
    /**
     * Only RankLevel sets a non-null status; Placeholder and Normal both return null.
     */
    abstract val status: UserAvatarStatus?

    /** 尚未拿到使用者資料時使用。 */
    object Placeholder : AvatarDisplayStrategy() {
        override val displayName: String = "登入範例會員"

        override val icon: ImageSource.ResourceImage = ImageSource.ResourceImage(
            drawableResId = 2131231168
        )

        override val status: UserAvatarStatus? = null
    }

    /** 使用者已登入，但未取得或未列入會員等級資訊。 */
    data class Normal(
        override val displayName: String
    ) : AvatarDisplayStrategy() {

        override val icon: ImageSource.ResourceImage = ImageSource.ResourceImage(
            drawableResId = 2131231167
        )

        override val status: UserAvatarStatus? = null
    }

    /** 顯示會員等級頭像與對應描述（可從 [create] 由 [Me] 產生）。 */
    data class RankLevel(
        val boardId: String,
        val boardAction: Action,
        override val displayName: String,
        private val imageUrl: String,
        override val status: UserAvatarStatus,
    ) : AvatarDisplayStrategy() {

        /**
         * Built once per instance from imageUrl, so every read of icon returns the same UrlImage
         * object.
         */
        private val imageIcon = ImageSource.UrlImage(
            imageUrl = imageUrl
        )

        override val icon: ImageSource.UrlImage
            get() = imageIcon
    }

    companion object {
        /**
         * The checks short-circuit in order, null user first and then a missing rank profile, so
         * RankLevel is only built when rankProfile is present.
         */
        fun create(me: Me?): AvatarDisplayStrategy {
            if (me == null) {
                return Placeholder
            }

            val displayName = me.displayName

            val rankProfile = me.rankProfile

            if (rankProfile == null) {
                return Normal(
                    displayName = displayName,
                )
            }

            val boardId = rankProfile.id
            val boardAction = rankProfile.action
            // Missing attribute values become empty strings, so UserAvatarStatus and RankLevel get
            // non-null text even when the profile leaves fields out.
            val buttonImageColor = rankProfile.attributes.buttonImageColor ?: ""
            val buttonText = rankProfile.attributes.buttonText ?: ""
            val buttonTextColor = rankProfile.attributes.buttonTextColor ?: ""
            val buttonBackgroundColor = rankProfile.attributes.buttonBackgroundColor ?: ""

            val userAvatarStatus = UserAvatarStatus(
                imageUrl = buttonImageColor,
                text = buttonText,
                textColorHex = buttonTextColor,
                backgroundColorHex = buttonBackgroundColor,
            )

            return RankLevel(
                boardId = boardId,
                boardAction = boardAction,
                displayName = displayName,
                imageUrl = rankProfile.attributes.imageUrl ?: "",
                status = userAvatarStatus,
            )
        }
    }
}
