/*
 * Scan countdown commands: no action, start or stop, without payload.
 */
package app.payment.barcode2

enum class ScanCountDownState {
    /**
     * 無操作
     */
    NONE,
    /**
     * 啟動
     */
    START,
    /**
     * 停止
     */
    STOP
}
