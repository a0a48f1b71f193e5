/*
 * Starts the given activity as the root of a new task, clearing the current task, with any args
 * bundled under BALLY_BUNDLE_EXTRA.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import kotlin.reflect.KClass

fun Activity.startActivityClearTop(args: Bundle?, clazz: KClass<out Activity>) {
    Intent(this, clazz.java).also { intent ->
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        args?.let {
            intent.putExtra("BALLY_BUNDLE_EXTRA", args)
        }
        startActivity(intent)
    }
}
