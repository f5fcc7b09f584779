/*
 * Binds the transaction screen layout, with a ConstraintLayout root, to seventeen child views: two
 * layout panels, two Lottie animation views, a divider, a custom transaction view, ten text views
 * and a custom wave view. inflate creates the layout and passes its root to bind. bind looks up
 * each view in a fixed order and either builds the binding from all of them or throws an exception
 * naming the first missing id. The fields are final and set once in the private constructor, so a
 * binding always refers to the views of the root it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.cylemex.autopass.R;
import com.cylemex.autopass.view.CircleWaveView;
import com.cylemex.autopass.view.ScreenTransactionView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TransactionScreenBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It is typed as ConstraintLayout because bind casts
     * the root to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final ConstraintLayout panel;

    @NonNull
    public final LottieAnimationView loader;

    /**
     * Typed as plain View, so any view class under R.id.divider is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ScreenTransactionView transactionView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView amountText;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final AppCompatTextView valueText;

    @NonNull
    public final AppCompatTextView noteText;

    /**
     * Filled from the view with id R.id.detailText, the same id CardItemBinding binds as
     * subtitleView; the field name does not follow the id.
     */
    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final CircleWaveView waveView;

    /**
     * Private, so bindings come only from bind or inflate. The parameter order must match the call
     * in bind, which passes each argument by position.
     */
    private TransactionScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout header, @NonNull LottieAnimationView animation,
            @NonNull ConstraintLayout panel, @NonNull LottieAnimationView loader,
            @NonNull View divider, @NonNull ScreenTransactionView transactionView,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatTextView amountText, @NonNull AppCompatTextView dateText,
            @NonNull AppCompatTextView statusText, @NonNull AppCompatTextView timeText,
            @NonNull AppCompatTextView labelText, @NonNull AppCompatTextView valueText,
            @NonNull AppCompatTextView noteText, @NonNull AppCompatTextView footerText,
            @NonNull CircleWaveView waveView) {
        this.rootView = rootView;
        this.header = header;
        this.animation = animation;
        this.panel = panel;
        this.loader = loader;
        this.divider = divider;
        this.transactionView = transactionView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.noteText = noteText;
        this.footerText = footerText;
        this.waveView = waveView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransactionScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the inflated root has no layout parameters from
        // a parent until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransactionScreenBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching while still letting it read layout
        // parameters from parent; addView then attaches the view once. If attachToParent is true
        // and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.transaction_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding is built after any attachment, so bind sees the same root either way.
        return bind(root);
    }

    @NonNull
    public static TransactionScreenBinding bind(@NonNull View rootView) {
        // Each step writes id before its lookup, so when a break leaves the block, id names the
        // view that failed; later views are never searched.
        int id;
        missingId: {
            id = R.id.header;
            // Lookups run in the order the fields are declared. If several views are missing, only
            // the first in this order is reported.
            ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.animation;
            LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
            if (animation == null) {
                break missingId;
            }

            id = R.id.panel;
            ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }

            id = R.id.loader;
            LottieAnimationView loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.transactionView;
            ScreenTransactionView transactionView = ViewBindings.findChildViewById(rootView, id);
            if (transactionView == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.amountText;
            AppCompatTextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.dateText;
            AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.statusText;
            AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.timeText;
            AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.labelText;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.valueText;
            AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.noteText;
            AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            // A missing view at this step is reported under the detailText name, not footerText.
            id = R.id.detailText;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.waveView;
            CircleWaveView waveView = ViewBindings.findChildViewById(rootView, id);
            if (waveView == null) {
                break missingId;
            }

            // All seventeen lookups have succeeded by this point. The cast of rootView throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new TransactionScreenBinding((ConstraintLayout) rootView, header, animation, panel, loader, divider, transactionView, titleText, subtitleText, amountText, dateText, statusText, timeText, labelText, valueText, noteText, footerText, waveView);
        }

        // getResourceName turns the id left by the failed step into its resource name, so the
        // NullPointerException message says which required view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
