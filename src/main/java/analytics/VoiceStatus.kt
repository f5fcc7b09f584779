/*
 * Lists voice input states; each text is the label that trackHomePageView sends.
 */
package analytics

enum class VoiceStatus(val text: String) {
    MICROPHONE_PERMISSION_NOT_GRANTED("未啟用麥克風權限"),
    WAITING_FOR_VOICE_INPUT("等待語音輸入"),
    VOICE_RECEIVING("語音接收中"),
    VOICE_RECOGNITION_FAILED("語音識別失敗")
}
