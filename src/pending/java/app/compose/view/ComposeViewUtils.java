/*
 * Helpers for Compose interop with Android views: finding the View behind a modifier node,
 * checking view ancestry, and converting a focus target's bounds into another view's coordinates.
 */
package app.compose.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.o_2;
import androidx.compose.ui.node.f_2;
import androidx.compose.ui.viewinterop.AndroidViewHolder;

public final class ComposeViewUtils {
    /**
     * Returns true only when view's direct parent appears among other's ancestors; ancestors of
     * view above its parent are not checked.
     */
    public static final boolean hasSharedAncestor(View view, View other) {
        ViewParent parent = other.getParent();
        while (parent != null) {
            if (parent == view.getParent()) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    /**
     * Returns null when the focus target has no bounds. Otherwise each edge shifts by the interop
     * view's screen position minus the ancestor's; for example, left 10, interop x 100 and
     * ancestor x 40 give 70.
     */
    public static final Rect getBoundsRelativeTo(o_2 focusTarget, View interopView, View sharedAncestor) {
        int[] interopLocation = new int[2];
        interopView.getLocationOnScreen(interopLocation);
        int[] ancestorLocation = new int[2];
        sharedAncestor.getLocationOnScreen(ancestorLocation);
        androidx.compose.ui.geometry.Rect bounds = focusTarget.j();
        if (bounds == null) {
            return null;
        }
        // The float edges are truncated by the int cast before the offsets are added.
        return new Rect((int) bounds.getLeft() + interopLocation[0] - ancestorLocation[0], (int) bounds.getTop() + interopLocation[1] - ancestorLocation[1], (int) bounds.getRight() + interopLocation[0] - ancestorLocation[0], (int) bounds.getBottom() + interopLocation[1] - ancestorLocation[1]);
    }

    public static final View getInteropView(Modifier.c_2 node) {
        // Throws IllegalStateException when no holder is found or the holder has no interop view.
        AndroidViewHolder androidViewHolder = f_2.f(node.a).j;
        View interopView = androidViewHolder != null ? androidViewHolder.getInteropView() : null;
        if (interopView == null) {
            throw new IllegalStateException("Could not fetch interop view");
        }
        return interopView;
    }
}
