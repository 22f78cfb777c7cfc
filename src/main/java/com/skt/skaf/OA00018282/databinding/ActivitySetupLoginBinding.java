/*
 * Holds typed references to a layout whose root is a GlifLayout, plus its content LinearLayout and
 * description TextView. bind finds the two children by id in that order and fails on the first one
 * absent. The root is exposed twice, through getRootView and the public viewRoot field, and both
 * refer to the same object.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.setupdesign.GlifLayout;
import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

public final class ActivitySetupLoginBinding {
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView sudLayoutDescription;

  @NonNull
  private final GlifLayout rootView;

  @NonNull
  public final GlifLayout viewRoot;

  /**
   * The constructor is private, so an instance exists only after bind has found both children.
   */
  private ActivitySetupLoginBinding(@NonNull GlifLayout rootView,
      @NonNull LinearLayout layoutContent, @NonNull TextView sudLayoutDescription,
      @NonNull GlifLayout viewRoot) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.sudLayoutDescription = sudLayoutDescription;
    this.viewRoot = viewRoot;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public GlifLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled after inflation rather than by the inflater, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setup_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.layout_content;
      LinearLayout layoutContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.sud_layout_description;
      TextView sudLayoutDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sudLayoutDescription == null) {
        break missingId;
      }

      // The root is the GlifLayout itself, since findChildViewById never matches rootView; any
      // other root type throws ClassCastException here.
      GlifLayout viewRoot = (GlifLayout) rootView;

      return new ActivitySetupLoginBinding((GlifLayout) rootView, layoutContent,
          sudLayoutDescription, viewRoot);
    }
    // id still holds the lookup that failed, for example R.id.sud_layout_description when only the
    // content layout was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
