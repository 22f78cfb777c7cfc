/*
 * Binds the fragment_member_join_terms layout, a ScrollView root with eight required children: an
 * image view, two buttons, a check box, a text view and three LinearLayouts. inflate builds the
 * tree and passes it to bind. bind resolves the children one id at a time and creates the holder
 * only when all eight exist. Otherwise it throws a NullPointerException that names the first
 * absent id.
 */
package com.valralio.ui.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valralio.ui.member.R;

public final class FragmentMemberJoinTermsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  /**
   * This field is typed as a LinearLayout despite its btn prefix, so it offers only LinearLayout
   * and View methods, not Button ones.
   */
  @NonNull
  public final LinearLayout btnJoinTermsAgreeAll;

  @NonNull
  public final AppCompatButton btnJoinTermsCancel;

  @NonNull
  public final AppCompatButton btnJoinTermsConfirm;

  /**
   * This is a separate view from btnJoinTermsAgreeAll and tvJoinTermsAgreeAll. Nothing in this
   * class links their states.
   */
  @NonNull
  public final AppCompatCheckBox cbJoinTermsAgreeAll;

  @NonNull
  public final LinearLayout layoutBody;

  /**
   * Only this container is captured, not any rows inside it, so views added to it later are not
   * reachable through this binding.
   */
  @NonNull
  public final LinearLayout layoutJoinTermsItems;

  @NonNull
  public final AppCompatTextView tvJoinTermsAgreeAll;

  private FragmentMemberJoinTermsBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView btnBack, @NonNull LinearLayout btnJoinTermsAgreeAll,
      @NonNull AppCompatButton btnJoinTermsCancel, @NonNull AppCompatButton btnJoinTermsConfirm,
      @NonNull AppCompatCheckBox cbJoinTermsAgreeAll, @NonNull LinearLayout layoutBody,
      @NonNull LinearLayout layoutJoinTermsItems,
      @NonNull AppCompatTextView tvJoinTermsAgreeAll) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnJoinTermsAgreeAll = btnJoinTermsAgreeAll;
    this.btnJoinTermsCancel = btnJoinTermsCancel;
    this.btnJoinTermsConfirm = btnJoinTermsConfirm;
    this.cbJoinTermsAgreeAll = cbJoinTermsAgreeAll;
    this.layoutBody = layoutBody;
    this.layoutJoinTermsItems = layoutJoinTermsItems;
    this.tvJoinTermsAgreeAll = tvJoinTermsAgreeAll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberJoinTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberJoinTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent when one is given, but it is attached only if
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_member_join_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberJoinTermsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.btn_back;
      // btn_back is tried first. A tree missing several required views reports btn_back if it is
      // among them, because lookups stop at the first failure.
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_join_terms_agree_all;
      LinearLayout btnJoinTermsAgreeAll = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinTermsAgreeAll == null) {
        break missingId;
      }

      id = R.id.btn_join_terms_cancel;
      AppCompatButton btnJoinTermsCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinTermsCancel == null) {
        break missingId;
      }

      id = R.id.btn_join_terms_confirm;
      AppCompatButton btnJoinTermsConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinTermsConfirm == null) {
        break missingId;
      }

      id = R.id.cb_join_terms_agree_all;
      AppCompatCheckBox cbJoinTermsAgreeAll = ViewBindings.findChildViewById(rootView, id);
      if (cbJoinTermsAgreeAll == null) {
        break missingId;
      }

      id = R.id.layout_body;
      LinearLayout layoutBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutBody == null) {
        break missingId;
      }

      id = R.id.layout_join_terms_items;
      LinearLayout layoutJoinTermsItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutJoinTermsItems == null) {
        break missingId;
      }

      id = R.id.tv_join_terms_agree_all;
      AppCompatTextView tvJoinTermsAgreeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinTermsAgreeAll == null) {
        break missingId;
      }

      // All eight lookups succeeded to reach this line. The cast still fails with a
      // ClassCastException if the layout's top element is not a ScrollView.
      return new FragmentMemberJoinTermsBinding((ScrollView) rootView, btnBack,
          btnJoinTermsAgreeAll, btnJoinTermsCancel, btnJoinTermsConfirm, cbJoinTermsAgreeAll,
          layoutBody, layoutJoinTermsItems, tvJoinTermsAgreeAll);
    }
    // If btn_back and btn_join_terms_agree_all are found but btn_join_terms_cancel is not, id
    // holds R.id.btn_join_terms_cancel. The error then names that resource, and the later five ids
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
