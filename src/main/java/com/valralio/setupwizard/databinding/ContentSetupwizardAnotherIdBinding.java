/*
 * Holds the three views of the content_setupwizard_another_id layout, a ConstraintLayout with two
 * TextViews and an ImageView, as final fields. Both inflate overloads end in bind. bind resolves
 * each ID once and throws a NullPointerException naming the first one it cannot find, so a
 * returned binding never has a null view.
 */
package com.valralio.setupwizard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.valralio.setupwizard.R;

public final class ContentSetupwizardAnotherIdBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSetupwizardGoogle;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvSetupwizardId;

  private ContentSetupwizardAnotherIdBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSetupwizardGoogle, @NonNull ImageView ivIcon,
      @NonNull TextView tvSetupwizardId) {
    this.rootView = rootView;
    this.btnSetupwizardGoogle = btnSetupwizardGoogle;
    this.ivIcon = ivIcon;
    this.tvSetupwizardId = tvSetupwizardId;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSetupwizardAnotherIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSetupwizardAnotherIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root rather than parent, which
    // bind needs. parent still supplies layout parameters. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.content_setupwizard_another_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSetupwizardAnotherIdBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.btn_setupwizard_google;
      TextView btnSetupwizardGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnSetupwizardGoogle == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_setupwizard_id;
      TextView tvSetupwizardId = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupwizardId == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ContentSetupwizardAnotherIdBinding((ConstraintLayout) rootView,
          btnSetupwizardGoogle, ivIcon, tvSetupwizardId);
    }
    // id keeps the constant of the lookup that failed. For example, if the button was found but
    // iv_icon was not, the message names iv_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
