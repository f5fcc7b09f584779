/*
 * Retrofit converter factory that handles only the exact type String. String request parameters
 * become text/plain bodies, and String responses are read whole as text. For any other type it
 * returns null, so Retrofit asks the next factory, which here is Gson.
 */
package app.network

import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class TextConverterFactory : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ) = if (type == String::class.java) {
        Converter<String, RequestBody> { it.toTextRequestBody() }
    } else null

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ) = if (type == String::class.java) {
        Converter<ResponseBody, String> { it.readString() }
    } else null

    companion object {
        private val textPlainType = "text/plain".toMediaType()

        private fun String.toTextRequestBody(): RequestBody =
            this.toRequestBody(textPlainType)

        /**
         * string() reads the whole body into memory and closes it, decoding with the Content-Type
         * charset or UTF-8 when none is given.
         */
        private fun ResponseBody.readString(): String = this.string()
    }

}
