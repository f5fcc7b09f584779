/*
 * Formats seconds as zero-padded MM:SS; 125 gives 02:05, and 3725 gives 62:05.
 */
package app.core

object TimeFormatter {

    fun formatDuration(totalSeconds: Int): String {
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60

        return "${minutes.toString().padStart(2, '0')}:${seconds.toString().padStart(2, '0')}"
    }
}
