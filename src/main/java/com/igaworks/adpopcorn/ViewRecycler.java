package com.igaworks.adpopcorn;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Lets go of the images of a view tree when its dialog or list item goes away. */
public class ViewRecycler {

    public static void recycle(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                recycle(group.getChildAt(i));
            }
        }
    }

    public static void release(View view) {
        recycle(view);
    }
}
