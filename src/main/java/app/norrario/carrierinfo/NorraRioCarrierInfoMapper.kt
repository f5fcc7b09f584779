/*
 * Maps a receipt type to the UI state of the carrier info panel. B2B and member receipts get a
 * fixed message that is always expanded and has no toggle. Citizen-digital, mobile-barcode and
 * donate receipts get a toggleable barcode instead. Those barcodes start expanded only when
 * payment setup is complete.
 */
package app.norrario.carrierinfo

import app.norrario.carrierinfo.NorraRioCarrierInfoUiState.ExpandState
import app.facade.ReceiptDonateUseCase
import app.payment.PaymentBarcodeUseCase
import com.cylemex.autopass.domain.model.ReceiptType

/**
 * class 條碼支付載具資訊對應器
 * @param receiptUseCase 發票捐贈用例
 * @param norraRioUseCase 條碼支付用例
 */
class NorraRioCarrierInfoMapper(
    private val receiptUseCase: ReceiptDonateUseCase,
    private val norraRioUseCase: PaymentBarcodeUseCase
) {
    /**
     * 建立 uistate
     * @param receiptType receipt type
     */
    fun buildUiState(receiptType: ReceiptType): NorraRioCarrierInfoUiState {
        // This default is used only by the three toggleable barcode branches; the message branches
        // force EXPANDED.
        val expandState =
            if (norraRioUseCase.isPaymentSetupComplete()) ExpandState.EXPANDED else ExpandState.COLLAPSED

        // The citizen-digital and mobile-barcode branches pass the same value as both the barcode
        // content and its description.
        return when (receiptType) {
            is ReceiptType.B2B -> NorraRioCarrierInfoUiState.create(
                title = "三聯式電子發票",
                expandState = ExpandState.EXPANDED,
                showToggleButton = false,
                carrierInfo = CarrierInfo.createMessage("請與站員告知開立統編「${receiptType.ubn}」")
            )
            is ReceiptType.CarrierCitizenDigital -> NorraRioCarrierInfoUiState.create(
                title = "自然人憑證載具",
                expandState = expandState,
                showToggleButton = true,
                carrierInfo = CarrierInfo.createBarcode(receiptType.citizenDigitalNumber, receiptType.citizenDigitalNumber)
            )
            is ReceiptType.CarrierMember -> NorraRioCarrierInfoUiState.create(
                title = "會員載具",
                expandState = ExpandState.EXPANDED,
                showToggleButton = false,
                carrierInfo = CarrierInfo.createMessage("請記得現場與站員索取發票。")
            )
            is ReceiptType.CarrierMobileBarcode -> NorraRioCarrierInfoUiState.create(
                title = "手機條碼載具",
                expandState = expandState,
                showToggleButton = true,
                carrierInfo = CarrierInfo.createBarcode(receiptType.barcode, receiptType.barcode)
            )
            is ReceiptType.Donate -> {
                // If no donate entry matches, the name falls back to empty, so love code "123"
                // yields the description "123 " with a trailing space.
                val donateInfo = run {
                    // Only the first entry with an equal love code is used; later duplicates are
                    // ignored.
                    val donate = receiptUseCase.getReceiptDonates().firstOrNull { it.loveCode == receiptType.loveCode }
                    donate?.name
                } ?: ""

                // The description joins the love code and the charity name with a single space.
                NorraRioCarrierInfoUiState.create(
                    title = "捐贈愛心碼載具",
                    expandState = expandState,
                    showToggleButton = true,
                    carrierInfo = CarrierInfo.createBarcode(receiptType.loveCode, "${receiptType.loveCode} $donateInfo")
                )
            }
        }
    }
}
