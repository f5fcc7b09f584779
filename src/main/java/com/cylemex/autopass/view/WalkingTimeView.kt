/*
 * A text view whose text follows the WalkingTimeState passed to setState. The state is also
 * stored, so callers can read it back through walkingState.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The walking time from a searched place to the place on the card.
 */
class WalkingTimeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    sealed class WalkingTimeState {
        object Idle : WalkingTimeState()
        object Searching : WalkingTimeState()
        object Failed : WalkingTimeState()
        data class Result(val destination: String, val meters: Int, val seconds: Int) : WalkingTimeState()
    }

    var walkingState: WalkingTimeState = WalkingTimeState.Idle
        private set

    fun setState(state: WalkingTimeState) {
        this.walkingState = state
        text = when (state) {
            WalkingTimeState.Idle -> ""
            WalkingTimeState.Searching -> "計算步行時間中…"
            WalkingTimeState.Failed -> "無法取得步行時間"
            is WalkingTimeState.Result -> {
                // Seconds are rounded up to whole minutes: 60 gives 1, 61 gives 2, 0 gives 0.
                val minutes = (state.seconds + 59) / 60
                // An empty destination drops the prefix. For example, Result("", 350, 240) shows
                // 步行 4 分鐘（350 公尺）.
                val place = if (state.destination.isEmpty()) "" else "距${state.destination} "
                "${place}步行 $minutes 分鐘（${state.meters} 公尺）"
            }
        }
    }
}
