/*
 * Holds typed references to ten views found under one root view, so callers reach them without
 * repeated lookups. The only way to get an instance is bind. It looks up each child by resource ID
 * in a fixed order and stops at the first one that is absent. If all are present, it passes them
 * to the private constructor. The root is kept as a plain View and there is no inflate method, so
 * the caller must supply an already inflated hierarchy. Every field is final and set once, so a
 * binding stays tied to the views it was built from.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailPanelBinding implements ViewBinding {
    @NonNull
    private final View root;
    @NonNull
    public final AppCompatImageView leftIcon;
    @NonNull
    public final AppCompatImageView rightIcon;
    @NonNull
    public final LinearLayout infoBar;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final RecyclerView items;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final AppCompatTextView headerText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView footerText;

    /**
     * Private, so instances only come from bind, which has already checked every argument for
     * null.
     */
    private DetailPanelBinding(
            @NonNull
    View root,
                               @NonNull
    AppCompatImageView leftIcon,
                               @NonNull
    AppCompatImageView rightIcon,
                               @NonNull
    LinearLayout infoBar,
                               @NonNull
    ConstraintLayout content,
                               @NonNull
    RecyclerView items,
                               @NonNull
    FrameLayout frame,
                               @NonNull
    AppCompatTextView headerText,
                               @NonNull
    AppCompatTextView titleText,
                               @NonNull
    AppCompatTextView subtitleText,
                               @NonNull
    AppCompatTextView footerText) {
        this.root = root;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.infoBar = infoBar;
        this.content = content;
        this.items = items;
        this.frame = frame;
        this.headerText = headerText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DetailPanelBinding bind(
            @NonNull
    View rootView) {
        // Holds the ID currently being looked up. When a lookup fails, the break leaves it at that
        // ID, so the error below names the first missing view rather than the last one tried.
        int id;
        // Labeled block: every break jumps past the return to the throw below. The block itself
        // ends in a return, so the throw is reached only through a break.
        missingId: {
            id = 2131362262;
            // Searches the hierarchy under rootView. The generic result is cast to the variable's
            // type at assignment, so a view with this ID but a different class fails here with
            // ClassCastException rather than by breaking.
            AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = 2131362312;
            AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = 2131362355;
            LinearLayout infoBar = ViewBindings.findChildViewById(rootView, id);
            if (infoBar == null) {
                break missingId;
            }

            id = 2131362368;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = 2131362592;
            RecyclerView items = ViewBindings.findChildViewById(rootView, id);
            if (items == null) {
                break missingId;
            }

            id = 2131362626;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = 2131362831;
            AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = 2131362896;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362921;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131362971;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only when all ten lookups found a view. rootView is passed without a cast,
            // so any View type can serve as the root of this binding.
            return new DetailPanelBinding(rootView, leftIcon, rightIcon, infoBar, content, items, frame,
                    headerText, titleText, subtitleText, footerText);
        }
        // Turns the numeric ID into its resource name for the message; getResourceName throws its
        // own exception if no resource has that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
