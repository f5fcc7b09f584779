/*
 * Wraps an inflated input screen layout whose root is a ConstraintLayout and exposes each required
 * child view as a final field, so callers can reach views without repeated lookups. The inflate
 * methods build the view tree and hand it to bind. bind finds every child by resource ID in a
 * fixed order, wraps the nested header view in its own binding, and passes everything to the
 * private constructor. If any child is absent, bind throws a NullPointerException naming the first
 * missing ID, so an instance exists only when every field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.view.AutopassActionButton;
import com.cylemex.autopass.view.AutopassInput;
import com.cylemex.autopass.databinding.IncludedHeaderBinding;

public final class AutopassInputBinding implements ViewBinding {
    /**
     * The same object as layout, kept private so getRoot can return it as the ViewBinding root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AutopassActionButton actionButton;

    /**
     * Not a looked-up child: bind sets it to the root itself, so this field and getRoot always
     * return the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final AutopassInput input;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final Guideline guideline3;

    @NonNull
    public final Guideline guideline4;

    @NonNull
    public final Guideline guideline5;

    /**
     * Holds a nested binding rather than a view; its own bind has already resolved the header's
     * children under the view found by this layout's ID.
     */
    @NonNull
    public final IncludedHeaderBinding includedLayout;

    @NonNull
    public final Space space;

    /**
     * Filled from the constructor parameter named textView; the field name differs from the
     * parameter only here.
     */
    @NonNull
    public final AppCompatTextView textView1;

    @NonNull
    public final AppCompatTextView textView2;

    @NonNull
    public final AppCompatTextView textView3;

    @NonNull
    public final AppCompatTextView textView4;

    /**
     * Only bind calls this, after every lookup has succeeded. The five Guideline and four
     * AppCompatTextView parameters share types, so the compiler will not catch an argument passed
     * in the wrong slot; keep the call in bind in the same order as this list.
     */
    private AutopassInputBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AutopassActionButton actionButton,
            @NonNull ConstraintLayout layout,
            @NonNull AutopassInput input,
            @NonNull Guideline guideline,
            @NonNull Guideline guideline2,
            @NonNull Guideline guideline3,
            @NonNull Guideline guideline4,
            @NonNull Guideline guideline5,
            @NonNull IncludedHeaderBinding includedLayout,
            @NonNull Space space,
            @NonNull AppCompatTextView textView,
            @NonNull AppCompatTextView textView2,
            @NonNull AppCompatTextView textView3,
            @NonNull AppCompatTextView textView4
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.layout = layout;
        this.input = input;
        this.guideline = guideline;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.guideline5 = guideline5;
        this.includedLayout = includedLayout;
        this.space = space;
        this.textView1 = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }

    /**
     * Inflates with no parent container, so the root gets no container-specific layout params
     * until someone adds it to a parent.
     */
    @NonNull
    public static AutopassInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent, the
     * addView call below throws NullPointerException.
     */
    @NonNull
    public static AutopassInputBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates without attaching, so bind runs on the detached root. Passing parent
        // still lets the inflater build layout params that suit that container. Attachment, when
        // requested, happens separately just below.
        View root = inflater.inflate(2131558458, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each required child in a fixed order with ViewBindings.findChildViewById, which
     * searches the views beneath rootView rather than rootView itself. Assigning each result to a
     * typed local casts it, so a view of the wrong class under an ID throws ClassCastException
     * instead of taking the missing-view path. rootView must be a ConstraintLayout, or the cast
     * throws once the action button has been found.
     */
    @NonNull
    public static AutopassInputBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. When a lookup returns null, control leaves the
        // labeled block with this value still set, so the error names exactly the view that
        // failed.
        int id;
        // Each nested if runs only when the previous lookup succeeded. Any null falls out of this
        // block to the throw below; full success returns from deep inside it.
        missingId:
        {
            id = 2131361973;
            AutopassActionButton actionButton =
                    ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                // The root is reused as the layout field rather than looked up by ID.
                ConstraintLayout layout = (ConstraintLayout) rootView;

                id = 2131362127;
                AutopassInput input =
                        ViewBindings.findChildViewById(rootView, id);
                if (input != null) {
                    id = 2131362198;
                    Guideline guideline =
                            ViewBindings.findChildViewById(rootView, id);
                    if (guideline != null) {
                        id = 2131362201;
                        Guideline guideline2 =
                                ViewBindings.findChildViewById(rootView, id);
                        if (guideline2 != null) {
                            id = 2131362202;
                            Guideline guideline3 =
                                    ViewBindings.findChildViewById(rootView, id);
                            if (guideline3 != null) {
                                id = 2131362206;
                                Guideline guideline4 =
                                        ViewBindings.findChildViewById(rootView, id);
                                if (guideline4 != null) {
                                    id = 2131362224;
                                    Guideline guideline5 =
                                            ViewBindings.findChildViewById(rootView, id);
                                    if (guideline5 != null) {
                                        id = 2131362394;
                                        // Looked up as a plain View because its children are
                                        // resolved by the header binding, not here.
                                        View includedLayout =
                                                ViewBindings.findChildViewById(rootView, id);
                                        if (includedLayout != null) {
                                            // Runs before the remaining lookups, so a child
                                            // missing from the nested header makes
                                            // IncludedHeaderBinding.bind fail first, even if a
                                            // later view here is also absent.
                                            IncludedHeaderBinding binding_includedLayout =
                                                    IncludedHeaderBinding.bind(includedLayout);
                                            id = 2131362670;
                                            Space space =
                                                    ViewBindings.findChildViewById(rootView, id);
                                            if (space != null) {
                                                id = 2131362780;
                                                AppCompatTextView textView =
                                                        ViewBindings.findChildViewById(rootView, id);
                                                if (textView != null) {
                                                    id = 2131362899;
                                                    AppCompatTextView textView2 =
                                                            ViewBindings.findChildViewById(rootView, id);
                                                    if (textView2 != null) {
                                                        id = 2131362909;
                                                        AppCompatTextView textView3 =
                                                                ViewBindings.findChildViewById(rootView, id);
                                                        if (textView3 != null) {
                                                            id = 2131362921;
                                                            AppCompatTextView textView4 =
                                                                    ViewBindings.findChildViewById(rootView, id);
                                                            if (textView4 != null) {
                                                                // layout is passed twice: once as the private root
                                                                // and once as the public layout field.
                                                                return new AutopassInputBinding(layout,
                                                                        actionButton,
                                                                        layout,
                                                                        input,
                                                                        guideline,
                                                                        guideline2,
                                                                        guideline3,
                                                                        guideline4,
                                                                        guideline5,
                                                                        binding_includedLayout,
                                                                        space,
                                                                        textView,
                                                                        textView2,
                                                                        textView3,
                                                                        textView4);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the guideline2 lookup returns null, id still holds the value assigned just
        // before it. getResourceName turns that ID into its package:type/name form for the
        // message, and the lookups after guideline2 never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Narrows the return type to ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
