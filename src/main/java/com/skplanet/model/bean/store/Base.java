/*
 * Minimal response wrapper: profiles, an action, a descriptions list that starts empty, and an
 * integer result code that defaults to 0.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class Base extends BaseBean {
    private static final long serialVersionUID = -5729223351661911608L;
    public Profiles profiles = null;
    public ActionProfile action = null;
    public ArrayList<Description> descriptions = new ArrayList<Description>();
    public int resultCode = 0;
}
