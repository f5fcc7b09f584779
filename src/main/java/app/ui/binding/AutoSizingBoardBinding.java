/*
 * Wraps an existing AutoSizingBoardView in a ViewBinding without any child lookups: the view
 * passed to bind becomes both the root and the exposed board field, so they are the same object.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cylemex.autopass.view.AutoSizingBoardView;

/**
 * Binding for the custom AutoSizingBoard view.
 */
public final class AutoSizingBoardBinding implements ViewBinding {
    @NonNull
    private final AutoSizingBoardView rootView;

    @NonNull
    public final AutoSizingBoardView board;

    private AutoSizingBoardBinding(@NonNull AutoSizingBoardView rootView) {
        this.rootView = rootView;
        this.board = rootView;
    }

    @NonNull
    @Override
    public AutoSizingBoardView getRoot() {
        return rootView;
    }

    @NonNull
    public static AutoSizingBoardBinding bind(@NonNull View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A view that is not an AutoSizingBoardView fails here with ClassCastException; a null
        // view was already rejected above.
        return new AutoSizingBoardBinding((AutoSizingBoardView) view);
    }
}
