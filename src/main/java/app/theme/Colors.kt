/*
 * Defines private ARGB colour constants plus the public ErrorRed, and exposes only accentCyan
 * through the Colors object.
 */
package app.theme

import androidx.compose.ui.graphics.Color

private val PrimaryBlue = Color(0xFF007AFF)

/**
 * Same RGB as PrimaryBlue with alpha 0x80, about half opacity.
 */
private val SuccessGreen = Color(0x80007AFF)

private val WarningOrange = Color(0xFFFFBA00)

private val AccentCyan = Color(0xFFFFF800)

private val BackgroundWhite = Color(0xFF3C3C3C)

private val TextGray = Color(0xFF999999)
private val DividerGray = Color(0xFFFF6375)

val ErrorRed = Color(0xFF333333)

/** The palette as the Compose screens read it. */
object Colors {
    val accentCyan = AccentCyan
}
