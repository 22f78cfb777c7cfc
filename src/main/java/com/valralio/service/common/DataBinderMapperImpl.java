/*
 * Lists the data binding mappers this service common module depends on. Each collectDependencies
 * call returns a new two-entry list: the androidx base adapters mapper followed by the slog
 * mapper.
 */
package com.valralio.service.common;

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
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belvitra.gaa.slog.DataBinderMapperImpl());
    return result;
  }
}
