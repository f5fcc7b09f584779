/*
 * Models an action as one of three sealed variants: a geofence event that wraps a FenceInfo, a
 * domain Action built locally, or a Remote description deserialized by Gson. A Remote names its
 * kind in type and may carry several optional payloads. toAction reads only the payload that
 * matches the type. The dialog payloads can nest another Remote, so one action can chain to the
 * next. Every variant defines value equality over its own fields. The shared code, text and
 * payload properties take no part in any equals, hashCode or toString.
 */
package app.api

import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.notification.FenceInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The class is sealed, so the top-level when in toAction covers all three subclasses without an
 * else branch. It is Serializable, so each field of a subclass must itself be serializable.
 */
sealed class RemoteAction : Serializable {
    /**
     * No constructor takes these three properties. They keep their defaults unless assigned after
     * construction or filled by Gson from JSON keys with the same names.
     */
    var code: String? = "-1"
    var text: String? = null
    var payload: String = ""

    /**
     * Built in code from a FenceInfo rather than from JSON. Equality and hash depend on fenceInfo
     * alone.
     */
    class FenceEvent(val fenceInfo: FenceInfo) : RemoteAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FenceEvent) return false

            if (fenceInfo != other.fenceInfo) return false

            return true
        }

        override fun hashCode(): Int {
            return fenceInfo.hashCode()
        }

        override fun toString(): String {
            return "FenceEvent(fenceInfo=$fenceInfo)"
        }
    }

    /**
     * The constructor is protected and the action setter is private. So no code outside the class
     * can construct one or assign action, and reading action before it is set throws
     * UninitializedPropertyAccessException.
     */
    class LocalAction protected constructor() : RemoteAction() {
        lateinit var action: Action
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as LocalAction

            if (action != other.action) return false

            return true
        }

        /**
         * Reads action, so this throws as well if action was never assigned.
         */
        override fun hashCode(): Int {
            return action.hashCode()
        }

        override fun toString(): String {
            return "LocalAction(action=$action)"
        }
    }

    /**
     * Gson reaches the protected no-argument constructor by reflection. Every property has a
     * private setter, so the JSON alone fixes the contents.
     */
    class Remote protected constructor() : RemoteAction() {
        /**
         * Declares no members. It groups the four payload shapes a Remote can hold and makes them
         * Serializable along with their Remote.
         */
        abstract class RemoteContent : Serializable {
            /**
             * Payload for the action_dialog type: a dialog with one button and an optional
             * follow-up Remote.
             */
            class ActionDialog : RemoteContent() {
                @SerializedName("title")
                lateinit var title: String
                    private set

                @SerializedName("message")
                lateinit var message: String
                    private set

                @SerializedName("positive_button")
                lateinit var positiveButton: String
                    private set

                /**
                 * Left null when the JSON omits the key, and toAction then substitutes
                 * Action.None.
                 */
                @SerializedName("action")
                var action: Remote? = null
                    private set

                /**
                 * Optional image reference, passed on unchanged as imagePath.
                 */
                @SerializedName("image")
                var image: String? = null
                    private set

                /**
                 * Comparing action recurses into Remote.equals, so a chain of nested dialogs is
                 * compared in full.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (javaClass != other?.javaClass) return false

                    other as ActionDialog

                    if (title != other.title) return false
                    if (message != other.message) return false
                    if (positiveButton != other.positiveButton) return false
                    if (action != other.action) return false
                    if (image != other.image) return false

                    return true
                }

                /**
                 * A null field adds 0. For example, with no action and no image, the last two
                 * steps only multiply the running result by 31 twice.
                 */
                override fun hashCode(): Int {
                    var result = title.hashCode()
                    result = 31 * result + message.hashCode()
                    result = 31 * result + positiveButton.hashCode()
                    result = 31 * result + (action?.hashCode() ?: 0)
                    result = 31 * result + (image?.hashCode() ?: 0)
                    return result
                }

                override fun toString(): String {
                    return "ActionDialog(" +
                        "title=$title, " +
                        "message=$message, " +
                        "button=$positiveButton, " +
                        "action=$action, " +
                        "imagePath=$image" +
                        ")"
                }
            }

            /**
             * Payload for alert_dialog. It has the same fields as ActionDialog plus a required
             * negative button.
             */
            class AlertDialog : RemoteContent() {
                @SerializedName("title")
                lateinit var title: String
                    private set

                @SerializedName("message")
                lateinit var message: String
                    private set

                @SerializedName("positive_button")
                lateinit var positiveButton: String
                    private set

                /**
                 * Required by the lateinit. If the JSON omits it, any read, including equals and
                 * hashCode, throws.
                 */
                @SerializedName("negative_button")
                lateinit var negativeButton: String
                    private set

                /**
                 * An optional nested Remote that is converted recursively, or becomes Action.None
                 * when absent.
                 */
                @SerializedName("action")
                var action: Remote? = null
                    private set

                @SerializedName("image")
                var image: String? = null
                    private set

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (javaClass != other?.javaClass) return false

                    other as AlertDialog

                    if (title != other.title) return false
                    if (message != other.message) return false
                    if (positiveButton != other.positiveButton) return false
                    if (negativeButton != other.negativeButton) return false
                    if (action != other.action) return false
                    if (image != other.image) return false

                    return true
                }

                /**
                 * Follows equals field for field, with a nullable field adding 0 when absent.
                 */
                override fun hashCode(): Int {
                    var result = title.hashCode()
                    result = 31 * result + message.hashCode()
                    result = 31 * result + positiveButton.hashCode()
                    result = 31 * result + negativeButton.hashCode()
                    result = 31 * result + (action?.hashCode() ?: 0)
                    result = 31 * result + (image?.hashCode() ?: 0)
                    return result
                }

                /**
                 * The image appears under the label imagePath, which matches the domain field name
                 * rather than the JSON key.
                 */
                override fun toString(): String {
                    return "AlertDialog(" +
                        "title=$title, " +
                        "message=$message, " +
                        "positiveButton=$positiveButton, " +
                        "negativeButton=$negativeButton, " +
                        "action=$action, " +
                        "imagePath=$image" +
                        ")"
                }
            }

            /**
             * Payload for message_box: one button and no follow-up action.
             */
            class MessageBox : RemoteContent() {
                @SerializedName("title")
                lateinit var title: String
                    private set

                @SerializedName("message")
                lateinit var message: String
                    private set

                /**
                 * The single button is read from the positive_button key but exposed as button.
                 */
                @SerializedName("positive_button")
                lateinit var button: String
                    private set

                /**
                 * Optional, and null when the JSON omits image.
                 */
                @SerializedName("image")
                var image: String? = null
                    private set

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (javaClass != other?.javaClass) return false

                    other as MessageBox

                    if (title != other.title) return false
                    if (message != other.message) return false
                    if (button != other.button) return false
                    if (image != other.image) return false

                    return true
                }

                /**
                 * Same pattern as the dialogs: a 31-multiplier chain, with image adding 0 when
                 * null.
                 */
                override fun hashCode(): Int {
                    var result = title.hashCode()
                    result = 31 * result + message.hashCode()
                    result = 31 * result + button.hashCode()
                    result = 31 * result + (image?.hashCode() ?: 0)
                    return result
                }

                override fun toString(): String {
                    return "MessageBox(title=$title, message=$message, button=$button, imagePath=$image)"
                }
            }

            /**
             * Payload for open_link: how to open the link and what to open.
             */
            class OpenLink : RemoteContent() {
                /**
                 * Kept as the raw string. Interpretation happens only in toAction, so an
                 * unexpected value cannot fail deserialization.
                 */
                @SerializedName("open_method")
                lateinit var openMethod: String
                    private set

                /**
                 * Passed on unchanged as the uri of the resulting Action.OpenLink.
                 */
                @SerializedName("uri")
                lateinit var uri: String
                    private set

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (javaClass != other?.javaClass) return false

                    other as OpenLink

                    if (openMethod != other.openMethod) return false
                    if (uri != other.uri) return false

                    return true
                }

                override fun hashCode(): Int {
                    var result = openMethod.hashCode()
                    result = 31 * result + uri.hashCode()
                    return result
                }

                override fun toString(): String {
                    return "OpenLink(openMethod=$openMethod, uri=$uri)"
                }
            }
        }

        /**
         * The required discriminator that toAction dispatches on. A JSON object without type
         * leaves it unset, and then equals, hashCode, toString and toAction all throw
         * UninitializedPropertyAccessException.
         */
        @SerializedName("type")
        lateinit var type: String
            private set

        /**
         * Each payload stays null unless its key is present. toAction dereferences only the one
         * named by type and ignores the others.
         */
        @SerializedName("alert_dialog")
        var alertDialog: RemoteContent.AlertDialog? = null
            private set

        @SerializedName("action_dialog")
        var actionDialog: RemoteContent.ActionDialog? = null
            private set

        @SerializedName("message_box")
        var messageBox: RemoteContent.MessageBox? = null
            private set

        @SerializedName("open_link")
        var openLink: RemoteContent.OpenLink? = null
            private set

        /**
         * Defaults to false when the key is missing, because Gson runs the no-argument
         * constructor. It is copied into every dialog, message box and link that toAction builds.
         */
        @SerializedName("need_login")
        var needLogin: Boolean = false
            private set

        /**
         * Compares payload by payload through each content class's equals, so two Remotes are
         * equal only when their whole nested trees match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Remote

            if (type != other.type) return false
            if (alertDialog != other.alertDialog) return false
            if (actionDialog != other.actionDialog) return false
            if (messageBox != other.messageBox) return false
            if (openLink != other.openLink) return false
            if (needLogin != other.needLogin) return false

            return true
        }

        /**
         * Combines the type with each payload's hash, where 0 stands for a null payload, and adds
         * needLogin as 1 or 0 last.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + (alertDialog?.hashCode() ?: 0)
            result = 31 * result + (actionDialog?.hashCode() ?: 0)
            result = 31 * result + (messageBox?.hashCode() ?: 0)
            result = 31 * result + (openLink?.hashCode() ?: 0)
            result = 31 * result + (if (needLogin) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Remote(" +
                "type=$type, " +
                "alertDialog=$alertDialog, " +
                "actionDialog=$actionDialog, " +
                "messageBox=$messageBox, " +
                "openLink=$openLink, " +
                "needLogin=$needLogin" +
                ")"
        }

        /**
         * Declares no members. It only makes Remote.Companion available as a name, for example as
         * an extension receiver.
         */
        companion object
    }

    /**
     * Declares no members, like the companion of Remote.
     */
    companion object
}
