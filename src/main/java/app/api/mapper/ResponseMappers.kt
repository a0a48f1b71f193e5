/*
 * Holds a public Gson instance alongside a private ImageMapper for response mapping.
 */
package app.api.mapper

import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import com.google.gson.Gson

class ResponseMappers(
    val gson: Gson,
    private val imageMapper: ImageMapper,
)
