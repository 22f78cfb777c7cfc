/*
 * Account contract that reports whether SKT carrier billing is joined and can mark it as joined.
 */
package com.valralio.api.model;

public interface AccountInfo {
    boolean isSktCarrierBillingJoined();

    void setAsSktCarrierBillingJoined();
}
