/*
 * Binds a ConstraintLayout-rooted layout that holds three guidelines, a divider, a Lottie
 * animation view and two text views. inflate builds the layout from a fixed resource and delegates
 * to bind. bind resolves each child by ID in order and throws on the first one that is missing. On
 * success, every reference is stored in a final field, and callers use the fields instead of
 * calling findViewById again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final Guideline startGuide;
    @NonNull
    public final Guideline topGuide;
    @NonNull
    public final View divider;
    @NonNull
    public final Guideline endGuide;
    @NonNull
    public final LottieAnimationView animation;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;

    private LottieGuideBinding(
            @NonNull
    ConstraintLayout root,
                               @NonNull
    Guideline startGuide,
                               @NonNull
    Guideline topGuide,
                               @NonNull
    View divider,
                               @NonNull
    Guideline endGuide,
                               @NonNull
    LottieAnimationView animation,
                               @NonNull
    AppCompatTextView titleText,
                               @NonNull
    AppCompatTextView subtitleText) {
        this.root = root;
        this.startGuide = startGuide;
        this.topGuide = topGuide;
        this.divider = divider;
        this.endGuide = endGuide;
        this.animation = animation;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LottieGuideBinding inflate(
            @NonNull
    LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LottieGuideBinding inflate(
            @NonNull
    LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root. The manual addView
        // then attaches it, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(2131558525, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LottieGuideBinding bind(
            @NonNull
    View rootView) {
        // Remembers which ID was last looked up; the throw after the block reports that ID's name.
        int id;
        missingId: {
            id = 2131362198;
            // Each found view is cast to the declared type on assignment, so a view with this ID
            // of another class raises ClassCastException instead of the missing-view error.
            Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
                break missingId;
            }

            id = 2131362206;
            Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
            if (topGuide == null) {
                break missingId;
            }

            id = 2131362212;
            // Looked up as a plain View, so a view of any class with this ID passes the check.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131362224;
            Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }

            id = 2131362420;
            // The animation view is only located here; nothing in this class starts or configures
            // the animation.
            LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
            if (animation == null) {
                break missingId;
            }

            id = 2131362909;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362921;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Casting rootView to ConstraintLayout makes a root of any other type fail here, even
            // though every child was found.
            return new LottieGuideBinding((ConstraintLayout) rootView, startGuide, topGuide, divider,
                    endGuide, animation, titleText, subtitleText);
        }
        // Builds the message from the resource name of the first ID that found no view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
