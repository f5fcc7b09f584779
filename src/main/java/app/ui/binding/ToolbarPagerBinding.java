/*
 * Exposes a ConstraintLayout-rooted screen with three plain views, a RecyclerView, a Toolbar and a
 * ViewPager. inflate builds the layout from a fixed resource and hands it to bind. bind resolves
 * the six children in order and throws at the first missing one, naming its resource. On success
 * it returns an immutable holder. Callers must check no result, because bind either returns a
 * complete binding or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

public final class ToolbarPagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final View overlay;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager pager;

    private ToolbarPagerBinding(
            @NonNull
    ConstraintLayout root,
                                @NonNull
    View topDivider,
                                @NonNull
    View bottomDivider,
                                @NonNull
    View overlay,
                                @NonNull
    RecyclerView list,
                                @NonNull
    Toolbar toolbar,
                                @NonNull
    ViewPager pager) {
        this.root = root;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.overlay = overlay;
        this.list = list;
        this.toolbar = toolbar;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarPagerBinding inflate(
            @NonNull
    LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarPagerBinding inflate(
            @NonNull
    LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself. The manual addView then
        // needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(2131558436, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarPagerBinding bind(
            @NonNull
    View rootView) {
        // Keeps the ID being resolved so that a break can report which child was absent.
        int id;
        missingId: {
            id = 2131361937;
            // Three of these children are typed only as View, so any view class with the matching
            // ID passes.
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = 2131362429;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = 2131362430;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = 2131362592;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = 2131362948;
            // Typed as the AppCompat Toolbar, so a view with this ID of another class fails at
            // this assignment with ClassCastException.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131363009;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The cast to ConstraintLayout makes the binding fail for any other root type, after
            // all six children were found.
            return new ToolbarPagerBinding((ConstraintLayout) rootView, topDivider, bottomDivider,
                    overlay, list, toolbar, pager);
        }
        // Turns the first missing ID into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
