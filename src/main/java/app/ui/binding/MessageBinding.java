/*
 * Binds a message layout with a ConstraintLayout root to its single text view. bind searches the
 * root's children for R.id.messageView and returns the binding. If that view is absent, it throws
 * a NullPointerException carrying the id's resource name.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylemex.autopass.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class MessageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView messageView;

    private MessageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView messageView) {
        this.rootView = rootView;
        this.messageView = messageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.messageView;
            AppCompatTextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            // Reached only after the lookup succeeded; a root that is not a ConstraintLayout fails
            // here with ClassCastException.
            return new MessageBinding((ConstraintLayout) rootView, messageView);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
