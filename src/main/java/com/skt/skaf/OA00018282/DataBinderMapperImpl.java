/*
 * Serves as this module's data-binding mapper. Its layout table is empty and only BR id 0 is
 * named, so it never creates a binding itself. getDataBinder checks the layout table and throws
 * only when a view for a known layout has no tag; every other case returns null.
 * collectDependencies lists the mappers of other modules, which the data-binding library consults
 * for layouts this mapper does not resolve.
 */
package com.skt.skaf.OA00018282;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Created with capacity zero and never filled here, so get returns 0 for every id.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int i) {
        int i2 = INTERNAL_LAYOUT_ID_LOOKUP.get(i);
        if (i2 > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] viewArr, int i) {
        // Returns null for a null or empty array, an unknown layout, or a tagged first view. Only
        // a known layout whose first view has no tag throws.
        if (viewArr == null || viewArr.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * A null or unknown layout name gives 0, the same value a missing key gives in the layout-id
     * table.
     */
    public int getLayoutId(String str) {
        Integer num;
        if (str == null || (num = InnerLayoutIdLookup.sKeys.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    /**
     * Only id 0 is registered, mapping to "_all"; SparseArray.get returns null for any other id.
     */
    public String convertBrIdToString(int i) {
        return InnerBrLookup.sKeys.get(i);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 8 matches the eight mappers added below.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(8);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.valralio.osc.DataBinderMapperImpl());
        arrayList.add(new com.valralio.service.common.DataBinderMapperImpl());
        arrayList.add(new com.valralio.service.ui.common.DataBinderMapperImpl());
        arrayList.add(new com.valralio.ui.member.DataBinderMapperImpl());
        arrayList.add(new com.calbenor.service.ui.advertisement.DataBinderMapperImpl());
        arrayList.add(new com.calbenor.service.ui.inapp.DataBinderMapperImpl());
        arrayList.add(new com.belvitra.gaa.slog.DataBinderMapperImpl());
        return arrayList;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(1);

        private InnerBrLookup() {
        }

        static {
            sKeys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(0);

        private InnerLayoutIdLookup() {
        }
    }
}
