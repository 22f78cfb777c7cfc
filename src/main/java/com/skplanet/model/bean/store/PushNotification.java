/*
 * Carries one push notification: a result code and message, its identifier and sequence, its
 * exposure and message type, and its title, body, link, product id and images.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class PushNotification extends BaseBean {
    private static final long serialVersionUID = 7087741531787281198L;

    public int resultCd = 0;
    public String resultMsg = null;
    public String identifier = null;
    public String notificationSeq = null;
    public String exposureType = null;
    public String title = null;
    public String messageType = null;
    public String message = null;
    public String url = null;
    public String prodId = null;
    public String iconImage = null;
    public String image = null;
}
