package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.FragmentIds;
import res.LayoutIds;
import viewbinding.ChildViewFinder;
import viewbinding.ViewBinding;

public final class DialogBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final AppCompatTextView titleText;
    public final AppCompatButton positiveButton;
    public final AppCompatButton negativeButton;
    public final AppCompatButton neutralButton;
    public final ConstraintLayout buttonContainer;
    public final Flow flow;
    public final ConstraintLayout bodyLayout;
    public final AppCompatTextView messageText;
    public final AppCompatTextView detailText;
    public final ConstraintLayout footerLayout;
    public final AppCompatTextView footerText;
    public final View divider;

    private DialogBinding(
            ConstraintLayout root,
            AppCompatTextView titleText,
            AppCompatButton positiveButton,
            AppCompatButton negativeButton,
            AppCompatButton neutralButton,
            ConstraintLayout buttonContainer,
            Flow flow,
            ConstraintLayout bodyLayout,
            AppCompatTextView messageText,
            AppCompatTextView detailText,
            ConstraintLayout footerLayout,
            AppCompatTextView footerText,
            View divider) {
        this.root = root;
        this.titleText = titleText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;
        this.buttonContainer = buttonContainer;
        this.flow = flow;
        this.bodyLayout = bodyLayout;
        this.messageText = messageText;
        this.detailText = detailText;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.divider = divider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DialogBinding bind(View view) {
        int id = FragmentIds.dialogTitle;
        AppCompatTextView titleText = (AppCompatTextView) ChildViewFinder.findChildViewById(view, id);
        if (titleText != null) {
            id = FragmentIds.positiveButton;
            AppCompatButton positiveButton = (AppCompatButton) ChildViewFinder.findChildViewById(view, id);
            if (positiveButton != null) {
                id = FragmentIds.negativeButton;
                AppCompatButton negativeButton = (AppCompatButton) ChildViewFinder.findChildViewById(view, id);
                if (negativeButton != null) {
                    id = FragmentIds.neutralButton;
                    AppCompatButton neutralButton = (AppCompatButton) ChildViewFinder.findChildViewById(view, id);
                    if (neutralButton != null) {
                        id = FragmentIds.buttonContainer;
                        ConstraintLayout buttonContainer = (ConstraintLayout) ChildViewFinder.findChildViewById(view, id);
                        if (buttonContainer != null) {
                            id = FragmentIds.buttonFlow;
                            Flow flow = (Flow) ChildViewFinder.findChildViewById(view, id);
                            if (flow != null) {
                                ConstraintLayout root = (ConstraintLayout) view;
                                id = FragmentIds.messageText;
                                AppCompatTextView messageText = (AppCompatTextView) ChildViewFinder.findChildViewById(view, id);
                                if (messageText != null) {
                                    id = FragmentIds.detailText;
                                    AppCompatTextView detailText = (AppCompatTextView) ChildViewFinder.findChildViewById(view, id);
                                    if (detailText != null) {
                                        id = FragmentIds.footerLayout;
                                        ConstraintLayout footerLayout = (ConstraintLayout) ChildViewFinder.findChildViewById(view, id);
                                        if (footerLayout != null) {
                                            id = FragmentIds.footerText;
                                            AppCompatTextView footerText = (AppCompatTextView) ChildViewFinder.findChildViewById(view, id);
                                            if (footerText != null) {
                                                id = FragmentIds.divider;
                                                View divider = ChildViewFinder.findChildViewById(view, id);
                                                if (divider != null) {
                                                    return new DialogBinding(root, titleText, positiveButton,
                                                            negativeButton, neutralButton, buttonContainer, flow, root,
                                                            messageText, detailText, footerLayout, footerText, divider);
                                                }
                                            }
                                        }
                                    }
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

    public static DialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.dialog, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
