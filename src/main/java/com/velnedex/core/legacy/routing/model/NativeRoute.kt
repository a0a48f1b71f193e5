/*
 * Describes one route: its RoutingPathRegexType, whether login and geo verification are required,
 * the RoutingTask to run, an optional query-parameter array, and a transition flag that defaults
 * to true.
 */
package com.velnedex.core.legacy.routing.model

import com.velnedex.core.legacy.routing.RoutingTask

class NativeRoute(val pathRegexType: RoutingPathRegexType, val requiresLogin: Boolean, val requiresGeoVerification: Boolean, val task: RoutingTask, val queryParameters: Array<String>?, val transition: Boolean = true)
