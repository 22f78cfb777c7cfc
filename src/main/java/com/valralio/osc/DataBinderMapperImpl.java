/*
 * Lists the data binding mappers this module depends on. Each collectDependencies call builds a
 * new four-entry list in fixed order: the androidx base adapters mapper, the service common
 * mapper, the service ui common mapper, then the slog mapper.
 */
package com.valralio.osc;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final SparseIntArray sInternalIds = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valralio.service.common.DataBinderMapperImpl());
    result.add(new com.valralio.service.ui.common.DataBinderMapperImpl());
    result.add(new com.belvitra.gaa.slog.DataBinderMapperImpl());
    return result;
  }
}
