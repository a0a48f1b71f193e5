/*
 * Requests the permissions named in the "extra.permissions" intent extra once, on first creation;
 * PermissionResultCallback then classifies the answers, fires the shared companion callbacks,
 * emits the list on resultFlow and finishes the activity.
 */
package com.velnedex.ballybet.core.managers.permission

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import permissions.PermissionResult

/**
 * An activity that handles runtime permission requests.
 */
class PermissionActivity: AppCompatActivity() {

    companion object {
        var grantedCallback: (() -> Unit)? = null
        var deniedCallback: (() -> Unit)? = null
        var rationaleCallback: (() -> Unit)? = null
    }

    /**
     * No replay and one buffer slot that drops the oldest, so emit never suspends, and a list
     * emitted before anyone collects is lost.
     */
    val resultFlow = MutableSharedFlow<List<PermissionResult>>(0, 1, BufferOverflow.DROP_OLDEST)

    private val permissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        PermissionResultCallback(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped after recreation so the request is not launched a second time.
        if (savedInstanceState == null) {
            permissionRequest.launch(intent.getStringArrayExtra("extra.permissions") ?: emptyArray<String>())
        }
    }
}
