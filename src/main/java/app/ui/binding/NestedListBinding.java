/*
 * Binds a layout made of a header, which has its own binding class, and a RecyclerView. bind first
 * finds the header view, then lets SearchHeaderBinding bind that view's own children. After that
 * it finds the list and wraps all three in one immutable object. If any lookup fails, the first
 * missing ID is reported by name.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NestedListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final SearchHeaderBinding header;
    @NonNull
    public final RecyclerView list;

    private NestedListBinding(
            @NonNull
    ConstraintLayout root,
                              @NonNull
    SearchHeaderBinding header,
                              @NonNull
    RecyclerView list) {
        this.root = root;
        this.header = header;
        this.list = list;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static NestedListBinding bind(
            @NonNull
    View rootView) {
        int id;
        missingId: {
            id = 2131362134;
            // Found as a plain View because its children are resolved by SearchHeaderBinding.bind
            // on the next step.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // If the header's own bind throws, that exception leaves this method unchanged and the
            // list lookup never runs.
            SearchHeaderBinding headerBinding = SearchHeaderBinding.bind(header);

            id = 2131362592;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; the cast fails for any other root type.
            return new NestedListBinding((ConstraintLayout) rootView, headerBinding, list);
        }
        // Reports the resource name of whichever ID was being looked up when a break happened.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
