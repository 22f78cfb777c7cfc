/*
 * Wraps the views of the fragment_tstoreid_login layout so callers get typed references to them
 * without looking each one up. Both inflate overloads load the layout and pass the new root to
 * bind. bind finds each required child by ID in a fixed order and builds an instance only when all
 * ten are present. Otherwise it throws a NullPointerException that names the first ID not found.
 * The root must be a ScrollView, because bind casts it, and every field is final and set once, so
 * an instance stays tied to the one view tree it was bound to.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class FragmentTstoreidLoginBinding {
  /**
   * This is the same object passed to bind, cast to ScrollView, and it is exposed only through
   * getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatButton btnFindTstoreidId;

  @NonNull
  public final AppCompatButton btnFindTstoreidPwd;

  @NonNull
  public final AppCompatButton btnTstoreidLogin;

  @NonNull
  public final AppCompatEditText etTstoreidId;

  @NonNull
  public final AppCompatEditText etTstoreidPwd;

  @NonNull
  public final ConstraintLayout loActionbar;

  @NonNull
  public final AppCompatTextView tvTstoreidLoginSubMsg;

  @NonNull
  public final AppCompatTextView tvTstoreidLoginSubTitle;

  @NonNull
  public final AppCompatTextView tvTstoreidLoginTitle;

  private FragmentTstoreidLoginBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView btnBack, @NonNull AppCompatButton btnFindTstoreidId,
      @NonNull AppCompatButton btnFindTstoreidPwd, @NonNull AppCompatButton btnTstoreidLogin,
      @NonNull AppCompatEditText etTstoreidId, @NonNull AppCompatEditText etTstoreidPwd,
      @NonNull ConstraintLayout loActionbar, @NonNull AppCompatTextView tvTstoreidLoginSubMsg,
      @NonNull AppCompatTextView tvTstoreidLoginSubTitle,
      @NonNull AppCompatTextView tvTstoreidLoginTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFindTstoreidId = btnFindTstoreidId;
    this.btnFindTstoreidPwd = btnFindTstoreidPwd;
    this.btnTstoreidLogin = btnTstoreidLogin;
    this.etTstoreidId = etTstoreidId;
    this.etTstoreidPwd = etTstoreidPwd;
    this.loActionbar = loActionbar;
    this.tvTstoreidLoginSubMsg = tvTstoreidLoginSubMsg;
    this.tvTstoreidLoginSubTitle = tvTstoreidLoginSubTitle;
    this.tvTstoreidLoginTitle = tvTstoreidLoginTitle;
  }

  /**
   * Returns the layout root that bind received; each public field is a view found beneath it.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container, and the caller must
   * add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentTstoreidLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTstoreidLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params, while attachToRoot is
    // always false. With true, inflate would return parent instead of the new root, and bind needs
    // the root. When attachToParent is true, parent must be non-null, since addView is then called
    // on it.
    View root = inflater.inflate(R.layout.fragment_tstoreid_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTstoreidLoginBinding bind(@NonNull View rootView) {
    // After a break, id still holds the ID whose lookup failed, which is what the error path
    // reports.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, so the constructor
    // is reached only when all lookups succeed.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches beneath rootView, and the cast throws ClassCastException if the
      // view with this ID is not an AppCompatImageView.
      AppCompatImageView btnBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_find_tstoreid_id;
      AppCompatButton btnFindTstoreidId = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnFindTstoreidId == null) {
        break missingId;
      }

      id = R.id.btn_find_tstoreid_pwd;
      AppCompatButton btnFindTstoreidPwd = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnFindTstoreidPwd == null) {
        break missingId;
      }

      id = R.id.btn_tstoreid_login;
      AppCompatButton btnTstoreidLogin = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnTstoreidLogin == null) {
        break missingId;
      }

      id = R.id.et_tstoreid_id;
      AppCompatEditText etTstoreidId = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etTstoreidId == null) {
        break missingId;
      }

      id = R.id.et_tstoreid_pwd;
      AppCompatEditText etTstoreidPwd = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etTstoreidPwd == null) {
        break missingId;
      }

      id = R.id.lo_actionbar;
      ConstraintLayout loActionbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loActionbar == null) {
        break missingId;
      }

      id = R.id.tv_tstoreid_login_sub_msg;
      AppCompatTextView tvTstoreidLoginSubMsg = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTstoreidLoginSubMsg == null) {
        break missingId;
      }

      id = R.id.tv_tstoreid_login_sub_title;
      AppCompatTextView tvTstoreidLoginSubTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTstoreidLoginSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_tstoreid_login_title;
      AppCompatTextView tvTstoreidLoginTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTstoreidLoginTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is given a root that is not a ScrollView,
      // even when every child was found.
      return new FragmentTstoreidLoginBinding((ScrollView) rootView, btnBack, btnFindTstoreidId,
          btnFindTstoreidPwd, btnTstoreidLogin, etTstoreidId, etTstoreidPwd, loActionbar,
          tvTstoreidLoginSubMsg, tvTstoreidLoginSubTitle, tvTstoreidLoginTitle);
    }
    // getResourceName turns the int ID into its full name; for example, if lo_actionbar is absent,
    // the message ends in id/lo_actionbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives an instance with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
