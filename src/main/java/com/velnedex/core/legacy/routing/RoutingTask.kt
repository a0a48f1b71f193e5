package com.velnedex.core.legacy.routing

import com.velnedex.core.utils.Action
import com.velnedex.core.utils.link.LinkMetadata
import java.net.URL

/**
 * Routing task
 *
 * @property requiresNetwork whether this task requires network or not
 */
abstract class RoutingTask(val requiresNetwork: Boolean = false) {

    /**
     * Entry point for the implemented routing task
     *
     * @param url url obtained from the router
     * @param map parameters to be used in this task.
     * @param metaData metaData associated with this url
     * @param action optional parameter - action associated with this task
     */
    abstract fun call(url: URL? = null,
                      map: Map<String, String>? = null,
                      metaData: LinkMetadata,
                      action: Action? = null)
}
