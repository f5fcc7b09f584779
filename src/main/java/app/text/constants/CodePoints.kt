package app.text.constants

/**
 * 產生常用的 Emoji 字串。
 */
object CodePoints {

  /**
   * 產生 Unicode 字串。
   */
  fun fromCodePoint(codePoint: Int): String {
    // toChars throws IllegalArgumentException for invalid code points; supplementary yield two
    // chars.
    return String(Character.toChars(codePoint))
  }
}
