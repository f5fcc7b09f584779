/*
 * Binds a ConstraintLayout-rooted label layout with a LinearLayout container, a caption, a
 * VectorTextView and a note. bind looks the four children up in order, throws naming the first
 * absent one, and otherwise stores them in final fields. There is no inflate method, so the caller
 * supplies an already inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.view.support.VectorTextView;

public final class VectorLabelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView caption;
    @NonNull
    public final VectorTextView vectorLabel;
    @NonNull
    public final AppCompatTextView note;

    private VectorLabelBinding(
            @NonNull
    ConstraintLayout root,
                               @NonNull
    LinearLayout container,
                               @NonNull
    TextView caption,
                               @NonNull
    VectorTextView vectorLabel,
                               @NonNull
    AppCompatTextView note) {
        this.root = root;
        this.container = container;
        this.caption = caption;
        this.vectorLabel = vectorLabel;
        this.note = note;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VectorLabelBinding bind(
            @NonNull
    View rootView) {
        // Holds the ID under lookup so the throw reports the first child not found.
        int id;
        missingId: {
            id = 2131362040;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131362779;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = 2131362921;
            // The found view must be a VectorTextView or a subclass of it, since the assignment
            // casts it; a different class fails with ClassCastException.
            VectorTextView vectorLabel = ViewBindings.findChildViewById(rootView, id);
            if (vectorLabel == null) {
                break missingId;
            }

            id = 2131362926;
            AppCompatTextView note = ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the root must be a ConstraintLayout for
            // the cast to pass.
            return new VectorLabelBinding((ConstraintLayout) rootView, container, caption, vectorLabel,
                    note);
        }
        // Converts the failing ID to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
