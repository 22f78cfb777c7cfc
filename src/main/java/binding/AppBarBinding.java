package binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import res.FragmentIds;
import viewbinding.ChildViewFinder;
import viewbinding.ViewBinding;

public final class AppBarBinding implements ViewBinding {

    private final View root;

    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    public final AppCompatTextView titleText;
    public final AppCompatImageView closeIcon;

    private AppBarBinding(
            View root,
            AppBarLayout appBar,
            Toolbar toolbar,
            AppCompatTextView titleText,
            AppCompatImageView closeIcon) {
        this.root = root;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.closeIcon = closeIcon;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static AppBarBinding bind(View view) {
        int id = FragmentIds.appBar;
        AppBarLayout appBar = (AppBarLayout) ChildViewFinder.findChildViewById(view, id);
        if (appBar != null) {
            id = FragmentIds.toolbar;
            Toolbar toolbar = (Toolbar) ChildViewFinder.findChildViewById(view, id);
            if (toolbar != null) {
                id = FragmentIds.toolbarTitle;
                AppCompatTextView titleText = (AppCompatTextView) ChildViewFinder.findChildViewById(view, id);
                if (titleText != null) {
                    id = FragmentIds.toolbarCloseIcon;
                    AppCompatImageView closeIcon = (AppCompatImageView) ChildViewFinder.findChildViewById(view, id);
                    if (closeIcon != null) {
                        return new AppBarBinding(view, appBar, toolbar, titleText, closeIcon);
                    }
                }
            }
        }

        String resource = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resource));
    }
}
