package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout made of a single view, exposed both as the root and as the content.
 */
public final class SingleViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View content;

    private SingleViewBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // content and rootView refer to the same view.
        this.content = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleViewBinding bind(@NonNull View view) {
        // @NonNull is not enforced at runtime, hence the check. With no cast, any view type is
        // accepted.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new SingleViewBinding(view);
    }
}
