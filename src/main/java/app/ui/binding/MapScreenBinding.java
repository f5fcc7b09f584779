/*
 * Binds the map layout, whose root is a DrawerLayout, to typed references for its bottom sheets,
 * floating buttons, content and sidebar panels, toolbar, tutorial layout, dividers and sidebar
 * header views. inflate builds the view tree from the layout resource, optionally adds it to a
 * parent, and passes the root to bind. bind finds each view by id in a fixed order and wraps the
 * included info view in a nested FabLayoutBinding. It then either returns a complete binding or
 * throws naming the first id it did not find. The root is stored twice, as the private rootView
 * and as the public drawerLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cylemex.autopass.R;
import com.cylemex.autopass.page.maps.benefit.BenefitBottomSheet;
import com.cylemex.autopass.page.maps.explorer.ExplorerBottomSheet;
import com.cylemex.autopass.page.maps.parking.ParkingBottomSheet;
import com.cylemex.autopass.page.maps.poi.bottom_sheet.chain_store.ChainStoreBottomSheet;
import com.cylemex.autopass.page.maps.poi.bottom_sheet.gas_station.GasStationBottomSheet;
import com.cylemex.autopass.page.maps.poi.bottom_sheet.parking_lot.ParkingLotBottomSheet;
import com.cylemex.autopass.page.maps.poi.view.PoiBottomSheetToolbar;
import com.cylemex.autopass.page.maps.sidebar.MapSidebarView;
import com.cylemex.autopass.page.maps.sidebar.SidebarUserAvatarHeaderView;
import com.cylemex.autopass.page.maps.tutorial.MapComponentPoiBottomSheetTutorialLayout;
import com.cylemex.autopass.view.ReportParkingLotStatusFloatingActionButton;

public final class MapScreenBinding implements ViewBinding {
  /**
   * Same DrawerLayout instance as drawerLayout; getRoot returns it typed as DrawerLayout, so
   * callers get drawer methods without casting.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BenefitBottomSheet benefitSheet;

  @NonNull
  public final ChainStoreBottomSheet chainStoreSheet;

  @NonNull
  public final ExplorerBottomSheet explorerSheet;

  @NonNull
  public final GasStationBottomSheet gasStationSheet;

  @NonNull
  public final ParkingBottomSheet parkingSheet;

  @NonNull
  public final ParkingLotBottomSheet parkingLotSheet;

  @NonNull
  public final ReportParkingLotStatusFloatingActionButton reportFab;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ConstraintLayout sidebarLayout;

  /**
   * Not a view but a nested binding over the included info layout, built in bind from the view
   * with id infoView.
   */
  @NonNull
  public final FabLayoutBinding infoBinding;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final PoiBottomSheetToolbar poiToolbar;

  @NonNull
  public final MapComponentPoiBottomSheetTutorialLayout tutorialLayout;

  @NonNull
  public final ConstraintLayout panelLayout;

  /**
   * Both dividers are kept as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final MapSidebarView sidebar;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final SidebarUserAvatarHeaderView avatarHeader;

  private MapScreenBinding(@NonNull DrawerLayout rootView, @NonNull BenefitBottomSheet benefitSheet,
      @NonNull ChainStoreBottomSheet chainStoreSheet, @NonNull ExplorerBottomSheet explorerSheet,
      @NonNull GasStationBottomSheet gasStationSheet, @NonNull ParkingBottomSheet parkingSheet,
      @NonNull ParkingLotBottomSheet parkingLotSheet,
      @NonNull ReportParkingLotStatusFloatingActionButton reportFab,
      @NonNull FloatingActionButton fab, @NonNull ConstraintLayout contentLayout,
      @NonNull DrawerLayout drawerLayout, @NonNull ConstraintLayout sidebarLayout,
      @NonNull FabLayoutBinding infoBinding, @NonNull AppCompatTextView titleText,
      @NonNull PoiBottomSheetToolbar poiToolbar,
      @NonNull MapComponentPoiBottomSheetTutorialLayout tutorialLayout,
      @NonNull ConstraintLayout panelLayout, @NonNull View dividerTop, @NonNull View dividerBottom,
      @NonNull MapSidebarView sidebar, @NonNull TextView userNameText,
      @NonNull SidebarUserAvatarHeaderView avatarHeader) {
    this.rootView = rootView;
    this.benefitSheet = benefitSheet;
    this.chainStoreSheet = chainStoreSheet;
    this.explorerSheet = explorerSheet;
    this.gasStationSheet = gasStationSheet;
    this.parkingSheet = parkingSheet;
    this.parkingLotSheet = parkingLotSheet;
    this.reportFab = reportFab;
    this.fab = fab;
    this.contentLayout = contentLayout;
    this.drawerLayout = drawerLayout;
    this.sidebarLayout = sidebarLayout;
    this.infoBinding = infoBinding;
    this.titleText = titleText;
    this.poiToolbar = poiToolbar;
    this.tutorialLayout = tutorialLayout;
    this.panelLayout = panelLayout;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.sidebar = sidebar;
    this.userNameText = userNameText;
    this.avatarHeader = avatarHeader;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root element's layout_ attributes are ignored, and the caller adds
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Inflating with attachToRoot false keeps the
    // returned view the layout root, which bind casts to DrawerLayout; with true, inflate would
    // return the parent instead.
    View root = inflater.inflate(R.layout.map_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups follow the order of the fields, and only the first absent view reached is reported.
    // For example, with both sidebar and avatarHeader gone, the message names sidebar.
    missingId: {
      id = R.id.benefitSheet;
      // A view found under this id but of another class throws ClassCastException at the typed
      // assignment, not the missing-id error.
      BenefitBottomSheet benefitSheet = ViewBindings.findChildViewById(rootView, id);
      if (benefitSheet == null) {
        break missingId;
      }

      id = R.id.chainStoreSheet;
      ChainStoreBottomSheet chainStoreSheet = ViewBindings.findChildViewById(rootView, id);
      if (chainStoreSheet == null) {
        break missingId;
      }

      id = R.id.explorerSheet;
      ExplorerBottomSheet explorerSheet = ViewBindings.findChildViewById(rootView, id);
      if (explorerSheet == null) {
        break missingId;
      }

      id = R.id.gasStationSheet;
      GasStationBottomSheet gasStationSheet = ViewBindings.findChildViewById(rootView, id);
      if (gasStationSheet == null) {
        break missingId;
      }

      id = R.id.parkingSheet;
      ParkingBottomSheet parkingSheet = ViewBindings.findChildViewById(rootView, id);
      if (parkingSheet == null) {
        break missingId;
      }

      id = R.id.parkingLotSheet;
      ParkingLotBottomSheet parkingLotSheet = ViewBindings.findChildViewById(rootView, id);
      if (parkingLotSheet == null) {
        break missingId;
      }

      id = R.id.reportFab;
      ReportParkingLotStatusFloatingActionButton reportFab = ViewBindings.findChildViewById(rootView, id);
      if (reportFab == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up. If the layout root is not a DrawerLayout, this
      // throws ClassCastException after the nine lookups above have passed.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.sidebar_layout;
      ConstraintLayout sidebarLayout = ViewBindings.findChildViewById(rootView, id);
      if (sidebarLayout == null) {
        break missingId;
      }

      id = R.id.infoView;
      // Only presence is checked here; the view is kept as a plain View so it can be handed to
      // FabLayoutBinding.bind below.
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      // Any exception thrown inside FabLayoutBinding.bind propagates unchanged, because only a
      // null lookup result here leads to the missing-id message.
      FabLayoutBinding infoBinding = FabLayoutBinding.bind(infoView);

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.poiToolbar;
      PoiBottomSheetToolbar poiToolbar = ViewBindings.findChildViewById(rootView, id);
      if (poiToolbar == null) {
        break missingId;
      }

      id = R.id.tutorialLayout;
      MapComponentPoiBottomSheetTutorialLayout tutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayout == null) {
        break missingId;
      }

      id = R.id.panel_layout;
      ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.sidebar;
      MapSidebarView sidebar = ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }

      id = R.id.userNameText;
      // Unlike the other text fields this one is typed as a plain TextView, so the layout may use
      // any TextView subclass under this id.
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.avatarHeader;
      SidebarUserAvatarHeaderView avatarHeader = ViewBindings.findChildViewById(rootView, id);
      if (avatarHeader == null) {
        break missingId;
      }

      // Reached only when all twenty view lookups succeeded; rootView is passed both as the root
      // and as drawerLayout.
      return new MapScreenBinding((DrawerLayout) rootView, benefitSheet, chainStoreSheet,
          explorerSheet, gasStationSheet, parkingSheet, parkingLotSheet, reportFab, fab,
          contentLayout, drawerLayout, sidebarLayout, infoBinding, titleText, poiToolbar,
          tutorialLayout, panelLayout, dividerTop, dividerBottom, sidebar, userNameText,
          avatarHeader);
    }
    // The message carries the full resource name, for example one ending in id/poiToolbar when
    // that toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
