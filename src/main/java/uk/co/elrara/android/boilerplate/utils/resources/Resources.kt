/*
 * Shorthands that read a string or integer resource from a context.
 */
package uk.co.elrara.android.boilerplate.utils.resources

import android.content.Context
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes

fun string(@StringRes id: Int, context: Context): String = context.getString(id)

/**
 * Throws if the id is not an integer resource.
 */
fun int(@IntegerRes id: Int, context: Context): Int = context.resources.getInteger(id)
