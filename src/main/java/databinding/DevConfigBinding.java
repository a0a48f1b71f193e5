/*
 * Inflates the dev_config layout and holds its LinearLayout root and its toolbar, which is looked
 * up by id once, at inflation.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.velnedex.ballybet.R;

/** View binding of layout/dev_config: the dev config screen's toolbar over its nav host. */
public final class DevConfigBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Toolbar toolbar;

    private DevConfigBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }

    @NonNull
    public static DevConfigBinding inflate(@NonNull LayoutInflater inflater) {
        // There is no parent and nothing is attached, so the caller places the root itself. The
        // cast requires the layout's root element to be a LinearLayout.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.dev_config, null, false);
        return new DevConfigBinding(root, root.findViewById(R.id.toolbar));
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
