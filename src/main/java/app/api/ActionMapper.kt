/*
 * Translates deserialized actions into domain Action values. A Remote is dispatched on its type
 * string, and dialogs, message boxes and links are built from the nested payload that matches that
 * type. Each of them carries the Remote's needLogin flag. A nested dialog action is converted
 * recursively, and a missing one becomes Action.None. Fence events become in-app link openings
 * with needLogin false, and local actions are returned unchanged. Any type string not listed, like
 * approve_payment_request_created, yields Action.OpenApp.
 */
package app.api

import com.cylemex.autopass.domain.model.Action

/** The conversion under the name its callers use. */
object ActionMapper {
    /**
     * Delegates to the RemoteAction.toAction extension below, so the two always give the same
     * result.
     */
    fun toAction(action: RemoteAction): Action = action.toAction()
}

/**
 * Converts [RemoteAction] to appropriate [Action].
 *
 * @receiver object to convert
 */
fun RemoteAction.toAction(): Action = when (this) {
    is RemoteAction.Remote -> when (type) {
        "alert_dialog" -> {
            // The alert_dialog type requires the alertDialog payload, because !! throws
            // NullPointerException if it is null.
            val alertDialog = this.alertDialog!!
            // needLogin is read from the enclosing Remote, because the payload classes have no
            // such flag.
            Action.AlertDialog(
                title = alertDialog.title,
                message = alertDialog.message,
                positiveButton = alertDialog.positiveButton,
                negativeButton = alertDialog.negativeButton,
                action = alertDialog.action?.toAction() ?: Action.None,
                imagePath = alertDialog.image,
                needLogin = needLogin
            )
        }
        "street_parking_payment" -> Action.LorriNiaPayment
        "street_parking_barcode" -> Action.LorriNiaBarcode
        "message_box" -> {
            // Requires the messageBox payload, and !! throws if it is absent.
            val messageBox = this.messageBox!!
            Action.MessageBox(
                title = messageBox.title,
                message = messageBox.message,
                button = messageBox.button,
                imagePath = messageBox.image,
                needLogin = needLogin
            )
        }
        "open_app" -> Action.OpenApp
        "manage_credit_card" -> Action.ManageCreditCard
        "approve_payment_request_created" -> Action.OpenApp
        "action_dialog" -> {
            // Requires the actionDialog payload. Its positiveButton becomes the single button.
            val actionDialog = this.actionDialog!!
            Action.ActionDialog(
                title = actionDialog.title,
                message = actionDialog.message,
                button = actionDialog.positiveButton,
                action = actionDialog.action?.toAction() ?: Action.None,
                imagePath = actionDialog.image,
                needLogin = needLogin
            )
        }
        "street_parking_autopay_setting" -> Action.LorriNiaAutopaySetting
        "open_link" -> {
            // Requires the openLink payload. Any open_method other than browser or deep_link,
            // unknown values included, falls back to InApp instead of failing.
            val openLink = this.openLink!!
            Action.OpenLink(
                openMethod = when (openLink.openMethod) {
                    "browser" -> Action.OpenLink.OpenMethod.Browser
                    "deep_link" -> Action.OpenLink.OpenMethod.DeepLink
                    "in_app" -> Action.OpenLink.OpenMethod.InApp
                    else -> Action.OpenLink.OpenMethod.InApp
                },
                uri = openLink.uri,
                needLogin = needLogin
            )
        }
        else -> Action.OpenApp
    }

    is RemoteAction.FenceEvent -> Action.OpenLink(
        openMethod = Action.OpenLink.OpenMethod.InApp,
        uri = this.fenceInfo.uri,
        needLogin = false
    )

    is RemoteAction.LocalAction -> this.action
}
