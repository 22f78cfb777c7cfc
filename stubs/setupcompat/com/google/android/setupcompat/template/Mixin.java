// A plain stand-in of AOSP setupcompat's Mixin: the marker of a layout's parts looked up with getMixin.
package com.google.android.setupcompat.template;

public interface Mixin {
}
