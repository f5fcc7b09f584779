/*
 * Binds a layout whose root is a CoordinatorLayout holding several bottom sheet views, two
 * floating action buttons, a Compose host, a toolbar, a tutorial layout and a nested layout bound
 * through SpecialMapBinding. The inflate methods create the tree and delegate to bind. bind
 * resolves every child by ID in a fixed order and builds the binding only if all of them are
 * present. A missing child raises a NullPointerException naming the first absent ID, and the
 * nested binding's own lookups run partway through that sequence.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cylemex.autopass.page.maps.poi.bottom_sheet.chain_store.ChainStoreBottomSheet;
import com.cylemex.autopass.page.maps.poi.bottom_sheet.gas_station.GasStationBottomSheet;
import com.cylemex.autopass.page.maps.poi.bottom_sheet.parking_lot.ParkingLotBottomSheet;
import com.cylemex.autopass.page.maps.poi.view.PoiBottomSheetToolbar;
import com.cylemex.autopass.page.maps.special.AISearchResultBottomSheet;
import com.cylemex.autopass.page.maps.special.MeltaLiaBottomSheet;
import com.cylemex.autopass.page.maps.tutorial.MapComponentPoiBottomSheetTutorialLayout;
import com.cylemex.autopass.view.ReportParkingLotStatusFloatingActionButton;

public final class PoiBottomSheetsBinding implements ViewBinding {
    /**
     * The same object that bind receives, cast to CoordinatorLayout; getRoot returns it.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AISearchResultBottomSheet aiSearchResultSheet;

    @NonNull
    public final MeltaLiaBottomSheet meltaLiaSheet;

    @NonNull
    public final ChainStoreBottomSheet chainStoreSheet;

    @NonNull
    public final GasStationBottomSheet gasStationSheet;

    @NonNull
    public final ParkingLotBottomSheet parkingLotSheet;

    @NonNull
    public final ReportParkingLotStatusFloatingActionButton reportButton;

    @NonNull
    public final FloatingActionButton floatingButton;

    /**
     * Holds the nested binding built from the view found under this ID, not the view itself.
     */
    @NonNull
    public final SpecialMapBinding includedLayout;

    @NonNull
    public final PoiBottomSheetToolbar toolbar;

    @NonNull
    public final MapComponentPoiBottomSheetTutorialLayout tutorialLayout;

    @NonNull
    public final ComposeView composeView;

    /**
     * Parameter order follows lookup order, not field order; for example, composeView comes before
     * includedLayout here. Keep the argument list in bind matching this order when adding a view.
     */
    private PoiBottomSheetsBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull AISearchResultBottomSheet aiSearchResultSheet,
            @NonNull MeltaLiaBottomSheet meltaLiaSheet,
            @NonNull ChainStoreBottomSheet chainStoreSheet,
            @NonNull GasStationBottomSheet gasStationSheet,
            @NonNull ParkingLotBottomSheet parkingLotSheet,
            @NonNull ReportParkingLotStatusFloatingActionButton reportButton,
            @NonNull FloatingActionButton floatingButton,
            @NonNull ComposeView composeView,
            @NonNull SpecialMapBinding includedLayout,
            @NonNull PoiBottomSheetToolbar toolbar,
            @NonNull MapComponentPoiBottomSheetTutorialLayout tutorialLayout
    ) {
        this.rootView = rootView;
        this.aiSearchResultSheet = aiSearchResultSheet;
        this.meltaLiaSheet = meltaLiaSheet;
        this.chainStoreSheet = chainStoreSheet;
        this.gasStationSheet = gasStationSheet;
        this.parkingLotSheet = parkingLotSheet;
        this.reportButton = reportButton;
        this.floatingButton = floatingButton;
        this.composeView = composeView;
        this.includedLayout = includedLayout;
        this.toolbar = toolbar;
        this.tutorialLayout = tutorialLayout;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and is not attached
     * anywhere.
     */
    @NonNull
    public static PoiBottomSheetsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it directly.
     */
    @NonNull
    public static PoiBottomSheetsBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates detached so bind sees the finished tree before it joins any parent; parent only
        // shapes the root's layout params here.
        View root = inflater.inflate(2131558459, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order listed, and each must succeed before the next one starts. Assigning
     * each result to a typed local casts it, so a view of the wrong class throws
     * ClassCastException. The root is cast to CoordinatorLayout only at the end, so a wrong root
     * type surfaces after every child was found.
     */
    @NonNull
    public static PoiBottomSheetsBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up, so the throw below can name the view that was not found.
        int id;
        // Any null lookup leaves this block early; only the fully nested success path returns from
        // inside it.
        missingId:
        {
            id = 2131361930;
            AISearchResultBottomSheet aiSearchResultSheet =
                    ViewBindings.findChildViewById(rootView, id);
            if (aiSearchResultSheet != null) {
                id = 2131361931;
                MeltaLiaBottomSheet meltaLiaSheet =
                        ViewBindings.findChildViewById(rootView, id);
                if (meltaLiaSheet != null) {
                    id = 2131361933;
                    ChainStoreBottomSheet chainStoreSheet =
                            ViewBindings.findChildViewById(rootView, id);
                    if (chainStoreSheet != null) {
                        id = 2131361935;
                        GasStationBottomSheet gasStationSheet =
                                ViewBindings.findChildViewById(rootView, id);
                        if (gasStationSheet != null) {
                            id = 2131361939;
                            ParkingLotBottomSheet parkingLotSheet =
                                    ViewBindings.findChildViewById(rootView, id);
                            if (parkingLotSheet != null) {
                                id = 2131361953;
                                ReportParkingLotStatusFloatingActionButton reportButton =
                                        ViewBindings.findChildViewById(rootView, id);
                                if (reportButton != null) {
                                    id = 2131361977;
                                    FloatingActionButton floatingButton =
                                            ViewBindings.findChildViewById(rootView, id);
                                    if (floatingButton != null) {
                                        id = 2131362029;
                                        ComposeView composeView =
                                                ViewBindings.findChildViewById(rootView, id);
                                        if (composeView != null) {
                                            id = 2131362426;
                                            // Found as a plain View because its children belong to
                                            // the nested SpecialMapBinding.
                                            View includedLayout =
                                                    ViewBindings.findChildViewById(rootView, id);
                                            if (includedLayout != null) {
                                                // Runs before the toolbar and tutorial lookups. An
                                                // exception from the nested bind is not caught, so
                                                // it leaves this method before those two views are
                                                // checked.
                                                SpecialMapBinding binding_includedLayout =
                                                        SpecialMapBinding.bind(includedLayout);
                                                id = 2131362565;
                                                PoiBottomSheetToolbar toolbar =
                                                        ViewBindings.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                    id = 2131362566;
                                                    MapComponentPoiBottomSheetTutorialLayout tutorialLayout =
                                                            ViewBindings.findChildViewById(rootView, id);
                                                    if (tutorialLayout != null) {
                                                        // The root cast happens here, after all eleven child
                                                        // lookups and the nested bind have passed.
                                                        return new PoiBottomSheetsBinding((CoordinatorLayout) rootView,
                                                                aiSearchResultSheet,
                                                                meltaLiaSheet,
                                                                chainStoreSheet,
                                                                gasStationSheet,
                                                                parkingLotSheet,
                                                                reportButton,
                                                                floatingButton,
                                                                composeView,
                                                                binding_includedLayout,
                                                                toolbar,
                                                                tutorialLayout);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the toolbar lookup returns null, id holds the toolbar's ID, and its resource
        // name appears in the message; the tutorial layout is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Narrows the return type to CoordinatorLayout, so callers can use coordinator-specific
     * methods without a cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
