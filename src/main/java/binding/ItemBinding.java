package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valralio.service.ui.common.NetworkImageView;

import res.FragmentIds;
import res.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final NetworkImageView thumbnail;
    public final ConstraintLayout container;
    public final AppCompatTextView priceText;
    public final AppCompatTextView badgeText;
    public final AppCompatTextView statusText;
    public final AppCompatImageView iconView;

    private ItemBinding(
            ConstraintLayout root,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            NetworkImageView thumbnail,
            ConstraintLayout container,
            AppCompatTextView priceText,
            AppCompatTextView badgeText,
            AppCompatTextView statusText,
            AppCompatImageView iconView) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.thumbnail = thumbnail;
        this.container = container;
        this.priceText = priceText;
        this.badgeText = badgeText;
        this.statusText = statusText;
        this.iconView = iconView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemBinding bind(View view) {
        int id = FragmentIds.itemTitle;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = FragmentIds.itemSubtitle;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                id = FragmentIds.itemThumbnail;
                NetworkImageView thumbnail = (NetworkImageView) ViewBindings.findChildViewById(view, id);
                if (thumbnail != null) {
                    ConstraintLayout container = (ConstraintLayout) view;
                    id = FragmentIds.itemPrice;
                    AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                    if (priceText != null) {
                        id = FragmentIds.itemBadge;
                        AppCompatTextView badgeText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                        if (badgeText != null) {
                            id = FragmentIds.itemStatus;
                            AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                            if (statusText != null) {
                                id = FragmentIds.itemIcon;
                                AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                if (iconView != null) {
                                    return new ItemBinding(container, titleText, subtitleText, thumbnail,
                                            container, priceText, badgeText, statusText, iconView);
                                }
                            }
                        }
                    }
                }
            }
        }

        String resource = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resource));
    }

    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.item, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
