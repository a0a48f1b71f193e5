package app.notification

import androidx.core.app.NotificationManagerCompat

// Specifica di un canale di notifica.
data class NotificationChannelSpec(
    val id: String,
    val name: String,
    val description: String? = null,
    val priority: Int = NotificationManagerCompat.IMPORTANCE_DEFAULT
)
