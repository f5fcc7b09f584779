/*
 * Each call builds a fresh ToneGenerator on the notification stream at full volume, plays a 150 ms
 * beep, and releases the generator on the main thread 150 ms later.
 */
package sound

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper

/**
 * Plays the short beep that confirms a scan.
 */
class SoundManager(@Suppress("UNUSED_PARAMETER") context: Context) {
    fun playSoundOnScan() {
        val tone = ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME)
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150)
        Handler(Looper.getMainLooper()).postDelayed({ tone.release() }, 150)
    }
}
