/*
 * Three validation levels, each carrying a label string; NONE's label is plain none.
 */
package items

enum class ValidationState(val text: String) {
    NONE("none"),
    HAS_HINT("未設定"),
    HAS_ERROR("有問題")
}
