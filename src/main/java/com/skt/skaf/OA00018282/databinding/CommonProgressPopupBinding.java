/*
 * Holds typed references to a title, a content text and a ProgressBar inside a LinearLayout root.
 * bind searches for the content text, then the title, then the progress bar, and constructs the
 * holder only after all three are found.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

public final class CommonProgressPopupBinding {
  @NonNull
  public final AppCompatTextView popupContent;

  @NonNull
  public final AppCompatTextView popupTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor is private, so bind is the only place instances are built, once each lookup
   * has returned non-null.
   */
  private CommonProgressPopupBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView popupContent, @NonNull AppCompatTextView popupTitle,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.popupContent = popupContent;
    this.popupTitle = popupTitle;
    this.progressBar = progressBar;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CommonProgressPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like inflate(inflater, null, false): there is no container, no layout params from
    // one, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonProgressPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only sets the root's layout params here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_progress_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonProgressPopupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.popupContent;
      AppCompatTextView popupContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupContent == null) {
        break missingId;
      }

      id = R.id.popupTitle;
      AppCompatTextView popupTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three children
      // were found.
      return new CommonProgressPopupBinding((LinearLayout) rootView, popupContent, popupTitle,
          progressBar);
    }
    // For example, if popupContent exists but popupTitle does not, the block is left at the second
    // check, the progress bar is never searched, and the message names popupTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
