/*
 * Lists four mappers for data binding: the base adapters one, the two common modules and the slog
 * module. The list is rebuilt with new instances on each call.
 */
package com.calbenor.service.ui.inapp;

import android.util.SparseIntArray;

import androidx.databinding.c_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends c_2 {
    private static final SparseIntArray emptyIdMap = new SparseIntArray(0);

    @Override
    public List collectDependencies() {
        ArrayList result = new ArrayList<>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.valralio.service.common.DataBinderMapperImpl());
        result.add(new com.valralio.service.ui.common.DataBinderMapperImpl());
        result.add(new com.belvitra.gaa.slog.DataBinderMapperImpl());
        return result;
    }
}
