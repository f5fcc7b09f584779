/*
 * Wraps an already-inflated ChainStoreBottomSheetHeaderView as a view binding: bind casts the
 * given view and stores that one object as both the root and the header field. No child lookups
 * are made, so bind can fail only on a null view or a view of another class.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cylemex.autopass.page.maps.poi.view.ChainStoreBottomSheetHeaderView;

public final class ChainStoreHeaderBinding implements ViewBinding {
  @NonNull
  private final ChainStoreBottomSheetHeaderView rootView;

  @NonNull
  public final ChainStoreBottomSheetHeaderView header;

  private ChainStoreHeaderBinding(@NonNull ChainStoreBottomSheetHeaderView rootView,
      @NonNull ChainStoreBottomSheetHeaderView header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public ChainStoreBottomSheetHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainStoreHeaderBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null view is rejected explicitly
    // here with an NPE naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is of any other class.
    ChainStoreBottomSheetHeaderView view = (ChainStoreBottomSheetHeaderView) rootView;

    return new ChainStoreHeaderBinding((ChainStoreBottomSheetHeaderView) rootView, view);
  }
}
