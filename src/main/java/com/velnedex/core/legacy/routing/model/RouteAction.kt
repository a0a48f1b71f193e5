/*
 * Bundles one resolved route: the URL, its NativeRoute, the optional groupNameParams map, link
 * metadata, an optional Action callback and a flag for tracking the URL.
 */
package com.velnedex.core.legacy.routing.model

import com.velnedex.core.utils.Action
import com.velnedex.core.utils.link.LinkMetadata
import java.net.URL

class RouteAction(val trackUrl: Boolean, val url: URL, val nativeRoute: NativeRoute, val groupNameParams: Map<String, String>?, val metaData: LinkMetadata, val taskCallback: Action?)
