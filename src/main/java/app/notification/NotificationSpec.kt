package app.notification

import androidx.annotation.ColorInt

// Specifica di una notifica.
data class NotificationSpec(
    val id: Int,
    val smallIcon: Int,
    val title: String,
    val autoCancel: Boolean,
    @ColorInt val color: Int? = null,
    val contentText: String?,
    val groupKey: String? = null,
    val channel: NotificationChannelSpec
)
