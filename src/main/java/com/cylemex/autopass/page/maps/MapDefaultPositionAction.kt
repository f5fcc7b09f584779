package com.cylemex.autopass.page.maps

// 현재 위치를 얻지 못하면 위치 제공자의 기본 좌표로 mapReady를 호출한다
class MapDefaultPositionAction(
    private val activity: MapActivity
): (Exception) -> Unit {
    /**
     * Every exception type leads to the default position. The exception itself is not inspected.
     */
    override fun invoke(it: Exception) {
        activity.viewState.mapReady(activity.locationProvider.getDefaultPosition())
    }
}
