package binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import res.FragmentIds;
import viewbinding.ChildViewFinder;
import viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final AppCompatTextView emptyText;
    public final RecyclerView recyclerView;

    private RecyclerBinding(ConstraintLayout root, AppCompatTextView emptyText, RecyclerView recyclerView) {
        this.root = root;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RecyclerBinding bind(View view) {
        int id = FragmentIds.emptyText;
        AppCompatTextView emptyText = (AppCompatTextView) ChildViewFinder.findChildViewById(view, id);
        if (emptyText != null) {
            id = FragmentIds.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ChildViewFinder.findChildViewById(view, id);
            if (recyclerView != null) {
                return new RecyclerBinding((ConstraintLayout) view, emptyText, recyclerView);
            }
        }

        String resource = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resource));
    }
}
