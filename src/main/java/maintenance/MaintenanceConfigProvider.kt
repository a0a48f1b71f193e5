package maintenance

/** The launcher's name for the maintenance config provider. */
internal typealias MaintenanceConfigProvider = firebase.FirebaseUnderMaintenanceConfigProvider
