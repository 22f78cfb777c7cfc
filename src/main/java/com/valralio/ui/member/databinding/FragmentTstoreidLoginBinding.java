/*
 * Maps the fragment_tstoreid_login layout to typed fields: back button, action bar, three title
 * and message texts, id and password inputs, a login button and two buttons for finding the id or
 * password. inflate creates the tree from the layout and passes its root to bind. bind can also be
 * applied alone to an existing tree. bind resolves each of the ten child ids in order and
 * constructs the binding only when all are present, so no field of a returned binding is null.
 */
package com.valralio.ui.member.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valralio.ui.member.R;

public final class FragmentTstoreidLoginBinding implements ViewBinding {
  /**
   * The ScrollView root, exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  /**
   * These two buttons only hold references. Any move to another screen is wired by the caller.
   */
  @NonNull
  public final AppCompatButton btnFindTstoreidId;

  @NonNull
  public final AppCompatButton btnFindTstoreidPwd;

  @NonNull
  public final AppCompatButton btnTstoreidLogin;

  /**
   * The id and password inputs. This class only references them and never reads or stores their
   * text.
   */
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

  /**
   * Reached only from bind, after every view has been found.
   */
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

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTstoreidLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTstoreidLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind casts, rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_tstoreid_login, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTstoreidLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out here with id still set to the id that failed. For example, if
    // et_tstoreid_pwd is missing, the throw below names et_tstoreid_pwd, and lo_actionbar and the
    // three texts are never looked up.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_find_tstoreid_id;
      AppCompatButton btnFindTstoreidId = ViewBindings.findChildViewById(rootView, id);
      if (btnFindTstoreidId == null) {
        break missingId;
      }

      id = R.id.btn_find_tstoreid_pwd;
      AppCompatButton btnFindTstoreidPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnFindTstoreidPwd == null) {
        break missingId;
      }

      id = R.id.btn_tstoreid_login;
      AppCompatButton btnTstoreidLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnTstoreidLogin == null) {
        break missingId;
      }

      id = R.id.et_tstoreid_id;
      AppCompatEditText etTstoreidId = ViewBindings.findChildViewById(rootView, id);
      if (etTstoreidId == null) {
        break missingId;
      }

      id = R.id.et_tstoreid_pwd;
      AppCompatEditText etTstoreidPwd = ViewBindings.findChildViewById(rootView, id);
      if (etTstoreidPwd == null) {
        break missingId;
      }

      id = R.id.lo_actionbar;
      ConstraintLayout loActionbar = ViewBindings.findChildViewById(rootView, id);
      if (loActionbar == null) {
        break missingId;
      }

      id = R.id.tv_tstoreid_login_sub_msg;
      AppCompatTextView tvTstoreidLoginSubMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTstoreidLoginSubMsg == null) {
        break missingId;
      }

      id = R.id.tv_tstoreid_login_sub_title;
      AppCompatTextView tvTstoreidLoginSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTstoreidLoginSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_tstoreid_login_title;
      AppCompatTextView tvTstoreidLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTstoreidLoginTitle == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast requires the layout's root to be a ScrollView and throws
      // ClassCastException otherwise.
      return new FragmentTstoreidLoginBinding((ScrollView) rootView, btnBack, btnFindTstoreidId,
          btnFindTstoreidPwd, btnTstoreidLogin, etTstoreidId, etTstoreidPwd, loActionbar,
          tvTstoreidLoginSubMsg, tvTstoreidLoginSubTitle, tvTstoreidLoginTitle);
    }
    // The numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
