package app.norrario.carrierinfo

/**
 * ui state 條碼支付載具資訊
 * @param title 抬頭
 * @param expandState 收合狀態
 * @param showToggleButton 顯示切換鈕
 * @param carrierInfo 載具資訊
 */
data class NorraRioCarrierInfoUiState(
    val title: String,
    val expandState: ExpandState,
    val showToggleButton: Boolean,
    val carrierInfo: CarrierInfo
) {
    /**
     * Fold state of the carrier section; only these two values exist, so toggle() twice returns
     * the original state.
     */
    enum class ExpandState {
        COLLAPSED,
        EXPANDED;

        /**
         * The when has no else branch, so adding a constant stops compiling until its toggle
         * target is chosen here.
         */
        fun toggle(): ExpandState = when(this) {
            COLLAPSED -> EXPANDED
            EXPANDED -> COLLAPSED
        }
    }

    /**
     * 產生器
     */
    companion object UiStateFactory {
        /**
         * 產生 uistate
         * @param title 抬頭 - 產生器參數
         * @param expandState 收合狀態 - 產生器參數
         * @param showToggleButton 顯示切換鈕 - 產生器參數
         * @param carrierInfo 載具資訊 - 產生器參數
         */
        fun create(
            title: String,
            expandState: ExpandState,
            showToggleButton: Boolean,
            carrierInfo: CarrierInfo
        ): NorraRioCarrierInfoUiState =
            NorraRioCarrierInfoUiState(
                title,
                expandState,
                showToggleButton,
                carrierInfo
            )
    }
}
