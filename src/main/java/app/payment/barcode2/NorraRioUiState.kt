/*
 * Holds one snapshot of the barcode payment screen as read-only properties: the lifecycle phase,
 * widget content, completion and termination flags, hint text, two countdown states, the token
 * refresh mode, and several ActionResult slots for one-off events such as dialogs, errors, the
 * scanning animation and the completion payload. A new state comes from copy, which keeps every
 * field not passed. equals, hashCode and toString all cover the same thirteen properties in
 * declaration order, so two snapshots built from equal values compare equal.
 */
package app.payment.barcode2

import app.payment.barcode.NorraRioCompleteUiState
import barcode.ui.BarcodeState

/**
 * This is a plain class, not a data class, so copy, equals, hashCode and toString are kept by
 * hand. A new property must be added to all four.
 */
class NorraRioUiState(
    val phase: BarcodeState = BarcodeState.INIT,
    val widgetUiState: NorraRioWidgetUiState,
    /**
     * 條碼付款完成
     */
    val isNorraRioCompleted: Boolean = false,
    /**
     * 終止條碼流程
     */
    val isFlowTerminated: Boolean = false,
    /**
     * 底部提示文字
     */
    val bottomHint: String = "",
    /**
     * 條碼倒數狀態
     */
    val barcodeScanCountDownState: ScanCountDownState = ScanCountDownState.NONE,
    /**
     * 條碼倒數狀態
     */
    val barcodeDisplayCountDownState: CountDownState = CountDownState.Idle,
    /**
     * 刷新條碼策略
     */
    val refreshBarcodeStrategy: TokenRefreshMode = TokenRefreshMode.NONE,
    /**
     * 顯示條碼過期對話框
     */
    val showBarcodeExpiredDialog: ActionResult<Boolean> = ActionResult.Empty,
    /**
     * 條碼請求失敗錯誤
     */
    val barcodeRequestErrorType: ActionResult<out NorraRioError> = ActionResult.Empty,
    /**
     * 條碼掃描失敗錯誤
     */
    val barcodeScanErrorType: ActionResult<out TransactionFailureMessage> = ActionResult.Empty,
    /**
     * 顯示掃描動畫
     */
    val showBarcodeScanning: ActionResult<Boolean> = ActionResult.Empty,
    /**
     * 付款完成狀態
     */
    val paymentCompleteUiState: ActionResult<NorraRioCompleteUiState> = ActionResult.Empty,
) {
    companion object {
        /**
         * Starting snapshot with every property at its default; widgetUiState is the only property
         * without a default, so it is filled from NorraRioWidgetUiState.empty().
         */
        val empty: NorraRioUiState =
            NorraRioUiState(widgetUiState = NorraRioWidgetUiState.empty())
    }

    /**
     * Several parameter names differ from the properties they fill: isCanNotInterruptLoadingDialog
     * sets isNorraRioCompleted, shouldFinish sets isFlowTerminated, and scanCountDownState and
     * countDownState set the two countdown properties. isInterruptCanNotUseDialog sets
     * showBarcodeExpiredDialog, while errorReason, payStatus, scanStatus and completeStatus set
     * the error, scanning and completion slots. Callers must use these parameter names, e.g.
     * copy(shouldFinish = true) to end the flow.
     */
    @Suppress("LongParameterList")
    fun copy(
        phase: BarcodeState = this.phase,
        widgetUiState: NorraRioWidgetUiState = this.widgetUiState,
        isCanNotInterruptLoadingDialog: Boolean = this.isNorraRioCompleted,
        shouldFinish: Boolean = this.isFlowTerminated,
        bottomHint: String = this.bottomHint,
        scanCountDownState: ScanCountDownState = this.barcodeScanCountDownState,
        countDownState: CountDownState = this.barcodeDisplayCountDownState,
        refreshBarcodeStrategy: TokenRefreshMode = this.refreshBarcodeStrategy,
        isInterruptCanNotUseDialog: ActionResult<Boolean> = this.showBarcodeExpiredDialog,
        errorReason: ActionResult<out NorraRioError> = this.barcodeRequestErrorType,
        payStatus: ActionResult<out TransactionFailureMessage> = this.barcodeScanErrorType,
        scanStatus: ActionResult<Boolean> = this.showBarcodeScanning,
        completeStatus: ActionResult<NorraRioCompleteUiState> = this.paymentCompleteUiState,
    ): NorraRioUiState {
        // Builds a new instance instead of changing this one; arguments that are not passed
        // default to this snapshot's values, so copy() with no arguments yields an object equal to
        // this one.
        return NorraRioUiState(
            phase = phase,
            widgetUiState = widgetUiState,
            isNorraRioCompleted = isCanNotInterruptLoadingDialog,
            isFlowTerminated = shouldFinish,
            bottomHint = bottomHint,
            barcodeScanCountDownState = scanCountDownState,
            barcodeDisplayCountDownState = countDownState,
            refreshBarcodeStrategy = refreshBarcodeStrategy,
            showBarcodeExpiredDialog = isInterruptCanNotUseDialog,
            barcodeRequestErrorType = errorReason,
            barcodeScanErrorType = payStatus,
            showBarcodeScanning = scanStatus,
            paymentCompleteUiState = completeStatus,
        )
    }

    /**
     * Compares field by field and returns at the first mismatch. The ActionResult slots are
     * compared through ActionResult's own equals, so a change in any event slot makes two
     * otherwise identical snapshots unequal.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun equals(other: Any?): Boolean {
        // Identity shortcut that skips all thirteen comparisons when both references point to the
        // same object.
        if (this === other) return true
        if (other !is NorraRioUiState) return false

        if (phase != other.phase) return false
        if (widgetUiState != other.widgetUiState) return false
        if (isNorraRioCompleted != other.isNorraRioCompleted) return false
        if (isFlowTerminated != other.isFlowTerminated) return false
        if (bottomHint != other.bottomHint) return false
        if (barcodeScanCountDownState != other.barcodeScanCountDownState) return false
        if (barcodeDisplayCountDownState != other.barcodeDisplayCountDownState) return false
        if (refreshBarcodeStrategy != other.refreshBarcodeStrategy) return false
        if (showBarcodeExpiredDialog != other.showBarcodeExpiredDialog) return false
        if (barcodeRequestErrorType != other.barcodeRequestErrorType) return false
        if (barcodeScanErrorType != other.barcodeScanErrorType) return false
        if (showBarcodeScanning != other.showBarcodeScanning) return false
        if (paymentCompleteUiState != other.paymentCompleteUiState) return false

        return true
    }

    /**
     * Uses the usual multiply-by-31 combination over exactly the properties that equals checks, so
     * snapshots that compare equal field by field get the same hash.
     */
    @Suppress("MagicNumber")
    override fun hashCode(): Int {
        var result = phase.hashCode()
        result = 31 * result + widgetUiState.hashCode()
        // A Boolean adds 1 for true and 0 for false. For example, flipping only
        // isNorraRioCompleted from false to true changes the final hash by 31^10, wrapped to Int,
        // because ten more multiplications by 31 follow this line.
        result = 31 * result + (if (isNorraRioCompleted) 1 else 0)
        result = 31 * result + (if (isFlowTerminated) 1 else 0)
        result = 31 * result + bottomHint.hashCode()
        result = 31 * result + barcodeScanCountDownState.hashCode()
        result = 31 * result + barcodeDisplayCountDownState.hashCode()
        result = 31 * result + refreshBarcodeStrategy.hashCode()
        result = 31 * result + showBarcodeExpiredDialog.hashCode()
        result = 31 * result + barcodeRequestErrorType.hashCode()
        result = 31 * result + barcodeScanErrorType.hashCode()
        result = 31 * result + showBarcodeScanning.hashCode()
        result = 31 * result + paymentCompleteUiState.hashCode()
        return result
    }

    /**
     * Prints all thirteen properties by name in declaration order; the nested state and
     * ActionResult values print through their own toString.
     */
    override fun toString(): String {
        return "NorraRioUiState(" +
            "phase=$phase, " +
            "widgetUiState=$widgetUiState, " +
            "isNorraRioCompleted=$isNorraRioCompleted, " +
            "isFlowTerminated=$isFlowTerminated, " +
            "bottomHint=$bottomHint, " +
            "barcodeScanCountDownState=$barcodeScanCountDownState, " +
            "barcodeDisplayCountDownState=$barcodeDisplayCountDownState, " +
            "refreshBarcodeStrategy=$refreshBarcodeStrategy, " +
            "showBarcodeExpiredDialog=$showBarcodeExpiredDialog, " +
            "barcodeRequestErrorType=$barcodeRequestErrorType, " +
            "barcodeScanErrorType=$barcodeScanErrorType, " +
            "showBarcodeScanning=$showBarcodeScanning, " +
            "paymentCompleteUiState=$paymentCompleteUiState)"
    }
}
