/*
 * Binds a layout that pairs a GarroTiaBoardIndicatorView with a ViewPager2 under a
 * ConstraintLayout root. bind looks up the indicator first and then the pager, and throws a
 * NullPointerException naming whichever is missing first. Both views are only stored here; this
 * code sets up no connection between them.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cylemex.autopass.view.map_carousel_board.indicator.GarroTiaBoardIndicatorView;

public final class GarroTiaBoardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final GarroTiaBoardIndicatorView indicatorView;

    @NonNull
    public final ViewPager2 pager;

    private GarroTiaBoardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull GarroTiaBoardIndicatorView indicatorView,
            @NonNull ViewPager2 pager
    ) {
        this.rootView = rootView;
        this.indicatorView = indicatorView;
        this.pager = pager;
    }

    @NonNull
    public static GarroTiaBoardBinding bind(@NonNull View rootView) {
        // If both children are missing, the message names the indicator, because its lookup fails
        // first.
        int id;
        missingId:
        {
            id = 2131362330;
            GarroTiaBoardIndicatorView indicatorView =
                    ViewBindings.findChildViewById(rootView, id);
            if (indicatorView != null) {
                id = 2131363009;
                ViewPager2 pager =
                        ViewBindings.findChildViewById(rootView, id);
                if (pager != null) {
                    return new GarroTiaBoardBinding((ConstraintLayout) rootView,
                            indicatorView,
                            pager);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
