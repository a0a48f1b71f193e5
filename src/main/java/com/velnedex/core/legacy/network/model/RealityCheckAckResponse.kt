/*
 * Declares no properties, so an instance carries no data beyond its type.
 */
package com.velnedex.core.legacy.network.model

class RealityCheckAckResponse {
    
}
