/*
 * Hosts web registration by setting the onboarding layout and adding a WebRegistrationFragment
 * into its container.
 */
package com.velnedex.ballybet.ui

import android.os.Bundle
import com.velnedex.ballybet.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WebRegistrationActivity : Hilt_WebRegistrationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_two)
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, so adding it here again would create a second one.
        if (savedInstanceState == null) {
            with(supportFragmentManager.beginTransaction()) {
                add(R.id.activity_onboarding_container, WebRegistrationFragment(), null)
                commit()
            }
        }
    }
}
