/*
 * Abstracts getting a position: by callbacks, as a one-value Rx stream, the last cached fix, or a
 * default.
 */
package app.map2

import com.cylemex.autopass.domain.model.map.Position

import io.reactivex.Single
interface PositionProvider {
    fun requestPosition(successCallBack: (Position) -> Unit, failureCallBack: (Exception) -> Unit)
    fun observePosition(): Single<Position>
    fun getLastPosition(): Position?
    fun getDefaultPosition(): Position
}
