/*
 * Wraps a nullable list of DFGame entries under one data field.
 */
package com.velnedex.core.legacy.network.model

class DynamicDFGamesList(
        val data: List<DFGame>?)
