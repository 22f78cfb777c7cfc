/*
 * Exposes the views of the fragment_member_used_id layout as typed fields, so callers reach them
 * without repeated id lookups. A binding comes from inflate, which builds the view tree from the
 * layout and passes its root to bind, or from bind called directly on a tree that already exists.
 * bind looks up every required child in a fixed order and constructs the binding only once all of
 * them are found; otherwise it throws. Beyond these view references, all assigned once in the
 * constructor, the class keeps no state.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valralio.ui.member.R;

public final class FragmentMemberUsedIdBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field refers to a view found under rootView by its id. None can be null,
   * because bind throws before the constructor runs if any lookup fails.
   */
  @NonNull
  public final LottieAnimationView bgLoginAni;

  @NonNull
  public final AppCompatButton btnLoginAnotherId;

  @NonNull
  public final LinearLayout btnLoginUsedId;

  @NonNull
  public final AppCompatButton btnMoveJoin;

  @NonNull
  public final LinearLayout layoutBottomBtn;

  @NonNull
  public final ConstraintLayout layoutUsedIdBtn;

  @NonNull
  public final LinearLayout loMemberUsedidTitle;

  @NonNull
  public final AppCompatTextView tvMemberUsedidDesc;

  @NonNull
  public final AppCompatTextView tvMemberUsedidSubTitle;

  @NonNull
  public final AppCompatTextView tvMemberUsedidTitle;

  @NonNull
  public final AppCompatButton tvUsedId;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentMemberUsedIdBinding(@NonNull ScrollView rootView,
      @NonNull LottieAnimationView bgLoginAni, @NonNull AppCompatButton btnLoginAnotherId,
      @NonNull LinearLayout btnLoginUsedId, @NonNull AppCompatButton btnMoveJoin,
      @NonNull LinearLayout layoutBottomBtn, @NonNull ConstraintLayout layoutUsedIdBtn,
      @NonNull LinearLayout loMemberUsedidTitle, @NonNull AppCompatTextView tvMemberUsedidDesc,
      @NonNull AppCompatTextView tvMemberUsedidSubTitle,
      @NonNull AppCompatTextView tvMemberUsedidTitle, @NonNull AppCompatButton tvUsedId) {
    this.rootView = rootView;
    this.bgLoginAni = bgLoginAni;
    this.btnLoginAnotherId = btnLoginAnotherId;
    this.btnLoginUsedId = btnLoginUsedId;
    this.btnMoveJoin = btnMoveJoin;
    this.layoutBottomBtn = layoutBottomBtn;
    this.layoutUsedIdBtn = layoutUsedIdBtn;
    this.loMemberUsedidTitle = loMemberUsedidTitle;
    this.tvMemberUsedidDesc = tvMemberUsedidDesc;
    this.tvMemberUsedidSubTitle = tvMemberUsedidSubTitle;
    this.tvMemberUsedidTitle = tvMemberUsedidTitle;
    this.tvUsedId = tvUsedId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberUsedIdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout params from, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberUsedIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent still
    // supplies layout params, but the inflater returns the layout's own root rather than the
    // parent, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_member_used_id, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberUsedIdBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw, with id still holding the id that failed. For example, if bg_login_ani is found but
    // btn_login_another_id is not, the message names btn_login_another_id.
    missingId: {
      id = R.id.bg_login_ani;
      LottieAnimationView bgLoginAni = ViewBindings.findChildViewById(rootView, id);
      if (bgLoginAni == null) {
        break missingId;
      }

      id = R.id.btn_login_another_id;
      AppCompatButton btnLoginAnotherId = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginAnotherId == null) {
        break missingId;
      }

      id = R.id.btn_login_used_id;
      LinearLayout btnLoginUsedId = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginUsedId == null) {
        break missingId;
      }

      id = R.id.btn_move_join;
      AppCompatButton btnMoveJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveJoin == null) {
        break missingId;
      }

      id = R.id.layout_bottom_btn;
      LinearLayout layoutBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBtn == null) {
        break missingId;
      }

      id = R.id.layout_used_id_btn;
      ConstraintLayout layoutUsedIdBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutUsedIdBtn == null) {
        break missingId;
      }

      id = R.id.lo_member_usedid_title;
      LinearLayout loMemberUsedidTitle = ViewBindings.findChildViewById(rootView, id);
      if (loMemberUsedidTitle == null) {
        break missingId;
      }

      id = R.id.tv_member_usedid_desc;
      AppCompatTextView tvMemberUsedidDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberUsedidDesc == null) {
        break missingId;
      }

      id = R.id.tv_member_usedid_sub_title;
      AppCompatTextView tvMemberUsedidSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberUsedidSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_member_usedid_title;
      AppCompatTextView tvMemberUsedidTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberUsedidTitle == null) {
        break missingId;
      }

      id = R.id.tv_used_id;
      AppCompatButton tvUsedId = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedId == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast requires the layout's root to be a
      // ScrollView and throws ClassCastException if it is not.
      return new FragmentMemberUsedIdBinding((ScrollView) rootView, bgLoginAni, btnLoginAnotherId,
          btnLoginUsedId, btnMoveJoin, layoutBottomBtn, layoutUsedIdBtn, loMemberUsedidTitle,
          tvMemberUsedidDesc, tvMemberUsedidSubTitle, tvMemberUsedidTitle, tvUsedId);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
