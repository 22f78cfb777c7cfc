package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.skaf.OA00018282.R;
import com.valralio.service.ui.common.CommonAnimationFullScreen;

/**
 * View binding of activity_membership (MembershipActivity): the root, the container the screen adds its web view to and
 * the loading animation.
 */
public final class MembershipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout webViewContainer;

  @NonNull
  public final CommonAnimationFullScreen loadingView;

  private MembershipBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout webViewContainer,
      @NonNull CommonAnimationFullScreen loadingView) {
    this.rootView = rootView;
    this.webViewContainer = webViewContainer;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembershipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.web_view_container;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      CommonAnimationFullScreen loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new MembershipBinding((FrameLayout) rootView, webViewContainer, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
