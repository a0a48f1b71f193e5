/*
 * Groups optional custom URLs, section ids and a category id; any of them may be null.
 */
package com.velnedex.core.legacy.network.model

class CustomProperties(
    val customCategoryUrl: String?,
    val customCategoryGamesUrl: String?,
    val customGameInfoUrl: String?,
    val customSectionIds: List<String>?,
    val customCategoryId: String?
)
