package com.cylemex.autopass.page.maps

import app.map.listener.StatusProvider

// 항상 준비되지 않은 상태로 본다
object NotReadyStatusProvider: StatusProvider {
    /**
     * Returns false on every call and keeps no state.
     */
    override fun isReady(): Boolean = false
}
