package app.text.constants

/**
 * 由 Unicode code point 產生的 Emoji 字串。
 */
object ConstantStrings {

  /**
   * Code points above 0xFFFF, so each string is a surrogate pair.
   */
  val first = CodePoints.fromCodePoint(0x1F616)

  val second = CodePoints.fromCodePoint(0x1F4A8)

  val third = CodePoints.fromCodePoint(0x1F44C)

  val fourth = CodePoints.fromCodePoint(0x1F3C3)
}
