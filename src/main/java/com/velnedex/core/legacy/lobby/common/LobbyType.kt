/*
 * The four lobby kinds that callbacks and tasks choose between.
 */
package com.velnedex.core.legacy.lobby.common

enum class LobbyType {
    CASINO, SLOT, VIRTUAL, PROMOTIONS
}
