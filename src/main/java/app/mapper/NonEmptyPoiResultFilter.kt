package app.mapper

import app.api.model.BaseResponse
import app.api.model.PoiResponse

class NonEmptyPoiResultFilter(
    private val keys: List<String>
) : (Array<Any>) -> List<String> {
    /**
     * A key is kept when the response at its index lists any chain store; results must cover every
     * key.
     */
    override fun invoke(results: Array<Any>): List<String> {
        val nonEmpty = results.map {
            it as BaseResponse<PoiResponse>
            it.data.chainStores.isNotEmpty()
        }
        // Each key keeps the result at the same position as the key itself
        return keys.filter { nonEmpty[keys.indexOf(it)] }
    }
}
