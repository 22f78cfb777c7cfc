/*
 * View binding for the activity_16iap_pay layout, whose root is a LinearLayout holding one
 * required CommonAnimationFullScreen child. Both inflate overloads end in bind, which looks up
 * that child and builds the binding, or throws naming the missing view's resource.
 */
package com.valralio.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valralio.ipc.R;
import com.valralio.service.ui.common.CommonAnimationFullScreen;

import viewbinding.ViewFinder;

public final class Activity16iapPayBinding {
    /**
     * Typed as LinearLayout because bind casts the root; a root of another type makes bind throw
     * ClassCastException.
     */
    private final LinearLayout rootView;

    public final CommonAnimationFullScreen layoutIapAnimation;

    private Activity16iapPayBinding(LinearLayout rootView,
            CommonAnimationFullScreen layoutIapAnimation) {
        this.rootView = rootView;
        this.layoutIapAnimation = layoutIapAnimation;
    }

    /**
     * Returns the same object as getRoot, typed as LinearLayout.
     */
    public LinearLayout getRootLayout() {
        return rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static Activity16iapPayBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false, so the view is created with no parent and is not attached.
        return inflate(inflater, null, false);
    }

    public static Activity16iapPayBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches directly. The parent, if any, only supplies layout parameters,
        // and addView is done by hand below. Passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_16iap_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static Activity16iapPayBinding bind(View rootView) {
        int id;
        // The labeled block lets a missing view break out with id still set, so the error path can
        // report which resource was absent.
        missingId: {
            id = R.id.layout_iap_animation;
            CommonAnimationFullScreen layoutIapAnimation = ((CommonAnimationFullScreen) ViewFinder.findChildViewById(rootView, id));
            if (layoutIapAnimation == null) {
                break missingId;
            }

            // Reached only when the child was found.
            return new Activity16iapPayBinding((LinearLayout) rootView, layoutIapAnimation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, a root without layout_iap_animation gives a message ending in that id's
        // full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
