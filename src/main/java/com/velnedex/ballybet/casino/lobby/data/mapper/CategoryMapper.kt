package com.velnedex.ballybet.casino.lobby.data.mapper

import api.ApiResponse
import api.ApiSuccess
import com.velnedex.ballybet.casino.lobby.data.model.Category
import com.velnedex.core.legacy.network.model.categories.Category as CategoryResponse

/** The lobby's categories, fetched or cached, as its menu lists them; a failed fetch gives none. */
class CategoryMapper {
    fun fromResponse(response: ApiResponse<Array<CategoryResponse>?>?, extra: Any?): List<Category> =
        fromCache((response?.body as? ApiSuccess)?.data ?: emptyArray(), extra)

    fun fromCache(categories: Array<CategoryResponse>, extra: Any?): List<Category> =
        categories.filter { it.id != null }.map {
            Category(it.id!!, it.title ?: it.name.orEmpty(), it.name, it.icons?.firstOrNull()?.pattern)
        }
}
