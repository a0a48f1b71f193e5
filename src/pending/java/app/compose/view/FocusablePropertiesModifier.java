/*
 * Modifier node that sets a focus property from whether its interop view holds anything focusable.
 */
package app.compose.view;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.p_2;
import androidx.compose.ui.focus.s_2;

import org.jetbrains.annotations.NotNull;

public final class FocusablePropertiesModifier extends Modifier.c_2 implements s_2 {
    @Override // androidx.compose.ui.focus.s_2
    public final void d0(@NotNull p_2 properties) {
        // Short-circuit && means getInteropView runs, and may throw, only when a.m is true.
        properties.d(a.m && ComposeViewUtils.getInteropView(this).hasFocusable());
    }
}
