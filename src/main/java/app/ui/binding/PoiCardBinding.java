/*
 * Binds a card layout to nineteen typed child views, ranging from an action button, custom time
 * views and a Compose host to layout helpers such as a Barrier, a Group, Guidelines and Space
 * views. The root is kept as a plain View and never cast, so any root class is accepted. bind is
 * the only factory: it takes an already inflated root, finds each child by ID in a fixed order,
 * and throws a NullPointerException naming the first one missing. When all are found, it passes
 * every reference to the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.page.maps.poi.view.PoiCardActionButtonView;
import com.cylemex.autopass.view.OpeningTimeView;
import com.cylemex.autopass.view.WalkingTimeView;

public final class PoiCardBinding implements ViewBinding {
    /**
     * Typed as View and stored exactly as passed in, so getRoot returns the very view given to
     * bind, whatever its class.
     */
    @NonNull
    private final View rootView;

    /**
     * bind only stores this and the other custom views and calls nothing on them, so their initial
     * state comes from the inflated layout.
     */
    @NonNull
    public final PoiCardActionButtonView actionButton;

    /**
     * Constraint helpers such as this Barrier, the Group and the Guidelines are views in the tree,
     * so they are looked up like any other child, and a missing one fails the bind the same way.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final Guideline guideline;

    /**
     * A child ConstraintLayout found by its own ID, distinct from the root; rootView and layout
     * are separate references here.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final Group group;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final OpeningTimeView openingTimeView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * These three fields use the androidx.legacy.widget Space imported above. If a layout places a
     * different Space class under one of these IDs, the typed assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final Space space;

    @NonNull
    public final Space space4;

    @NonNull
    public final Space space5;

    @NonNull
    public final Guideline guideline3;

    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final AppCompatTextView textView2;

    @NonNull
    public final AppCompatTextView textView3;

    /**
     * A plain View type accepts any view class under this ID, so for view3 and view4 only their
     * presence is checked.
     */
    @NonNull
    public final View view3;

    @NonNull
    public final View view4;

    @NonNull
    public final WalkingTimeView walkingTimeView;

    /**
     * Declared last among the fields, but looked up fourth and passed fourth to the constructor.
     */
    @NonNull
    public final ComposeView composeView;

    /**
     * Argument order matches lookup order in bind, not field order. Several parameters share a
     * type (two Guidelines, three Spaces, three AppCompatTextViews, and the View parameters), so a
     * swapped argument still compiles and wires the wrong view. Because rootView, view3 and view4
     * are typed View, any view at all fits those slots.
     */
    private PoiCardBinding(
            @NonNull View rootView,
            @NonNull PoiCardActionButtonView actionButton,
            @NonNull Barrier barrier,
            @NonNull Guideline guideline,
            @NonNull ComposeView composeView,
            @NonNull Group group,
            @NonNull AppCompatImageView imageView,
            @NonNull ConstraintLayout layout,
            @NonNull OpeningTimeView openingTimeView,
            @NonNull ProgressBar progressBar,
            @NonNull Space space,
            @NonNull Space space4,
            @NonNull Space space5,
            @NonNull Guideline guideline3,
            @NonNull AppCompatTextView textView,
            @NonNull AppCompatTextView textView2,
            @NonNull AppCompatTextView textView3,
            @NonNull View view3,
            @NonNull View view4,
            @NonNull WalkingTimeView walkingTimeView
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.barrier = barrier;
        this.guideline = guideline;
        this.composeView = composeView;
        this.group = group;
        this.imageView = imageView;
        this.layout = layout;
        this.openingTimeView = openingTimeView;
        this.progressBar = progressBar;
        this.space = space;
        this.space4 = space4;
        this.space5 = space5;
        this.guideline3 = guideline3;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.view3 = view3;
        this.view4 = view4;
        this.walkingTimeView = walkingTimeView;
    }

    /**
     * Makes nineteen lookups, each under the previous one's success. findChildViewById searches
     * the views beneath rootView, not rootView itself, so a child whose ID matches only the root
     * is not found. Each result is cast by its typed assignment, so a class mismatch throws
     * ClassCastException rather than reaching the missing-view message.
     */
    @NonNull
    public static PoiCardBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup, so after a failure it holds the ID that produced null.
        int id;
        // Leaving this labeled block without returning is the only way to reach the throw; every
        // missing view takes that exit.
        missingId:
        {
            id = 2131361841;
            PoiCardActionButtonView actionButton =
                    ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = 2131361916;
                Barrier barrier = ViewBindings.findChildViewById(rootView, id);
                if (barrier != null) {
                    id = 2131362137;
                    // The first of two Guidelines; guideline3 is found much later, so the two can
                    // fail independently and are reported by their own IDs.
                    Guideline guideline = ViewBindings.findChildViewById(rootView, id);
                    if (guideline != null) {
                        id = 2131362178;
                        // Looked up fourth, before the Group, which is why the constructor takes
                        // composeView in that position.
                        ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
                        if (composeView != null) {
                            id = 2131362189;
                            Group group = ViewBindings.findChildViewById(rootView, id);
                            if (group != null) {
                                id = 2131362272;
                                AppCompatImageView imageView =
                                        ViewBindings.findChildViewById(rootView, id);
                                if (imageView != null) {
                                    id = 2131362363;
                                    // Resolved by ID like the rest, not taken from rootView, so
                                    // the card's root may be any view that contains it.
                                    ConstraintLayout layout =
                                            ViewBindings.findChildViewById(rootView, id);
                                    if (layout != null) {
                                        id = 2131362535;
                                        OpeningTimeView openingTimeView =
                                                ViewBindings.findChildViewById(rootView, id);
                                        if (openingTimeView != null) {
                                            id = 2131362575;
                                            // Checked for presence only; bind sets no visibility
                                            // or progress on it.
                                            ProgressBar progressBar =
                                                    ViewBindings.findChildViewById(rootView, id);
                                            if (progressBar != null) {
                                                id = 2131362671;
                                                Space space =
                                                        ViewBindings.findChildViewById(rootView, id);
                                                if (space != null) {
                                                    id = 2131362675;
                                                    Space space4 =
                                                            ViewBindings.findChildViewById(rootView, id);
                                                    if (space4 != null) {
                                                        id = 2131362676;
                                                        Space space5 =
                                                                ViewBindings.findChildViewById(rootView, id);
                                                        if (space5 != null) {
                                                            id = 2131362698;
                                                            Guideline guideline3 =
                                                                    ViewBindings.findChildViewById(rootView, id);
                                                            if (guideline3 != null) {
                                                                id = 2131362796;
                                                                AppCompatTextView textView =
                                                                        ViewBindings.findChildViewById(rootView, id);
                                                                if (textView != null) {
                                                                    id = 2131362882;
                                                                    AppCompatTextView textView2 =
                                                                            ViewBindings.findChildViewById(rootView, id);
                                                                    if (textView2 != null) {
                                                                        // The last of the three text views; a missing one
                                                                        // here is reported after all earlier views were
                                                                        // found.
                                                                        id = 2131362921;
                                                                        AppCompatTextView textView3 =
                                                                                ViewBindings.findChildViewById(rootView, id);
                                                                        if (textView3 != null) {
                                                                            id = 2131363000;
                                                                            View view3 =
                                                                                    ViewBindings.findChildViewById(rootView, id);
                                                                            if (view3 != null) {
                                                                                id = 2131363002;
                                                                                View view4 =
                                                                                        ViewBindings.findChildViewById(rootView, id);
                                                                                if (view4 != null) {
                                                                                    id = 2131363021;
                                                                                    WalkingTimeView walkingTimeView =
                                                                                            ViewBindings.findChildViewById(rootView, id);
                                                                                    if (walkingTimeView != null) {
                                                                                        // rootView is passed through without a cast, unlike
                                                                                        // every child, which was already cast by its typed
                                                                                        // assignment.
                                                                                        return new PoiCardBinding(rootView,
                                                                                                actionButton,
                                                                                                barrier,
                                                                                                guideline,
                                                                                                composeView,
                                                                                                group,
                                                                                                imageView,
                                                                                                layout,
                                                                                                openingTimeView,
                                                                                                progressBar,
                                                                                                space,
                                                                                                space4,
                                                                                                space5,
                                                                                                guideline3,
                                                                                                textView,
                                                                                                textView2,
                                                                                                textView3,
                                                                                                view3,
                                                                                                view4,
                                                                                                walkingTimeView);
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
                            }
                        }
                    }
                }
            }
        }
        // Example: if every view through progressBar is found but the first Space lookup returns
        // null, id still holds the ID set just before that lookup. Its resource name then appears
        // in the message, and the fifteen later lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns View because this binding puts no constraint on the root's class.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
