/*
 * Fetches the onboarding content through the API manager under one fixed subscription key and
 * hands the view either the content or a retry signal.
 */
package com.velnedex.casino_android.ui.features.onboarding

import android.util.Log
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.legacy.network.model.OnboardingInduction
import com.velnedex.core.presenter.base.BasePresenter

class OnBoardingPresenter(view: OnBoardingView): BasePresenter<OnBoardingView>(view) {

    companion object {
        const val KEY_INDUCTION_FLOW = "key.induction.flow"
    }

    fun getInductionFlow() {
        subscribe(
            KEY_INDUCTION_FLOW,
            DefaultApiManager.getOnboardingInduction(),
            { response: OnboardingInduction ->
                view?.onLoadInductionFlow(response)
            },
            { t: Throwable ->
                Log.d("Onboarding", "Could not fetch Onboarding Induction: $t")
                // The view replaces its progress bar with the error panel, whose button calls
                // getInductionFlow again.
                view?.onRetry()
            })
    }
}
