/*
 * Callbacks the presenter makes: loaded onboarding content on success, or the retry state on
 * failure.
 */
package com.velnedex.casino_android.ui.features.onboarding

import com.velnedex.core.legacy.network.model.OnboardingInduction
import com.velnedex.core.presenter.base.BaseView

interface OnBoardingView: BaseView {

    fun onLoadInductionFlow(induction: OnboardingInduction)

    fun onRetry()
}
