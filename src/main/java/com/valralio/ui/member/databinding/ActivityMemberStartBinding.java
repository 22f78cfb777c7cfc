/*
 * Inflates the activity_member_start layout and exposes its FrameLayout root, a loadingView and a
 * FragmentContainerView. inflate hands the inflated view to bind, which finds loading_view and
 * then member_nav_host_fragment by id. bind creates the binding only when both are found, and
 * otherwise throws a NullPointerException naming the first absent id.
 */
package com.valralio.ui.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.valralio.service.ui.common.CommonAnimationFullScreen;
import com.valralio.ui.member.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMemberStartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonAnimationFullScreen loadingView;

  /**
   * The FragmentContainerView under the root, found by the member_nav_host_fragment id.
   */
  @NonNull
  public final FragmentContainerView memberNavHostFragment;

  private ActivityMemberStartBinding(@NonNull FrameLayout rootView,
      @NonNull CommonAnimationFullScreen loadingView,
      @NonNull FragmentContainerView memberNavHostFragment) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.memberNavHostFragment = memberNavHostFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberStartBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the parent is used only for layout params, and the view is added
    // manually when asked. attachToParent set to true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_member_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberStartBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // loading_view is checked before the fragment container. If both are missing, the error
      // names loading_view.
      id = R.id.loading_view;
      CommonAnimationFullScreen loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.member_nav_host_fragment;
      FragmentContainerView memberNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (memberNavHostFragment == null) {
        break missingId;
      }

      // Constructed only after both lookups succeed. The cast requires a FrameLayout root.
      return new ActivityMemberStartBinding((FrameLayout) rootView, loadingView,
          memberNavHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
