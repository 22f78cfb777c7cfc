/*
 * Collects purchase query parameters in public fields through chained setters, each of which
 * returns this. Enum overloads store the constant's name(). Include flags are joined with "|", and
 * the period is built as "from-to".
 */
package com.valralio.api.model.util;

import com.cysanix.tstore.v4.CommonEnum;

public final class PurchaseBuilder {

    public String category;
    public String pid;
    public String period;
    public String include;
    public String except;
    public String state;
    /**
     * Zero stays the count until setCount is called.
     */
    public int count = 0;
    public String startKey;
    public String filter;

    public PurchaseBuilder setCategory(CommonEnum.PurchaseCategory category) {
        this.category = category.name();
        return this;
    }

    public PurchaseBuilder setCategory(String categoryByUserDefined) {
        this.category = categoryByUserDefined;
        return this;
    }

    public PurchaseBuilder setPid(String pid) {
        this.pid = pid;
        return this;
    }

    /**
     * ("A","B") gives "A-B", while a null or empty `to` gives "A-". A null or empty `from` leaves
     * period unchanged, ignoring `to`.
     */
    public PurchaseBuilder setPeriod(String from, String to) {
        if (from != null && from.length() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(from);
            sb.append("-");
            if (to != null && to.length() > 0) {
                sb.append(to);
            }
            this.period = sb.toString();
        }
        return this;
    }

    /**
     * Appends to any existing include, so this call followed by setIncludeCancel gives
     * "hidden|cancel". Calling it twice repeats "hidden".
     */
    public PurchaseBuilder setIncludeHidden() {
        StringBuilder sb = new StringBuilder();
        if (this.include != null && this.include.length() > 0) {
            sb.append(this.include);
            sb.append("|");
        }
        sb.append("hidden");
        this.include = sb.toString();
        return this;
    }

    public PurchaseBuilder setIncludeCancel() {
        StringBuilder sb = new StringBuilder();
        if (this.include != null && this.include.length() > 0) {
            sb.append(this.include);
            sb.append("|");
        }
        sb.append("cancel");
        this.include = sb.toString();
        return this;
    }

    public PurchaseBuilder setExcept(String except) {
        this.except = except;
        return this;
    }

    public PurchaseBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public PurchaseBuilder setStartKey(String startKey) {
        this.startKey = startKey;
        return this;
    }

    public PurchaseBuilder setFilter(CommonEnum.PurchaseFilter filter) {
        this.filter = filter.name();
        return this;
    }

    public PurchaseBuilder setFilter(String filterByUser) {
        this.filter = filterByUser;
        return this;
    }

    /**
     * This and setGiftMode both go through setState, so whichever runs last decides the state.
     */
    public PurchaseBuilder setPaymentMode() {
        return setState("payment");
    }

    public PurchaseBuilder setGiftMode() {
        return setState("gift");
    }

    public PurchaseBuilder setState(String state) {
        this.state = state;
        return this;
    }
}
