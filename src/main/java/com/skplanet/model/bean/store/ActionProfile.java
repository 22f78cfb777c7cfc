/*
 * Groups the parts of an action: title, layout, price, cipher, router, trade key, announcement,
 * user, and lists of descriptions, points, products and social services. List fields start as
 * empty lists and object fields start null, so lists can be iterated without null checks unless
 * they are reassigned.
 */
package com.skplanet.model.bean.store;

import com.cysanix.tstore.v4.bean.SocialService;
import com.cysanix.tstore.v4.bean.UserViolationInfo;
import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class ActionProfile extends BaseBean{
    private static final long serialVersionUID = 1667399867421511378L;
    public String language = null;
    public String base = null;

    public String identifier = null;

    public ArrayList<Description> descriptions = new ArrayList<Description>();

    public String title = null;

    public String layout = null;

    public ProductPrice price = null;
    public Cipher cipher = null;

    public Router router = null;

    public String tradeKey = null;

    public Announcement announcement = null;
    public ArrayList<Point> points = new ArrayList<Point>();
    public User user = null;
    public ArrayList<Product> products = new ArrayList<Product>();
    public ArrayList<SocialService> socialServices = new ArrayList<SocialService>();
    public UserViolationInfo userViolationInfo = null;

}
