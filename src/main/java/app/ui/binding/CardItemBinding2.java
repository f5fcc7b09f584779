/*
 * Binds a card item layout whose root is a ConstraintLayout, holding a CardView, two image views
 * and two text views as final fields. There is no inflate method: callers pass an already inflated
 * root to bind. bind finds the five children by ID in order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final AppCompatImageView imageView2;

    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final AppCompatTextView textView2;

    /**
     * Both image views and both text views share a type, so swapped arguments would still compile;
     * bind passes them in lookup order.
     */
    private CardItemBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull CardView cardView,
            @NonNull AppCompatImageView imageView,
            @NonNull AppCompatImageView imageView2,
            @NonNull AppCompatTextView textView,
            @NonNull AppCompatTextView textView2
    ) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.textView = textView;
        this.textView2 = textView2;
    }

    /**
     * The cast of rootView happens only after all five lookups succeed, so a missing child is
     * reported before a wrong root type could raise ClassCastException.
     */
    @NonNull
    public static CardItemBinding2 bind(@NonNull View rootView) {
        int id;
        // Falling out of this labeled block means some lookup returned null; id then still holds
        // that lookup's ID.
        missingId:
        {
            id = 2131361996;
            CardView cardView =
                    ViewBindings.findChildViewById(rootView, id);
            if (cardView != null) {
                id = 2131362273;
                AppCompatImageView imageView =
                        ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                    id = 2131362274;
                    AppCompatImageView imageView2 =
                            ViewBindings.findChildViewById(rootView, id);
                    if (imageView2 != null) {
                        id = 2131362770;
                        AppCompatTextView textView =
                                ViewBindings.findChildViewById(rootView, id);
                        if (textView != null) {
                            id = 2131362771;
                            AppCompatTextView textView2 =
                                    ViewBindings.findChildViewById(rootView, id);
                            if (textView2 != null) {
                                return new CardItemBinding2((ConstraintLayout) rootView,
                                        cardView,
                                        imageView,
                                        imageView2,
                                        textView,
                                        textView2);
                            }
                        }
                    }
                }
            }
        }
        // Converts the failed ID into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Narrows the return type to ConstraintLayout for callers.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
