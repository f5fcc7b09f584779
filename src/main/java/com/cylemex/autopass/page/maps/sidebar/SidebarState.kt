/*
 * Holds everything the sidebar renders: the avatar strategy, board items, the galviLorAmount text
 * and five warning or alert flags. Init fixes all but the board items to defaults (Placeholder
 * avatar, amount "0", every flag false), while Update takes each value explicitly. Both pass their
 * values to the sealed base, so readers can use the base properties without checking the subtype.
 */
package com.cylemex.autopass.page.maps.sidebar

import app.sidebar.SidebarBoardItem

sealed class SidebarState(
    open val userAvatarDisplayStrategy: AvatarDisplayStrategy,
    open val sidebarBoardItems: List<SidebarBoardItem>,
    open val galviLorAmount: String,
    open val showCarPlateWarning: Boolean,
    open val showCarPlateAlert: Boolean,
    open val showPaymentMethodWarning: Boolean,
    open val showPaymentMethodAlert: Boolean,
    open val showSidebarButtonAlert: Boolean,
) {
    /**
     * Only the board items are constructor properties, so two Init states with equal item lists
     * compare equal.
     */
    data class Init(
        override val sidebarBoardItems: List<SidebarBoardItem>
    ) : SidebarState(
        userAvatarDisplayStrategy = AvatarDisplayStrategy.Placeholder,
        sidebarBoardItems = sidebarBoardItems,
        galviLorAmount = "0",
        showCarPlateWarning = false,
        showCarPlateAlert = false,
        showPaymentMethodWarning = false,
        showPaymentMethodAlert = false,
        showSidebarButtonAlert = false,
    )

    /**
     * Every field is a constructor parameter, so copy() can change any single value.
     */
    data class Update(
        override val userAvatarDisplayStrategy: AvatarDisplayStrategy,
        override val sidebarBoardItems: List<SidebarBoardItem>,
        override val galviLorAmount: String,
        override val showCarPlateWarning: Boolean,
        override val showCarPlateAlert: Boolean,
        override val showPaymentMethodWarning: Boolean,
        override val showPaymentMethodAlert: Boolean,
        override val showSidebarButtonAlert: Boolean,
    ) : SidebarState(
        userAvatarDisplayStrategy = userAvatarDisplayStrategy,
        sidebarBoardItems = sidebarBoardItems,
        galviLorAmount = galviLorAmount,
        showCarPlateWarning = showCarPlateWarning,
        showCarPlateAlert = showCarPlateAlert,
        showPaymentMethodWarning = showPaymentMethodWarning,
        showPaymentMethodAlert = showPaymentMethodAlert,
        showSidebarButtonAlert = showSidebarButtonAlert,
    )
}
