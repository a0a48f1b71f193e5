package permissions

/** The outcome of one runtime permission request, for the permission it names. */
sealed class PermissionResult {
    abstract val permission: String

    data class Granted(override val permission: String) : PermissionResult()
    data class Denied(override val permission: String) : PermissionResult()
    data class Rationale(override val permission: String) : PermissionResult()
    data class RevokedByPolicy(override val permission: String) : PermissionResult()
}
