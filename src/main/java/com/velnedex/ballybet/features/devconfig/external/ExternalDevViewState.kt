/*
 * States the screen renders: Loading shows nothing, and Initialise carries the environments behind
 * both menus.
 */
package com.velnedex.ballybet.features.devconfig.external

import com.velnedex.ballybet.features.configuration.model.Environment

sealed class ExternalDevViewState {
    data class Initialise(val environmentList: ArrayList<Environment>)  : ExternalDevViewState()
    object Loading : ExternalDevViewState()
}
