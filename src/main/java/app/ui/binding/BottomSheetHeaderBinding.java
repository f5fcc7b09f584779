/*
 * Wraps a view that is itself the parking-lot header view, so root and header are the same object
 * and no children are looked up. bind checks for null and casts, and the private constructor
 * stores both references.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cylemex.autopass.page.maps.poi.view.ParkingLotBottomSheetHeaderView;

public final class BottomSheetHeaderBinding implements ViewBinding {
  @NonNull
  private final ParkingLotBottomSheetHeaderView root;

  @NonNull
  public final ParkingLotBottomSheetHeaderView header;

  private BottomSheetHeaderBinding(@NonNull ParkingLotBottomSheetHeaderView root,
      @NonNull ParkingLotBottomSheetHeaderView header) {
    this.root = root;
    this.header = header;
  }

  @Override
  @NonNull
  public ParkingLotBottomSheetHeaderView getRoot() {
    return root;
  }

  @NonNull
  public static BottomSheetHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not this header type throws ClassCastException here; nothing is searched
    // among its children.
    ParkingLotBottomSheetHeaderView header = (ParkingLotBottomSheetHeaderView) rootView;
    return new BottomSheetHeaderBinding((ParkingLotBottomSheetHeaderView) rootView, header);
  }
}
