/*
 * Root of the side menu payload: a nullable array of per-venture menu definitions.
 */
package com.velnedex.core.legacy.network.model

class RemoteSideMenuConfiguration (val configurations: Array<RemoteSideMenu>?)
