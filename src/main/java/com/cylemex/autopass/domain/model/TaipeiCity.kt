/*
 * Holds a binding status with its last update time and failure reason. The raw state string stays
 * private and is read only through state(), which maps it onto the sealed TaipeiState objects by
 * comparing against their value strings.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable
import java.util.Date

data class TaipeiCity(
    private val state: String,
    val updatedAt: Date?,
    val failureReason: String?,
) : Serializable {
    fun state(): TaipeiState {
        // Both "unbound" and any unrecognised string yield Unbound, so a newly added state object
        // needs its own branch here or it will silently read as Unbound.
        return when (state) {
            TaipeiState.Init.value -> TaipeiState.Init
            TaipeiState.Processing.value -> TaipeiState.Processing
            TaipeiState.Bound.value -> TaipeiState.Bound
            TaipeiState.BindingFailed.value -> TaipeiState.BindingFailed
            TaipeiState.ForcedUnbound.value -> TaipeiState.ForcedUnbound
            else -> TaipeiState.Unbound
        }
    }

    sealed class TaipeiState(val value: String) : Serializable {
        object Init : TaipeiState("init")

        /**
         * 代款中
         */
        object Processing : TaipeiState("processing")

        /**
         * 已代款
         */
        object Bound : TaipeiState("bound")

        /**
         * 代款失敗
         */
        object BindingFailed : TaipeiState("binding_failed")

        /**
         * 取消代款
         */
        object Unbound : TaipeiState("unbound")

        /**
         * 強制停止代款
         */
        object ForcedUnbound : TaipeiState("forced_unbound")
    }
}
