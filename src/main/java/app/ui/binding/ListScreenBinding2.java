/*
 * Exposes seven children of a layout whose root must be a ConstraintLayout as typed fields.
 * inflate creates the layout from a fixed layout resource, optionally adds it to a parent, then
 * hands it to bind. bind can also be called on a view inflated elsewhere. It checks each child in
 * declared order, throws at the first missing one with that child's resource name, and otherwise
 * builds an immutable binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final AppCompatEditText input;
    @NonNull
    public final AppCompatImageView clearButton;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final AppCompatImageView filterButton;
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final AppCompatTextView titleText;

    private ListScreenBinding2(
            @NonNull
    ConstraintLayout root,
                               @NonNull
    AppCompatEditText input,
                               @NonNull
    AppCompatImageView clearButton,
                               @NonNull
    AppCompatImageView backButton,
                               @NonNull
    AppCompatImageView filterButton,
                               @NonNull
    RecyclerView resultList,
                               @NonNull
    ConstraintLayout container,
                               @NonNull
    AppCompatTextView titleText) {
        this.root = root;
        this.input = input;
        this.clearButton = clearButton;
        this.backButton = backButton;
        this.filterButton = filterButton;
        this.resultList = resultList;
        this.container = container;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListScreenBinding2 inflate(
            @NonNull
    LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the layout's root gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding2 inflate(
            @NonNull
    LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated root itself; with
        // true it would return the parent instead. Attaching is done by hand just below, so parent
        // must be non-null whenever attachToParent is true.
        View root = inflater.inflate(2131558435, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the view has been added, so a missing child throws while the new view is
        // already inside the parent.
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding2 bind(
            @NonNull
    View rootView) {
        // Tracks the ID being resolved, so that after a break it names the first child that could
        // not be found.
        int id;
        missingId: {
            id = 2131362128;
            // A null result means no view with this ID exists under rootView. The break skips all
            // later lookups and jumps to the throw.
            AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = 2131362258;
            AppCompatImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = 2131362271;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = 2131362295;
            AppCompatImageView filterButton = ViewBindings.findChildViewById(rootView, id);
            if (filterButton == null) {
                break missingId;
            }

            id = 2131362592;
            RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
            if (resultList == null) {
                break missingId;
            }

            id = 2131362626;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131362912;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout. Any other root type fails here
            // with ClassCastException, after all seven lookups have already passed.
            return new ListScreenBinding2((ConstraintLayout) rootView, input, clearButton, backButton,
                    filterButton, resultList, container, titleText);
        }
        // Converts the failing ID into its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
