package lock

/** Whether the app is locked: while it is, a vertical's resume skips its deep-link and geofencing work. */
class LockManager {
    var isLocked: Boolean = false
}
