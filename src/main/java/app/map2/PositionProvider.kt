package app.map2

import com.cylemex.autopass.domain.model.map.Position

import io.reactivex.Single as w_2

interface PositionProvider {
    /**
     * May return null; getDefaultPosition gives a non-null fallback instead.
     */
    fun requestPosition(successCallBack: (Position) -> Unit, failureCallBack: (Exception) -> Unit)
    fun observePosition(): w_2<Position>
    fun getLastPosition(): Position?
    fun getDefaultPosition(): Position
}
