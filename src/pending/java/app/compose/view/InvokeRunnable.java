/*
 * Adapts a Kotlin Function0 to Runnable, so it can be passed wherever a Runnable is expected.
 */
package app.compose.view;

import androidx.compose.ui.viewinterop.AndroidViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeRunnable implements Runnable {
    public final Function0 action;

    public InvokeRunnable(Function0 action) {
        this.action = action;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Function1<AndroidViewHolder, Unit> holderCallback = AndroidViewHolder.w;
        // The action's return value is discarded.
        this.action.invoke();
    }
}
