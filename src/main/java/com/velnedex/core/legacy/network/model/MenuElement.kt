/*
 * A recursive menu node: each element may hold a nullable array of child elements, which forms a
 * tree.
 */
package com.velnedex.core.legacy.network.model

class MenuElement(
    val title: String?,
    val relativeUrl: String?,
    val children: Array<MenuElement>?
)
