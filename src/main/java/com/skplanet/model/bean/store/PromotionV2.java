/*
 * Extends Promotion with an apply string and three predicates that compare it with "other", "self"
 * or "textOnly". A null apply makes every predicate false.
 */
package com.skplanet.model.bean.store;

public class PromotionV2 extends Promotion {
    private static final long serialVersionUID = -3831937458022782078L;
    public String apply = null;

    public boolean isApplyOther() {
        return this.apply != null && "other".equals(this.apply);
    }

    public boolean isApplySelf() {
        return this.apply != null && "self".equals(this.apply);
    }

    public boolean isApplyTextOnly() {
        return this.apply != null && "textOnly".equals(this.apply);
    }
}
