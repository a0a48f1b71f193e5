/*
 * Base task tied to one LobbyType and run against a Fragment.
 */
package com.velnedex.core.legacy.lobby.common

import androidx.fragment.app.Fragment

abstract class LobbyTask(val type: LobbyType) {
    abstract fun call(fragment: Fragment, lobbyType: LobbyType)
}
