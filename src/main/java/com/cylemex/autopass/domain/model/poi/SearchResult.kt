package com.cylemex.autopass.domain.model.poi

/**
 * 검색 결과인 타입
 *
 * @property title  제목 name
 * @property id default -1
 */
data class SearchResult(
    val title: String,
    val lat: Double,
    val lng: Double,
    val id: String = "-1",
) : Poi()
