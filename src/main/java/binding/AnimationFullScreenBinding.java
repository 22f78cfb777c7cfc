package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valralio.service.ui.common.CommonAnimationFullScreen;

import res.FragmentIds;
import res.LayoutIds;
import viewbinding.ChildViewFinder;
import viewbinding.ViewBinding;

public final class AnimationFullScreenBinding implements ViewBinding {

    private final LinearLayout root;

    public final CommonAnimationFullScreen animationView;

    private AnimationFullScreenBinding(LinearLayout root, CommonAnimationFullScreen animationView) {
        this.root = root;
        this.animationView = animationView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static AnimationFullScreenBinding bind(View view) {
        int id = FragmentIds.animationView;
        CommonAnimationFullScreen animationView = (CommonAnimationFullScreen) ChildViewFinder.findChildViewById(view, id);
        if (animationView == null) {
            String resource = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resource));
        }

        return new AnimationFullScreenBinding((LinearLayout) view, animationView);
    }

    public static AnimationFullScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AnimationFullScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.animationFullScreen, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
