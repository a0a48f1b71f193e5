/*
 * Exposes the login footer data use case as a no-argument function.
 */
package com.velnedex.ballybet.features.account.presentation.viewmodels

class LoginFooterConfigurationLambda(private val model: LoginViewModel): Function0<Any?> {
    override fun invoke(): Any? {
        return model.getLoginFooterDataUseCase()
    }
}
