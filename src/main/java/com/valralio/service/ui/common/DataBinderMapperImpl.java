/*
 * Lists the data binding mappers the ui common module depends on. Each collectDependencies call
 * returns a new three-entry list: the androidx base adapters mapper, the service common mapper and
 * the slog mapper, in that order.
 */
package com.valralio.service.ui.common;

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
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valralio.service.common.DataBinderMapperImpl());
    result.add(new com.belvitra.gaa.slog.DataBinderMapperImpl());
    return result;
  }
}
