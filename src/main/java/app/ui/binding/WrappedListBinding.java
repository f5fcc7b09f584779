/*
 * Binds a ConstraintLayout-rooted layout holding an included header and a RecyclerView. bind first
 * finds the header view and lets ItemHeaderBinding bind its inner views, then finds the list. It
 * returns one immutable object holding both. A missing view at either step ends in an exception
 * naming the first ID that was not found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.databinding.ItemHeaderBinding;

public final class WrappedListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ItemHeaderBinding header;
    @NonNull
    public final RecyclerView list;

    private WrappedListBinding(
            @NonNull
    ConstraintLayout root,
                               @NonNull
    ItemHeaderBinding header,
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
    public static WrappedListBinding bind(
            @NonNull
    View rootView) {
        int id;
        missingId: {
            id = 2131362134;
            // Found as a plain View because ItemHeaderBinding resolves its own children on the
            // next step.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // Any exception from the header's bind propagates out unchanged, and the list lookup
            // is skipped.
            ItemHeaderBinding headerBinding = ItemHeaderBinding.bind(header);

            id = 2131362592;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // Requires the root to be a ConstraintLayout; the cast fails for any other root type.
            return new WrappedListBinding((ConstraintLayout) rootView, headerBinding, list);
        }
        // Reports the resource name of the ID that was being looked up when the break happened.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
