/*
 * Binds a scanner layout with a FrameLayout root to a barcode view and a mask view, both custom
 * classes from the app's view package. bind looks up the barcode view first and the mask second.
 * It stops at the first missing one and throws with its resource name. There is no inflate method,
 * so the root must already exist.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.BarcodeMaskView;
import com.cylemex.autopass.view.CustomBarcodeView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ScannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CustomBarcodeView barcodeView;

    @NonNull
    public final BarcodeMaskView maskView;

    private ScannerBinding(@NonNull FrameLayout rootView, @NonNull CustomBarcodeView barcodeView,
            @NonNull BarcodeMaskView maskView) {
        this.rootView = rootView;
        this.barcodeView = barcodeView;
        this.maskView = maskView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.barcodeView;
            // findChildViewById returns a generic type, and this assignment casts the result to
            // CustomBarcodeView, so a view of another class under this id fails here with
            // ClassCastException.
            CustomBarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
            if (barcodeView == null) {
                break missingId;
            }

            id = R.id.maskView;
            BarcodeMaskView maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            return new ScannerBinding((FrameLayout) rootView, barcodeView, maskView);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
