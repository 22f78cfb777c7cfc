/*
 * View binding for a payment dialog layout: inflate builds the view tree from the layout resource
 * and passes it to bind, which finds the close button and the child webview container by ID and
 * wraps them with the root. The root RelativeLayout fills both rootView and relative, and getRoot
 * and getRoot_2 return it.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

public final class PaymentChildWebviewDialogBinding {

    public final FrameLayout btnClose;

    public final LinearLayout childWebviewContainer;

    private final RelativeLayout rootView;

    public final RelativeLayout relative;

    private PaymentChildWebviewDialogBinding(RelativeLayout relativeLayout, FrameLayout frameLayout, LinearLayout linearLayout, RelativeLayout relativeLayout2) {
        this.rootView = relativeLayout;
        this.btnClose = frameLayout;
        this.childWebviewContainer = linearLayout;
        this.relative = relativeLayout2;
    }

    public static PaymentChildWebviewDialogBinding bind(View view) {
        // ID of the view being looked up, reported if it is missing
        int missingId = R.id.btnClose;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.btnClose);
        if (frameLayout != null) {
            // missingId moves ahead before each lookup, so the exception names the first view that
            // was not found.
            missingId = R.id.child_webview_container;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.child_webview_container);
            if (linearLayout != null) {
                // The view passed in is itself the root and must be a RelativeLayout; any other
                // type throws ClassCastException.
                RelativeLayout relativeLayout = (RelativeLayout) view;
                return new PaymentChildWebviewDialogBinding(relativeLayout, frameLayout, linearLayout, relativeLayout);
            }
        }
        // Reached when either lookup returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static PaymentChildWebviewDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRoot_2();
    }

    public static PaymentChildWebviewDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the layout root rather than the
        // parent, which bind needs.
        View inflate = layoutInflater.inflate(R.layout.payment_child_webview_dialog, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Same object as getRoot, typed as RelativeLayout.
     */
    public RelativeLayout getRoot_2() {
        return this.rootView;
    }
}
