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

        // Actions are applied in order of addition, the first added first.
        for (int i = 0; i < actions.size(); i++) {
            PathOps.applyTo(path, (PathAction) actions.get(i));
        }
    }

}
