/*
 * Carries a background image flag plus background and title colours, each nullable.
 */
package com.velnedex.core.legacy.network.model

class Style(
        val backgroundImage: Boolean?,
        val backgroundColor: String?,
        val titleColor: String?)
