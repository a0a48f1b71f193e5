package notifications

/** Posts the app's local notifications; XmppDebugNotificationHelper is handed one. */
interface Notifier
