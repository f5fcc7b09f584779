/*
 * Two slot kinds, each carrying a fixed display label in its text field.
 */
package items

enum class SlotType(val text: String) {
    AVATAR("頭像"),
    LEVEL_LABEL("廣告標題")
}
