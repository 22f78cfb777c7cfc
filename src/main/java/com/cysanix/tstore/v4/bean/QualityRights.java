/*
 * Rights data for one quality level. Preview, date, subscription and purchase start null, the
 * play, store and description lists start empty, and allow and grade are plain strings.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.GenericDate;
import com.skplanet.model.bean.store.Play;
import com.skplanet.model.bean.store.Preview;
import com.skplanet.model.bean.store.Purchase;
import com.skplanet.model.bean.store.Store;
import com.skplanet.model.bean.store.Subscription;

import java.util.ArrayList;

public class QualityRights extends BaseBean {
    private static final long serialVersionUID = -4130549070451070370L;

    public Preview preview = null;
    public ArrayList<Play> plays = new ArrayList<Play>();
    public ArrayList<Store> stores = new ArrayList<Store>();
    public ArrayList<Description> descriptions = new ArrayList<Description>();

    public GenericDate date = null;
    public Subscription subscription = null;

    public String allow = null;
    public String grade = null;
    /**
     * This is a boxed Boolean, so null means the flag was not supplied, which is distinct from
     * false.
     */
    public Boolean plus19Yn = null;
    public Purchase purchase = null;
}
