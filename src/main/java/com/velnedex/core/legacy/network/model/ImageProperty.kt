/*
 * Describes one image by its name, type, bucket, width and height, all nullable.
 */
package com.velnedex.core.legacy.network.model

class ImageProperty(val image: String?, val type: Int?, val bucket: Int?, val width: Int?, val height: Int?)
