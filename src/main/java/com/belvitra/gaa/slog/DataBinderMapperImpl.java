/*
 * Supplies data binding with a one-entry dependency list holding the base adapters mapper, so this
 * module adds no binding layouts of its own.
 */
package com.belvitra.gaa.slog;

import android.util.SparseIntArray;

import androidx.databinding.c_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends c_2 {
    private static final SparseIntArray emptyIdMap = new SparseIntArray(0);

    @Override
    public List collectDependencies() {
        ArrayList result = new ArrayList<>(1);
        // A fresh mapper is built on each call, so callers get a new list and new instances every
        // time.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
