/*
 * Binds a label row with a LinearLayout root to its icon and text views. bind looks up the icon
 * under R.id.rowIcon, then the text under R.id.labelView, and returns the binding when both exist.
 * There is no inflate method, so the root must come from a layout that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.cylemex.autopass.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LabelRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView labelView;

    private LabelRowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView iconView,
            @NonNull AppCompatTextView labelView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LabelRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rowIcon;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.labelView;
            AppCompatTextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so any other view type throws ClassCastException
            // even when both children were found.
            return new LabelRowBinding((LinearLayout) rootView, iconView, labelView);
        }

        // If the icon is missing, the label lookup never runs and the message names rowIcon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
