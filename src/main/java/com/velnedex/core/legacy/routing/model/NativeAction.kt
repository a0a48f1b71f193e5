/*
 * Pairs a path string with a Runnable to run for it.
 */
package com.velnedex.core.legacy.routing.model

class NativeAction(val path: String, val task: Runnable)
