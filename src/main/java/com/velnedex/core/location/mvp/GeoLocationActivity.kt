/*
 * Drives a location access screen: on creation it asks the presenter for a configuration, then
 * picks one of four screen states from the permission state and whether location services are on.
 * Each bind method fills the title, details, button label and image from one Permission block of
 * the stored configuration and rewires the single action button. All bind methods read the shared
 * geoConfiguration, so a state bound before it arrives shows empty text. The screen closes when
 * location access is permitted or the debug button is used, and back presses are ignored.
 */
package com.velnedex.core.location.mvp

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.velnedex.core.R
import com.velnedex.core.legacy.network.model.GeoLocationConfiguration
import com.velnedex.core.legacy.network.model.Permission
import com.velnedex.core.location.manager.GeoLocationManager
import com.velnedex.core.permission.PermissionState
import com.velnedex.core.ui.base.BaseMVPActivity
import com.velnedex.core.utils.AppUtils
import com.velnedex.core.utils.ColorUtils
import com.velnedex.core.utils.ImageUtils
import com.velnedex.core.utils.UrlUtils

class GeoLocationActivity : BaseMVPActivity<GeoLocationPresenter>(), GeoLocationView {

	private lateinit var geoLocationScreenContainer: View
	private lateinit var actionButton: Button
	private lateinit var titleText: TextView
	private lateinit var detailsText: TextView
	private lateinit var locationImage: ImageView

	/**
	 * Stays null until onGeoLocationConfiguration runs; every read goes through ?. so a missing
	 * configuration yields null texts rather than a crash.
	 */
	private var geoConfiguration: GeoLocationConfiguration? = null

	override fun onCreatePresenter(): GeoLocationPresenter {
		return GeoLocationPresenter(this)
	}

	override fun getContentView(): Int {
		return R.layout.activity_geo_location
	}

	public override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		overridePendingTransition(R.anim.slide_in, android.R.anim.fade_out)

		geoLocationScreenContainer = findViewById(R.id.screen_geolocation)
		actionButton = findViewById(R.id.onboarding_action_button)
		titleText = findViewById(R.id.onboarding_title)
		detailsText = findViewById(R.id.onboarding_details)
		locationImage = findViewById(R.id.onboarding_image)

		// The presenter turns geo verification off and flags a reset, the permission prompt is
		// still raised, and the screen closes at once.
		findViewById<AppCompatButton>(R.id.debug_disable_geocomply).setOnClickListener {
			presenter?.skipLocationChecks()
			requestPermission()
			finish()
		}

		// The answer comes back through onGeoLocationConfiguration, or through onError when
		// neither the network nor the cache has a configuration.
		presenter?.getGeoLocationConfiguration()
	}

	public override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		// Keeps getIntent() returning the newest intent when this activity instance is reused.
		setIntent(intent)
	}

	override fun onGeoLocationConfiguration(configuration: GeoLocationConfiguration) {
		geoConfiguration = configuration

		// A null list leaves background and status bar untouched; an empty list skips the status
		// bar tint but still builds the gradient.
		configuration.gradientColors?.let {
			it.firstOrNull()?.let { firstColor ->
				changeStatusBarColor(Color.parseColor(ColorUtils.getHexCode(firstColor)))
			}

			geoLocationScreenContainer.background = ColorUtils.getGradientDrawable(it)
		}

		// Runs after the configuration is stored so the chosen state has texts to show.
		onHandleLocationStateChange()
	}

	override fun onHandleLocationStateChange() {
		// FRESH_REQUEST and SHOW_RATIONALE both offer the in-app request; every other non-granted
		// state sends the user to app settings.
		when (GeoLocationManager.getLocationPermissionState(this)) {
			PermissionState.FRESH_REQUEST, PermissionState.SHOW_RATIONALE -> bindRequestPermissionState()

			PermissionState.GRANTED -> {
				if (GeoLocationManager.isLocationServiceEnabled()) {
					bindValidateLocationState()
					// Verification starts immediately; the bound button lets the user run it
					// again.
					onVerifyLocation()
				} else {
					bindEnableLocationServicesState()
				}
			}

			else -> bindOpenAppSettingsState()
		}
	}

	fun bindRequestPermissionState() {
		updateContents(geoConfiguration?.canRequestPermissions)

		actionButton.setOnClickListener {
			requestPermission()
		}
	}

	fun requestPermission() {
		GeoLocationManager.requestLocationPermission { granted ->
			val permissionState = when (granted) {
				true -> getString(R.string.text_geo_permission_state_granted)
				else -> getString(R.string.text_geo_permission_state_denied)
			}

			showSnackbar(permissionState)
		}
	}

	fun bindEnableLocationServicesState() {
		updateContents(geoConfiguration?.requestLocation)

		actionButton.setOnClickListener {
			GeoLocationManager.enableLocationServices(this) { enabled ->
				if (enabled) {
					bindValidateLocationState()
					// Reached only when the services prompt reports success; otherwise the current
					// state stays bound and a snackbar explains why.
					onVerifyLocation(false)
				} else {
					showSnackbar(getString(R.string.text_geo_service_disabled))
				}
			}
		}
	}

	fun bindValidateLocationState() {
		// Reuses the canRequestPermissions content, so this state looks the same as the request
		// state but its button runs verification.
		updateContents(geoConfiguration?.canRequestPermissions)

		actionButton.setOnClickListener {
			onVerifyLocation()
		}
	}

	fun bindOpenAppSettingsState() {
		updateContents(geoConfiguration?.needsSettingsAccess)

		actionButton.setOnClickListener {
			AppUtils.openAppSettings(this)
		}
	}

	override fun onLocationAccessPermitted() {
		super.onLocationAccessPermitted()
		// The granted content is shown just before the screen closes.
		updateContents(geoConfiguration?.granted)
		finish()
	}

	fun updateContents(permission: Permission?) {
		titleText.text = permission?.title
		detailsText.text = permission?.details
		actionButton.text = permission?.actionTitle

		ImageUtils.loadImage(UrlUtils.resolveURLAsString(permission?.imageUrl), locationImage)
	}

	override fun onError(message: String?) {
		showToast(message)
	}

	override fun finish() {
		super.finish()
		// Pairs the slide_out exit with the slide_in entry set in onActivityCreated.
		overridePendingTransition(0, R.anim.slide_out)
	}

	/**
	 * Leaving is possible only through finish(), not through the back button.
	 */
	override fun onBackPressed() {
		// No-op
	}
}
