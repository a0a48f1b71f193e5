/*
 * Holds the top-level menu elements as a non-null array.
 */
package com.velnedex.core.legacy.network.model

class MenuStructure(
    val elements: Array<MenuElement>
)
