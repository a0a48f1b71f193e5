/*
 * Declares an empty abstract class, generic over WR.
 */
package com.velnedex.core.ui.common

abstract class ViewWrapperAdapter<WR>
