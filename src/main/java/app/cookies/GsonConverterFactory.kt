/*
 * Serializes every request body with Gson into UTF-8 JSON. Responses are converted only when the
 * declared type is String, in which case the raw body text is returned. For any other response
 * type the factory returns null, so Retrofit asks the next registered factory.
 */
package app.cookies

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonWriter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.OutputStreamWriter
import java.lang.reflect.Type
import java.nio.charset.Charset

class GsonConverterFactory(
    val gson: Gson,
) : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? {
        // The adapter is looked up once per declared type, when Retrofit builds the converter, not
        // on every call.
        val adapter: TypeAdapter<*> =
            gson.getAdapter(TypeToken.get(type))
        return GsonRequestBodyConverter(gson, adapter)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? =

        if (type === String::class.java) {
            ResponseBodyConverter()
        } else {
            null
        }

    internal inner class ResponseBodyConverter : Converter<ResponseBody, Any> {
        /**
         * string() reads the whole body into memory and closes it, decoding with the Content-Type
         * charset or UTF-8.
         */
        override fun convert(value: ResponseBody): String? = value.string()
    }

    internal inner class GsonRequestBodyConverter<T>(
        val gson: Gson,
        val adapter: TypeAdapter<T>,
    ) : Converter<T, RequestBody> {
        override fun convert(value: T): RequestBody? {
            // The JSON is built in an in-memory okio buffer instead of being streamed.
            val buffer = Buffer()
            val writer =
                OutputStreamWriter(
                    buffer.outputStream(),
                    UTF_8,
                )
            val jsonWriter: JsonWriter = gson.newJsonWriter(writer)
            adapter.write(jsonWriter, value)
            // Closing flushes the characters buffered in OutputStreamWriter. Reading the buffer
            // before this could miss the tail of the JSON.
            jsonWriter.close()
            return buffer.readByteString().toRequestBody(JSON_MEDIA_TYPE)
        }
    }

    companion object {
        /**
         * This becomes the Content-Type of every request body built here.
         */
        val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
        val UTF_8 = Charset.forName("UTF-8")
    }
}
