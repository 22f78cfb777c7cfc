/*
 * Holds usage rights for an item: allow and deny strings, a grade that is -1 until set, the
 * preview, play, store and subscription parts, dates, descriptions, a period policy and a nullable
 * plus19Yn flag.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class Rights extends BaseBean {
    private static final long serialVersionUID = -8948872253408485335L;
    public String allow = null;
    public String deny = null;
    public int grade = -1;
    public Preview preview = null;
    public Play play = null;
    public Store store = null;
    public Subscription subscription = null;
    public ArrayList<GenericDate> dates = new ArrayList<GenericDate>();
    public ArrayList<Description> descriptions = new ArrayList<Description>();
    public UsagePeriodPolicy priodPolicy = null;

    public Boolean plus19Yn = null;
}
