/*
 * Lets an implementer report through canGoBack whether back navigation is possible.
 */
package com.velnedex.core.data.models.callbacks

interface OnBackListener {
    fun canGoBack(): Boolean
}
