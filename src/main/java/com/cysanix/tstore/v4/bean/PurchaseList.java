/*
 * Purchase list response with two Product lists, profile, action and result code, plus a server
 * time parsed from an RFC 1123 style date string.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Product;
import com.skplanet.model.bean.store.Profiles;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PurchaseList extends BaseBean {

    private static final long serialVersionUID = 1208722136370208571L;

    public ArrayList<Product> products = new ArrayList<Product>();

    public Profiles profiles = null;
    public ActionProfile action = null;
    public int resultCode = 0;

    /**
     * Milliseconds since the epoch. It is -1 until a parse succeeds and after any parse that
     * fails; a null argument to setServerTime leaves it unchanged.
     */
    public long serverTime = -1;
    public ArrayList<Product> purchases = new ArrayList<Product>();

    public void setServerTime(String time) {

        if (time != null) {
            // Square brackets are stripped first, so a bracketed value parses the same as the bare
            // one.
            time = time.replace("[", "");
            time = time.replace("]", "");

            // Locale.US keeps English day and month names parseable whatever the device locale is.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);

            try {
                serverTime = sdf.parse(time).getTime();
            } catch (ParseException e) {
                // A string that does not match the pattern resets the time to -1 instead of
                // keeping an older value.
                serverTime = -1;
            }

        }

    }

}
