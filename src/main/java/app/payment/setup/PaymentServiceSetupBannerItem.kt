/*
 * Describes one step of a payment-service setup banner as an animation resource id plus message,
 * and sends it across Android components as a Parcelable. buildBanners turns a wording command
 * into the ordered steps to show. The command's service type picks the set of steps. For the
 * fuel-payment type, the third message also depends on the setup action and, when navigating, on
 * the station's receipt issuer. Parcel writing and reading are paired, so their field order must
 * stay in step.
 */
package app.payment.setup

import android.os.Parcel
import android.os.Parcelable

import com.cylemex.autopass.domain.model.PaymentServiceType
import com.cylemex.autopass.domain.model.ReceiptIssuer

data class PaymentServiceSetupBannerItem(
    val lottieRes: Int,
    val message: String
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The int is written before the string, and createFromParcel reads them back in that same
     * order, so reordering either side corrupts the item.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(lottieRes)
        out.writeString(message)
    }

    class BannerCreator : Parcelable.Creator<PaymentServiceSetupBannerItem> {
        /**
         * The !! means a parcel holding a null string throws NullPointerException here instead of
         * yielding an item.
         */
        override fun createFromParcel(parcel: Parcel): PaymentServiceSetupBannerItem {
            return PaymentServiceSetupBannerItem(
                lottieRes = parcel.readInt(),
                message = parcel.readString()!!
            )
        }

        /**
         * Array slots start as null, which is why the element type is nullable.
         */
        override fun newArray(size: Int): Array<out PaymentServiceSetupBannerItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = BannerCreator()

        // The numbers are raw Lottie animation resource ids, three steps per service type.
        fun buildBanners(
            command: PaymentServiceSetupBannerWordingCommand,
        ): List<PaymentServiceSetupBannerItem> {
            // This when is an expression with no else branch, so adding a PaymentServiceType value
            // breaks compilation until a branch is added here.
            return when (command.serviceType) {
                // An unknown service type yields an empty list, so callers must handle having no
                // banners.
                PaymentServiceType.UNKNOWN -> {
                    emptyList()
                }

                // Both parking-lot types share the same three steps.
                PaymentServiceType.PARKING_LOT_PRIVATELY_OWNED,
                PaymentServiceType.PARKING_LOT_TAIPEI_PUBLIC -> {
                    listOf(
                        PaymentServiceSetupBannerItem(
                            2131951641,
                            "前往支援停車場，直接車牌辨識進場，免取票卡或感應卡片。"
                        ),
                        PaymentServiceSetupBannerItem(
                            2131951642,
                            "進場後，可於 App 即時追蹤停車中狀態。"
                        ),
                        PaymentServiceSetupBannerItem(
                            2131951643,
                            "無需前往繳費機，出場車牌辨識自動扣款。\n※欲使用「商家優惠折抵」請至繳費機操作。"
                        )
                    )
                }

                PaymentServiceType.GAS_STATION_BARCODE_PAYMENT -> {
                    listOf(
                        PaymentServiceSetupBannerItem(
                            2131951632,
                            "前往支援加油站，等待加油完成後，告知站員「使用條碼付款」與統編。",
                        ),
                        PaymentServiceSetupBannerItem(
                            2131951633,
                            "出示「條碼付款」畫面，掃描付款條碼與欲存入發票載具條碼，完成付款。",
                        ),
                        PaymentServiceSetupBannerItem(
                            2131951634,
                            "發票將存入您掃描的載具，欲開立統編請記得現場索取發票。"
                        )
                    )
                }

                PaymentServiceType.GAS_STATION_MOCHI_PAY -> {
                    listOf(
                        PaymentServiceSetupBannerItem(
                            2131951638,
                            "前往支援加油站，與加油員喊聲「我要麻吉付」與統編，等待加油完成。",
                        ),
                        PaymentServiceSetupBannerItem(
                            2131951639,
                            "開啟 App 等待出現授權付款畫面，點擊「同意付款」完成。",
                        ),
                        PaymentServiceSetupBannerItem(
                            2131951640,
                            when (command.setupAction) {
                                is SetupAction.Navigation -> {
                                    // The station's receipt issuer picks the final message, and an
                                    // UNKNOWN issuer falls back to the same text as
                                    // SetupAction.Default.
                                    when (command.setupAction.stationInfo.orderReceiptInfo.receiptIssuer) {
                                        ReceiptIssuer.AUTOPASS -> "加油完成，本站發票自動存入設定載具，現場免拿發票。"
                                        ReceiptIssuer.PARTNER -> "加油完成，本站現場開立發票，請記得索取發票後再離開。"
                                        ReceiptIssuer.UNKNOWN -> "加油完成，部分加油站發票自動存入設定載具，現場免拿發票。"
                                    }
                                }

                                SetupAction.Default -> "加油完成，部分加油站發票自動存入設定載具，現場免拿發票。"

                                // Hidden still produces a third item with its animation id, but
                                // with an empty message, so the list keeps three entries.
                                SetupAction.Hidden -> ""
                            }
                        ),
                    )
                }

                PaymentServiceType.GAS_STATION_MOCHI_PASS -> {
                    listOf(
                        PaymentServiceSetupBannerItem(
                            2131951635,
                            "申請開通快速通，並等待車牌綁定完成。",
                        ),
                        PaymentServiceSetupBannerItem(
                            2131951636,
                            "前往支援加油站，與加油員喊聲「我要快速通付款」與統編，並等待加油完成。",
                        ),
                        PaymentServiceSetupBannerItem(
                            2131951637,
                            "加油完成，隔日扣款。現場開立發票，免簽單據。"
                        ),
                    )
                }
            }
        }
    }
}
