package feature;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Feature identifiers with their string values.
 */
public enum ServiceFeature {
    ONESTORE_NATEID("onestore.accept.nateid"),
    VISUAL_ARS("onestore.ars.callgate"),
    V3("onestore.v3");

    private final String value;

    ServiceFeature(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    private static final EnumEntries<ServiceFeature> entries = EnumEntriesKt.enumEntries(values());
}
