/*
 * Maps strings through EntryMappings.mapValue. It also offers a helper that appends the result of
 * the view's C() call to a builder and returns the builder's whole text.
 */
package app.tango.network;

import androidx.recyclerview.widget.RecyclerView;

public final class TextMapper implements com.welrorel.protection.functional.lambda$protection$4 {
    public static String appendText(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.C());
        return sb.toString();
    }

    @Override
    public Object apply(Object obj) {
        return EntryMappings.mapValue((String) obj);
    }
}
