package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valralio.service.ui.common.CommonAnimationFullScreen;

import res.FragmentIds;
import res.LayoutIds;
import viewbinding.ChildViewFinder;
import viewbinding.ViewBinding;

public final class CoordinatorBinding implements ViewBinding {

    private final CoordinatorLayout root;

    public final FrameLayout contentFrame;

    public final CommonAnimationFullScreen animationView;

    private CoordinatorBinding(CoordinatorLayout root, FrameLayout contentFrame,
                               CommonAnimationFullScreen animationView) {
        this.root = root;
        this.contentFrame = contentFrame;
        this.animationView = animationView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static CoordinatorBinding bind(View view) {
        int id = FragmentIds.contentFrame;
        FrameLayout contentFrame = (FrameLayout) ChildViewFinder.findChildViewById(view, id);
        if (contentFrame != null) {
            id = FragmentIds.coordinatorAnimationView;
            CommonAnimationFullScreen animationView = (CommonAnimationFullScreen) ChildViewFinder.findChildViewById(view, id);
            if (animationView != null) {
                return new CoordinatorBinding((CoordinatorLayout) view, contentFrame, animationView);
            }
        }

        String resource = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resource));
    }

    public static CoordinatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CoordinatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.coordinator, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
