/*
 * Outcomes the loading presenter can show after loading, plus failure reporting and starting the
 * main page.
 */
package com.velnedex.core.presenter.features.splash

import com.velnedex.core.presenter.base.BaseView

interface LoadingScreenView : BaseView {
     fun onFail(errorMessage: String?)
     fun maintenanceScreen(maintenanceMessage: String)
     fun forceUpdateOSVersion()
     /**
      * force is true for the minimum-app-version case and false for the latest-version case.
      */
     fun updateApp(downloadURL: String?, force: Boolean)
     fun proceed()
     fun startMainPage()
}
