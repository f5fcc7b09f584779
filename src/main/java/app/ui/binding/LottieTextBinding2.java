/*
 * Binds a ConstraintLayout root that holds a Lottie animation view and a text view. With no
 * inflate method here, the caller inflates the tree and passes its root to bind. bind checks the
 * animation first and the text second, and the exception names whichever id is missing first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cylemex.autopass.R;

public final class LottieTextBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final TextView text;

  private LottieTextBinding2(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull TextView text) {
    this.rootView = rootView;
    this.animation = animation;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieTextBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Both children are non-null here; only the cast can still fail, with ClassCastException if
      // the root is not a ConstraintLayout.
      return new LottieTextBinding2((ConstraintLayout) rootView, animation, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
