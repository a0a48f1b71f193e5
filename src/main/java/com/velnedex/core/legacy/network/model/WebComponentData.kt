/*
 * Describes a named component with a location and a mutable map of attributes of any type.
 */
package com.velnedex.core.legacy.network.model

data class WebComponentData(val name: String, val location: String, val attributes: HashMap<String, Any>)
