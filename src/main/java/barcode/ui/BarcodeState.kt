/*
 * Stages of the barcode screen, each with a numeric code grouped by hundreds: request, expiry,
 * scan, end.
 */
package barcode.ui

enum class BarcodeState(private val code: Int) {
    INIT(0),
    REQUEST_STARTED(100),
    REQUEST_ERROR(200),
    REQUEST_SUCCESSFUL(210),
    EXPIRED(300),
    REQUEST_REFRESHING(310),
    AUTH_ENDED(320),
    SCAN_STARTED(400),
    SCAN_TIMEOUT(410),
    SCAN_ERROR(500),
    SCAN_SUCCESSFUL(510),
    TERMINATED(600)
}
