package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

/**
 * A product source of a type the parser keeps only as media type, type and url.
 */
public class MediaInfo extends BaseBean {
    private static final long serialVersionUID = 1L;
    public String mediaType = null;
    public String type = null;
    public String url = null;

    public MediaInfo(String mediaType, String type, String url) {
        this.mediaType = mediaType;
        this.type = type;
        this.url = url;
    }
}
