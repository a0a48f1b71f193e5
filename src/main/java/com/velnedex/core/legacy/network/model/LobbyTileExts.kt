package com.velnedex.core.legacy.network.model

object LobbyTileExts {
    /** Marks an Int as one of the view types in LobbyTile.ViewType. */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.FUNCTION)
    annotation class LobbyTileViewType
}
