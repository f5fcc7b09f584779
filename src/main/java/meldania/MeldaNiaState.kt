/*
 * Models the two prompts a MeldaNiaDialog can show, and ties each one to its MeldaNiaData and a
 * fixed ExitButtonType outcome. Each subclass reads its title, message and button texts from the
 * ResourceProvider in property initializers. The strings are therefore resolved once, when the
 * object is built, and fresh text needs a new instance.
 */
package meldania

import app.base.ResourceProvider
import app.map.ExitButtonType
import com.cylemex.autopass.R

sealed class MeldaNiaState(open val data: MeldaNiaData, val outcome: ExitButtonType) {
    abstract val title: String
    abstract val negativeButtonText: String
    abstract val positiveButtonText: String
    abstract val message: String

    /**
     * As a data class, its equality compares the resource provider as well as the data.
     */
    data class AlreadyLeft(override val data: MeldaNiaData, private val resourceService: ResourceProvider) :
        MeldaNiaState(data = data, outcome = ExitButtonType.ALREADY_LEFT) {
        /**
         * The plate number fills the format argument of the message string.
         */
        override val message: String =
            resourceService.getFormattedString(R.string.parking_help_already_left_message, data.plateNumber)

        override val title: String = resourceService.getString(R.string.parking_help_already_left_title)

        override val positiveButtonText: String = resourceService.getString(R.string.parking_help_positive_button_text)
        override val negativeButtonText: String = resourceService.getString(R.string.parking_help_negative_button_text)
    }

    data class DoesNotGo(
        override val data: MeldaNiaData,
        private val resourceService: ResourceProvider,
        private val isSupportPayTaipei: Boolean
    ) : MeldaNiaState(data = data, outcome = ExitButtonType.DOES_NOT_GO) {
        override val message: String =
            resourceService.getFormattedString(R.string.parking_help_does_not_go_message, data.plateNumber)

        /**
         * The flag switches only the title; the message and both buttons are the same for either
         * value.
         */
        override val title: String = if (isSupportPayTaipei) {
            resourceService.getString(R.string.parking_help_does_not_go_title_paymobile)
        } else {
            resourceService.getString(R.string.parking_help_does_not_go_title_autlink)
        }

        override val positiveButtonText: String = resourceService.getString(R.string.parking_help_positive_button_text)
        override val negativeButtonText: String = resourceService.getString(R.string.parking_help_negative_button_text)
    }
}
