/*
 * Adapts a plain string callback to a Task completion listener for the token.
 */
package push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class TokenCallbackAdapter(private val callback: (String) -> Unit) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        // A failed or cancelled task calls nothing, so the callback may never run.
        if (task.isSuccessful) {
            callback.invoke(task.result)
        }
    }
}
