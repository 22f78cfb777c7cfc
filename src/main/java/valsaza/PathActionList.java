package valsaza;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

import pathutil.PathOps;

public class PathActionList{

    private final List actions = new ArrayList<PathAction>();

    void addAction(PathAction action) {
        actions.add(action);
    }

    public void applyTo(Path path) {

        // Actions are applied in reverse order of addition, the last added first.
        for (int i = actions.size() - 1; i >= 0; i--) {
            PathOps.applyTo(path, (PathAction) actions.get(i));
        }
    }

}
