/*
 * A Bucket that keeps a breakpoint and a height, passing zero for Bucket's other four arguments.
 */
package com.velnedex.core.legacy.lobby.casino.model

class VideoBucket(breakpoint: Int, val height: Int) :
	Bucket(breakpoint, 0, 0, 0, 0)
