package app.map

/**
 * Copies every field except markerStyle. poiFilter is converted with toFilterSnapshot, and null
 * stays null. The list fields are the same list objects the state holds.
 */
fun MapState.toSnapshot(): ImmutableMapState =
    ImmutableMapState(
        mapType = mapType,
        bookingEnable = bookingEnable,
        mapMoved = mapMoved,
        poi = poi,
        searchResult = searchResult,
        pois = pois,
        poiFilter = poiFilter?.toFilterSnapshot(),
        loading = loading,
        showResults = showResults,
        clustering = clustering,
        showTraffic = showTraffic,
        displayMode = displayMode,
        cameraPosition = cameraPosition,
        boards = boards,
        sidebarState = sidebarState,
        zoom = zoom,
        sortMode = sortMode,
        showRoute = showRoute,
        locked = locked,
        bottomSheetState = bottomSheetState,
        bannerState = bannerState,
        fullscreen = fullscreen,
        inSearch = inSearch
    )

fun ParkingInfoList.toFilterSnapshot(): ImmutableParkingViewState =
    ImmutableParkingViewState(
        parkingInfos = parkingInfos,
        enabled = enabled,
        count = count
    )
