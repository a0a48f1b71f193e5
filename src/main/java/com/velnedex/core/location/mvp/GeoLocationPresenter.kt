/*
 * Fetches the location screen configuration, saving each successful result as JSON in preferences
 * and, on failure, falling back to that saved copy. An error reaches the view only when no copy
 * exists. Results go to the view through onGeoLocationConfiguration or onError. It can also store
 * flags that turn geo verification off and request an app reset.
 */
package com.velnedex.core.location.mvp

import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.legacy.network.model.GeoLocationConfiguration
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.presenter.base.BasePresenter
import com.google.gson.Gson
import io.reactivex.Single
import uk.co.elrara.android.boilerplate.Boilerplate

class GeoLocationPresenter(view: GeoLocationView) : BasePresenter<GeoLocationView>(view) {
	private val gson = Gson()

	fun getGeoLocationConfiguration() {
		val call = DefaultApiManager.getGeoLocationConfiguration()
			.doOnSuccess {
				// Saving before delivery means a later failed fetch can still show this
				// configuration.
				SharedPreferenceManager.locationScreenPayload.save(gson.toJson(it))
			}
			.onErrorResumeNext { throwable: Throwable ->
				// Fall back to the last cached configuration, if any
				if (SharedPreferenceManager.locationScreenPayload.exists()) {
					// Parsed with the same Gson instance that wrote it, so the field mapping
					// matches.
					Single.just(gson.fromJson(SharedPreferenceManager.locationScreenPayload.get(), GeoLocationConfiguration::class.java))
				} else {
					Single.error(throwable)
				}
			}

		subscribe(
			key = KEY_CALL_GEO_CONFIGURATION,
			single = call,
			onSuccess = {
				view?.onGeoLocationConfiguration(it)
			},
			onError = {
				Boilerplate.logger.e(this, "Could not fetch Geo location configuration")
				getView()?.onError(it.message)
			}
		)
	}

	fun skipLocationChecks() {
		SharedPreferenceManager.geoVerificationEnabled.save(false)
		SharedPreferenceManager.resetApp.save(true)
	}

	companion object {
		private const val KEY_CALL_GEO_CONFIGURATION = "key.call.geo.configuration"
	}
}
