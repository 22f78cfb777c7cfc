/*
 * Hilt_OssStartActivityForCp.inject casts its component to this interface and calls it.
 */
package com.valralio.ui.specific;

public interface OssStartActivityForCp_GeneratedInjector {
  void injectOssStartActivityForCp(OssStartActivityForCp ossStartActivityForCp);
}
