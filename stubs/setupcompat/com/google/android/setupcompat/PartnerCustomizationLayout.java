// A plain stand-in of AOSP setupcompat's PartnerCustomizationLayout (not published on Maven Central): a vertical
// layout that holds its mixins by class; its footer bar mixin adds the button bar at the bottom.
package com.google.android.setupcompat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.setupcompat.template.FooterBarMixin;
import com.google.android.setupcompat.template.Mixin;

import java.util.HashMap;
import java.util.Map;

public class PartnerCustomizationLayout extends LinearLayout {
    private final Map<Class<? extends Mixin>, Mixin> mixins = new HashMap<>();

    public PartnerCustomizationLayout(Context context) {
        this(context, null);
    }

    public PartnerCustomizationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        registerMixin(FooterBarMixin.class, new FooterBarMixin(this));
    }

    protected <M extends Mixin> void registerMixin(Class<M> type, M mixin) {
        mixins.put(type, mixin);
    }

    @SuppressWarnings("unchecked")
    public <M extends Mixin> M getMixin(Class<M> type) {
        return (M) mixins.get(type);
    }
}
