/*
 * Data holder for one announcement with its category, an event image and an optional book. Its
 * lists of dates, descriptions and relations start empty rather than null.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class Announcement extends BaseBean {
    private static final long serialVersionUID = 2357438177468608211L;
    public String identifier = null;
    public String title = null;
    public Category category = null;
    public ArrayList<GenericDate> genericDates = new ArrayList<GenericDate>();
    public ArrayList<Description> description = new ArrayList<Description>();
    public ArrayList<Relation> relation = new ArrayList<Relation>();
    public String eventImageUrl = null;
   
    public String type = null;

    public Book book = null;
}
