/*
 * Binds a form layout rooted in a ConstraintLayout: two AppCompat buttons, two platform buttons,
 * two text inputs, a switch and three labels. inflate creates the layout from a fixed resource,
 * optionally adds it to a parent and passes it to bind. bind checks the ten children in declared
 * order, stops at the first one that is absent and throws with its resource name. Otherwise it
 * builds an immutable binding whose fields the caller uses to read input and attach listeners.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsFormBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final AppCompatButton confirmButton;
    @NonNull
    public final AppCompatButton cancelButton;
    @NonNull
    public final Button helpButton;
    @NonNull
    public final Button resetButton;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final Switch enabledSwitch;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final TextView thirdLabel;

    /**
     * Private, so every instance comes from bind, where each argument has already been found
     * non-null.
     */
    private SettingsFormBinding(
            @NonNull
    ConstraintLayout root,
                                @NonNull
    AppCompatButton confirmButton,
                                @NonNull
    AppCompatButton cancelButton,
                                @NonNull
    Button helpButton,
                                @NonNull
    Button resetButton,
                                @NonNull
    EditText nameInput,
                                @NonNull
    EditText emailInput,
                                @NonNull
    Switch enabledSwitch,
                                @NonNull
    TextView firstLabel,
                                @NonNull
    TextView secondLabel,
                                @NonNull
    TextView thirdLabel) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.helpButton = helpButton;
        this.resetButton = resetButton;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.enabledSwitch = enabledSwitch;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SettingsFormBinding inflate(
            @NonNull
    LayoutInflater inflater) {
        // Inflates with no parent and no attachment, leaving the root without parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsFormBinding inflate(
            @NonNull
    LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Never attaches through the inflater so the inflated root is what bind receives. When
        // attachToParent is true, parent must be non-null for the addView call.
        View root = inflater.inflate(2131558437, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the optional addView, so a missing child throws with the view
        // already added to the parent.
        return bind(root);
    }

    @NonNull
    public static SettingsFormBinding bind(
            @NonNull
    View rootView) {
        // Holds the ID under lookup; a break leaves it there for the error message.
        int id;
        missingId: {
            id = 2131361970;
            // Each lookup assigns into a typed variable, so a view with the right ID but an
            // incompatible class raises ClassCastException rather than the missing-view error.
            AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = 2131361971;
            AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = 2131361984;
            Button helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) {
                break missingId;
            }

            id = 2131361985;
            Button resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            id = 2131362123;
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = 2131362124;
            EditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = 2131362714;
            // Declared as the platform Switch, so a view found under this ID must be a Switch or a
            // subclass of it.
            Switch enabledSwitch = ViewBindings.findChildViewById(rootView, id);
            if (enabledSwitch == null) {
                break missingId;
            }

            id = 2131362816;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = 2131362928;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = 2131362930;
            TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            // All ten views were found, and the cast now requires the root to be a
            // ConstraintLayout.
            return new SettingsFormBinding((ConstraintLayout) rootView, confirmButton, cancelButton,
                    helpButton, resetButton, nameInput, emailInput, enabledSwitch, firstLabel, secondLabel,
                    thirdLabel);
        }
        // Maps the failing numeric ID to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
