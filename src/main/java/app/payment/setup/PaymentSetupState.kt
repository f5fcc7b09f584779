/*
 * Models the setup progress of four payment prerequisites as a sealed hierarchy: car plates,
 * MochiPass, payment method and public-parking terms. Each family's companion fromSetting reads a
 * PaymentMethodUseCase and picks one state. The caller then asks isComplete, and toUiState turns
 * the state into either a SetupState.Setup card or a SetupState.Completed card. A Setup card
 * carries an icon, an action and an optional hint or error. Text is either an inline literal or
 * comes from the ResourceProvider passed to toUiState, so only some states actually use that
 * parameter.
 */
package app.payment.setup

import com.cylemex.autopass.R

import app.base.ResourceProvider
import app.payment.PaymentMethodUseCase

/**
 * States with no data are singleton objects; states whose card text needs counts or card details
 * are data classes.
 */
sealed class PaymentSetupState {
    /**
     * Returns true only for the completed states; every Setup and SetupWithError state returns
     * false.
     */
    abstract fun isComplete(): Boolean

    abstract fun toUiState(resourceService: ResourceProvider): SetupState

    /**
     * Lets fromSetting return the base type while callers can still narrow to the car-plate
     * family.
     */
    sealed class CarPlateSetupState : PaymentSetupState() {

        object CarPlateSetup : CarPlateSetupState() {
            override fun isComplete(): Boolean = false

            override fun toUiState(resourceService: ResourceProvider): SetupState {
                return SetupState.Setup(
                    stepInfo = SetupStep.CarPlate(SetupStep.CarPlate.Destination.SETUP),
                    iconResId = R.drawable.ic_map_carplate,
                    actionText = "設定付款車牌",
                )
            }
        }

        /**
         * Reached only when errors are shown and at least one plate failed to bind. It routes to
         * MANAGE, not SETUP, because plates already exist.
         */
        data class SetupWithError(
            val count: Int,
            val failedCount: Int,
        ) : CarPlateSetupState() {
            override fun isComplete(): Boolean = false

            override fun toUiState(resourceService: ResourceProvider): SetupState {
                return SetupState.Setup(
                    stepInfo = SetupStep.CarPlate(SetupStep.CarPlate.Destination.MANAGE),
                    iconResId = R.drawable.ic_map_carplate,
                    actionText = "已綁定 $count 張車牌",
                    errorText = "$failedCount 張台北市公有停車場綁定失敗",
                )
            }
        }

        data class Complete(val count: Int) : CarPlateSetupState() {

            override fun isComplete(): Boolean = true

            override fun toUiState(resourceService: ResourceProvider): SetupState {
                return SetupState.Completed(
                    stepInfo = SetupStep.CarPlate(SetupStep.CarPlate.Destination.MANAGE),
                    titleText = "已綁定 $count 張車牌",
                    actionText = "管理付款車牌",
                    enableChevron = true
                )
            }
        }

        companion object {
            /**
             * Checks run in order. With no plates, the result is CarPlateSetup. Otherwise the
             * plate count is taken, and failed bindings are counted only when showErrors is true.
             * Example: 3 plates with 1 failed gives SetupWithError(3, 1) when showErrors is true,
             * and Complete(3) when it is false.
             */
            fun fromSetting(
                setting: PaymentMethodUseCase.CarPlateUseCase,
                showErrors: Boolean,
            ): PaymentSetupState {
                return if (setting.hasPlates()) {
                    val count = setting.getPlates().size
                    if (showErrors) {
                        val failedCount = setting.getBindingFailedPlates().size
                        // A zero failure count falls through to Complete, so an empty failed list
                        // never produces an error card.
                        if (failedCount > 0) {
                            SetupWithError(count, failedCount)
                        } else {
                            Complete(count)
                        }
                    } else {
                        Complete(count)
                    }
                } else CarPlateSetup
            }
        }
    }

    sealed class MochiPassSetupState : PaymentSetupState() {

        object MochiPassSetup : MochiPassSetupState() {
            override fun isComplete(): Boolean = false

            override fun toUiState(resourceService: ResourceProvider): SetupState {
                return SetupState.Setup(
                    stepInfo = SetupStep.MochiPass,
                    iconResId = R.drawable.ic_map_carplate,
                    actionText = "申請快速通車牌",
                    hintText = resourceService.getString(R.string.payment_screen_card_mochi_pass_description)
                )
            }
        }

        /**
         * Holds the MochiPass plate count, which fromSetting reads only for members.
         */
        data class Complete(val mochipassCarPlateCount: Int) : MochiPassSetupState() {
            override fun isComplete(): Boolean = true

            override fun toUiState(resourceService: ResourceProvider): SetupState {
                return SetupState.Completed(
                    stepInfo = SetupStep.MochiPass,
                    titleText = "已開通 $mochipassCarPlateCount 張車牌",
                    actionText = "申請/管理快速通車牌",
                    enableChevron = true
                )
            }
        }

        companion object {
            fun fromSetting(setting: PaymentMethodUseCase.MochiPassUseCase): PaymentSetupState {
                // Membership alone decides completion, so a member with no plates still yields
                // Complete(0).
                return if (setting.isMochiPassMember()) {
                    Complete(setting.getMochiPassPlates().size)
                } else {
                    MochiPassSetup
                }
            }
        }
    }

    sealed class PaymentMethodSetupState : PaymentSetupState() {
        object PaymentMethodSetup : PaymentMethodSetupState() {
            override fun toUiState(resourceService: ResourceProvider): SetupState {
                return SetupState.Setup(
                    stepInfo = SetupStep.PaymentMethod(SetupStep.PaymentMethod.Destination.SETUP),
                    iconResId = R.drawable.ic_map_card,
                    actionText = "設定付款方式",
                )
            }

            override fun isComplete(): Boolean = false
        }

        /**
         * Used when a card exists but cannot be used as is. The destination both routes the tap
         * and selects the error text.
         */
        data class SetupWithError(
            val bankShortName: String,
            val lastFourCode: String,
            val destination: SetupStep.PaymentMethod.Destination
        ) : PaymentMethodSetupState() {
            override fun toUiState(resourceService: ResourceProvider): SetupState {
                return SetupState.Setup(
                    stepInfo = SetupStep.PaymentMethod(destination),
                    iconResId = R.drawable.ic_map_card,
                    actionText = "$bankShortName ···· $lastFourCode",
                    errorText = when(destination) {
                        SetupStep.PaymentMethod.Destination.LINE_PAY_DISABLED_ON_BARCODE_PAYMENT -> "不支援 LINE Pay 付款，請更換卡片"
                        else -> "卡片交易失敗，請更換卡片"
                    }
                )
            }

            override fun isComplete(): Boolean = false
        }

        /**
         * The card's bank name and last four digits are shown as the title; it always routes to
         * MANAGE.
         */
        data class CompleteWithHint(
            val bankShortName: String,
            val lastFourCode: String
        ) : PaymentMethodSetupState() {
            override fun isComplete(): Boolean = true

            override fun toUiState(resourceService: ResourceProvider): SetupState {
                return SetupState.Completed(
                    stepInfo = SetupStep.PaymentMethod(SetupStep.PaymentMethod.Destination.MANAGE),
                    titleText = "$bankShortName ···· $lastFourCode",
                    actionText = "管理付款方式",
                    enableChevron = true
                )
            }
        }

        companion object {
            /**
             * The order of checks decides the result. A LINE Pay card is reported first, so it
             * wins even when isLinePayEnabled is false. Only after that does a disabled LINE Pay
             * setting give the MANAGE error. Every other case with a card is complete, and no card
             * at all gives PaymentMethodSetup.
             */
            fun fromSetting(setting: PaymentMethodUseCase.CreditCardUseCase): PaymentSetupState {
                return if (setting.hasCreditCard()) {
                    // The as? cast yields null unless this use case also implements
                    // LinePayPaymentUseCase. In that case the comparison with true is false and
                    // the LINE Pay branch is skipped.
                    val linePayUseCase = setting as? PaymentMethodUseCase.LinePayPaymentUseCase
                    if (linePayUseCase?.isLinePayCard() == true) {
                        SetupWithError(setting.getBankName(), setting.getLastFourCode(), SetupStep.PaymentMethod.Destination.LINE_PAY_DISABLED_ON_BARCODE_PAYMENT)
                    } else if (!setting.isLinePayEnabled()) {
                        SetupWithError(setting.getBankName(), setting.getLastFourCode(), SetupStep.PaymentMethod.Destination.MANAGE)
                    } else {
                        CompleteWithHint(setting.getBankName(), setting.getLastFourCode())
                    }
                } else PaymentMethodSetup
            }
        }
    }

    sealed class PublicParkingSetupState : PaymentSetupState() {
        object PublicParkingSetup : PublicParkingSetupState() {
            override fun isComplete(): Boolean = false

            /**
             * This family takes all of its card text from resourceService instead of inline
             * literals.
             */
            override fun toUiState(resourceService: ResourceProvider): SetupState {
                return SetupState.Setup(
                    stepInfo = SetupStep.PublicParking,
                    iconResId = R.drawable.ic_map_parkingfill,
                    actionText = resourceService.getString(R.string.payment_screen_card_init_parking_agreement),
                    hintText = resourceService.getString(R.string.payment_screen_card_init_parking_provider),
                    resourceService.getString(R.string.payment_screen_card_parking_provider),
                )
            }
        }

        object PublicParkingComplete : PublicParkingSetupState() {
            override fun isComplete(): Boolean = true

            override fun toUiState(resourceService: ResourceProvider): SetupState {
                // enableChevron is false here, unlike every other Completed state in this
                // hierarchy.
                return SetupState.Completed(
                    stepInfo = SetupStep.PublicParking,
                    titleText = resourceService.getString(R.string.payment_screen_card_complete),
                    actionText = resourceService.getString(R.string.payment_screen_card_parking_provider),
                    enableChevron = false,
                )
            }
        }

        companion object {
            /**
             * Whether the terms of service are agreed alone selects between the two singleton
             * states.
             */
            fun fromSetting(setting: PaymentMethodUseCase.TermOfServiceUseCase): PaymentSetupState {
                return if (setting.isTermOfServiceAgreed()) {
                    PublicParkingComplete
                } else {
                    PublicParkingSetup
                }
            }
        }
    }
}
