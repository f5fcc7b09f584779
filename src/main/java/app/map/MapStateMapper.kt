/*
 * Copies a MapState into an ImmutableMapState whose field names differ, so the argument list here
 * is the only pairing of each var with its snapshot field. markerStyle has no counterpart and is
 * not carried. A null poiFilter gives a null parkingViewState.
 */
package app.map

fun MapState.toSnapshot(): ImmutableMapState =
    ImmutableMapState(
        toLocation = mapType,
        isMapReady = isBookingEnabled,
        isCameraIdled = isMapMoved,
        selectedPoi = poi,
        searchPoi = searchResult,
        updatedPois = pois,
        parkingViewState = poiFilter?.toFilterSnapshot(),
        isShownSearch = loading,
        isFinish = showResults,
        isMyLocationMoving = isClustering,
        isMyLocation = isClusterEnabled,
        walkingNavigation = displayMode,
        showBottomView = cameraPosition,
        boards = boards,
        showStreetView = sidebarState,
        bearing = zoom,
        showDefaultGas = sortMode,
        deepLinkHandling = isShowRoute,
        isNeedCheckPoiInArea = isLocked,
        bottomExplorerState = bottomSheetState,
        sidebarState = bannerState,
        isPoiBottomSheetTutorialShowing = fullscreen,
        isEnabledFreeDiscountPoi = inSearch
    )

/**
 * Maps parkingInfos to data, isEnabled to isExpanded and count to selectedPosition, passing the
 * list as is.
 */
fun ParkingInfoList.toFilterSnapshot(): ImmutableParkingViewState =
    ImmutableParkingViewState(
        data = parkingInfos,
        isExpanded = isEnabled,
        selectedPosition = count
    )
