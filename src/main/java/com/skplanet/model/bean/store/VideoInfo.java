/*
 * Holds one video variant's identifier, type, pixel and picture size, source, version, and btvCid
 * and scid strings; size starts at -1.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

/**
 * VOD 정보를 담는 모델 객체
 */
public class VideoInfo extends BaseBean {

    private static final long serialVersionUID = 6455585879189430563L;

    public String identifier = null;
    public String type = null;
    public String pixel = null;
    public String pictureSize = null;
    public Source source = null;
    public String version = null;
    public String btvCid = null;
    public long size = -1;

    public String scid = null;
}
