/*
 * Holds four children of a section view, a LinearLayout, a RecyclerView, a title and a divider,
 * found under a root of any View type. bind is the only way to build it. It looks each child up in
 * order, throws naming the first absent one, and otherwise stores all four in final fields. There
 * is no inflate method, so the layout must already exist.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SectionListBinding implements ViewBinding {
    @NonNull
    private final View root;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView items;
    @NonNull
    public final AppCompatTextView sectionTitle;
    @NonNull
    public final View divider;

    private SectionListBinding(
            @NonNull
    View root,
                               @NonNull
    LinearLayout container,
                               @NonNull
    RecyclerView items,
                               @NonNull
    AppCompatTextView sectionTitle,
                               @NonNull
    View divider) {
        this.root = root;
        this.container = container;
        this.items = items;
        this.sectionTitle = sectionTitle;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static SectionListBinding bind(
            @NonNull
    View rootView) {
        // After a break this holds the ID that found no view, which the throw below reports.
        int id;
        missingId: {
            id = 2131362389;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131362592;
            RecyclerView items = ViewBindings.findChildViewById(rootView, id);
            if (items == null) {
                break missingId;
            }

            id = 2131362921;
            AppCompatTextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitle == null) {
                break missingId;
            }

            id = 2131363002;
            // Typed only as View, so any view with this ID satisfies the check.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded. rootView is stored without a cast, so
            // unlike the ConstraintLayout-rooted bindings any root type works.
            return new SectionListBinding(rootView, container, items, sectionTitle, divider);
        }
        // Names the first missing child through its resource name; the lookup of the name itself
        // throws if the ID has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
