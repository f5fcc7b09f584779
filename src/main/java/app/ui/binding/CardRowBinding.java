/*
 * Binds a row layout whose root is a CardView, exposing an image view, a LinearLayout and a text
 * view found by ID. bind takes an already inflated root, checks the three children in order and
 * throws a NullPointerException naming the first one missing. Only after all three are found is
 * the root cast to CardView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardRowBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final AppCompatTextView textView;

    private CardRowBinding(
            @NonNull CardView rootView,
            @NonNull AppCompatImageView imageView,
            @NonNull LinearLayout layout,
            @NonNull AppCompatTextView textView
    ) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.layout = layout;
        this.textView = textView;
    }

    @NonNull
    public static CardRowBinding bind(@NonNull View rootView) {
        // Keeps the ID of the current lookup, so the failure message names the view that was
        // missing.
        int id;
        missingId:
        {
            id = 2131362282;
            AppCompatImageView imageView =
                    ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = 2131362354;
                LinearLayout layout =
                        ViewBindings.findChildViewById(rootView, id);
                if (layout != null) {
                    id = 2131362766;
                    AppCompatTextView textView =
                            ViewBindings.findChildViewById(rootView, id);
                    if (textView != null) {
                        // The root is cast here, so a root that is not a CardView throws
                        // ClassCastException even when every child exists.
                        return new CardRowBinding((CardView) rootView,
                                imageView,
                                layout,
                                textView);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
