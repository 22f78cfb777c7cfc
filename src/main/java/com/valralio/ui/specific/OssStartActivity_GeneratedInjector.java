/*
 * Hilt_OssStartActivity.inject casts its component to this interface and calls it.
 */
package com.valralio.ui.specific;

public interface OssStartActivity_GeneratedInjector {
  void injectOssStartActivity(OssStartActivity ossStartActivity);
}
