/*
 * Callbacks for delivering a fetched or cached configuration, or an error message.
 */
package com.velnedex.core.location.mvp

import com.velnedex.core.legacy.network.model.GeoLocationConfiguration
import com.velnedex.core.presenter.base.BaseView

interface GeoLocationView : BaseView {
	fun onGeoLocationConfiguration(configuration: GeoLocationConfiguration)
	fun onError(message: String?)
}
