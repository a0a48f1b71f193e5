/*
 * Maps tile buckets to two-digit strings. next() returns the same constant, except that TILE_10
 * and TILE_60 swap, so TILE_10.next() is TILE_60.
 */
package com.velnedex.core.data.models.enums

enum class BucketType(val bucket: String) {

    TILE_00("00"),
    TILE_05("05"),
    TILE_10("10") {
        override fun next(): BucketType {
            return TILE_60
        }},
    TILE_15("15"),
    TILE_20("20"),
    TILE_25("25"),
    TILE_50("50"),
    TILE_55("55"),
    TILE_60("60") {
        override fun next(): BucketType {
            return TILE_10
        }};

    open fun next(): BucketType {
        return this
    }

}
