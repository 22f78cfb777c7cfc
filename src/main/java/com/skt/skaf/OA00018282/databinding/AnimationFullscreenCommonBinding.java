/*
 * Wraps the animation_fullscreen_common layout, whose root must be a RelativeLayout, and exposes
 * its img_like_animation ImageView. Both inflate overloads build the view tree and hand it to
 * bind, which looks up the child and constructs the binding, or throws when the child is absent.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.skaf.OA00018282.R;

public final class AnimationFullscreenCommonBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgLikeAnimation;

    private AnimationFullscreenCommonBinding(@NonNull RelativeLayout rootView,
        @NonNull ImageView imgLikeAnimation) {
        this.rootView = rootView;
        this.imgLikeAnimation = imgLikeAnimation;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnimationFullscreenCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnimationFullscreenCommonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so the inflater never attaches; attaching happens below so bind
        // receives the layout's own root. If attachToParent is true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.animation_fullscreen_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnimationFullscreenCommonBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labeled block sends a missing view to a single error path, and id keeps the
        // looked-up resource id so the message can name it.
        missingId: {
            id = R.id.img_like_animation;
            ImageView imgLikeAnimation = ViewBindings.findChildViewById(rootView, id);
            if (imgLikeAnimation == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
            return new AnimationFullscreenCommonBinding((RelativeLayout) rootView,
                imgLikeAnimation);
        }
        // Turns the numeric id into its full resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
