package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

/**
 * Reply of the notification download call: code and message.
 */
public class NotificationDownloadResult extends BaseBean {
    private static final long serialVersionUID = 1L;
    public int code = 0;
    public String message = null;
}
