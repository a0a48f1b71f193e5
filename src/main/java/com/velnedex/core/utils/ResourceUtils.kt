/*
 * Looks up a view by id in the fragment's activity, tolerating a null fragment or activity.
 */
package com.velnedex.core.utils

import android.view.View

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

inline fun <reified T : View> Fragment?.findOptional(@IdRes id: Int) = this?.activity?.findViewById<T>(id)
