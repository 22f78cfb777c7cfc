/*
 * Holds a video's running time, chapter, series unit, status and description, together with up to
 * five per-resolution VideoInfo objects. Each public getter that takes a resolution passes it to
 * the private getVideoInfo, which picks the matching field. The getter then reads one VideoInfo
 * field, falling back to null, 0 or an empty string when no VideoInfo is found.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

/**
 * VOD 정보를 담는 모델 객체
 */
public class Vod extends BaseBean {

    /**
     * These are the resolution keys for the getters. getVideoInfo maps normal, sd, hd, hihd and
     * fhd, while lq and hq fall through to its default case.
     */
    public static final String NORMAL = "normal";
    public static final String LQ     = "lq";
    public static final String HQ     = "hq";
    public static final String SD     = "sd";
    public static final String HD     = "hd";
    public static final String HIHD   = "hihd";
    public static final String FHD    = "fhd";

    private static final long serialVersionUID = -3596388885404604673L;

    public String        runningTime    = null;
    public float         chapter        = -1;
    public String        seriesUnit     = null; // S:시리즈 N:단권
    public VideoInfo     normalVideoInfo = null;
    public VideoInfo     sdVideoInfo = null;
    public VideoInfo     hdVideoInfo = null;
    public VideoInfo     hihdVideoInfo = null;
    public VideoInfo     fhdVideoInfo = null;
    public Description   description = null;
    public String        support     = null;
    public String        status      = null; // status 값(A:All공개,P:Private비공개,L:Limit제한공개)

    /**
     * video info 가져오기
     *
     * @param resolution
     * @return
     */
    private VideoInfo getVideoInfo(String resolution) {
        // A null resolution returns null here, because a switch on a null String throws
        // NullPointerException.
        if (resolution == null)
            return null;

        // Matching is exact and case-sensitive, so "HD" reaches the default case and yields null.
        switch (resolution) {
        case NORMAL:
            return this.normalVideoInfo;
        case SD:
            return this.sdVideoInfo;
        case HD:
            return this.hdVideoInfo;
        case HIHD:
            return this.hihdVideoInfo;
        case FHD:
            return this.fhdVideoInfo;
        default:
            return null;
        }
    }

    /**
     * 해당 resolution의 btv CID 가져오기
     *
     * @param resolution (normal, hd, sd, hihd)
     * @return
     */
    public String getBtvCid(String resolution) {
        VideoInfo vInfo = getVideoInfo(resolution);
        return vInfo != null ? vInfo.btvCid : null;
    }

    /**
     * 최신 날짜 가져오기
     *
     * @return
     */
    public String getDate() {
        // Reads the description rather than any VideoInfo, so this getter takes no resolution.
        return description != null ? description.value : null;
    }

    /**
     * Gives the same result as getSize: 0 when the resolution has no VideoInfo, otherwise the
     * stored size, which is -1 if it was never set.
     */
    public long getFileSize(String resolution) {
        VideoInfo vInfo = getVideoInfo(resolution);
        return vInfo != null ? vInfo.size : 0;
    }

    public String getPictureSize(String resolution) {
        VideoInfo vInfo = getVideoInfo(resolution);
        return vInfo != null ? vInfo.pictureSize : null;
    }

    public String getPixel(String resolution) {
        VideoInfo vInfo = getVideoInfo(resolution);
        return vInfo != null ? vInfo.pixel : null;
    }

    public String getScid(String resolution) {
        VideoInfo vInfo = getVideoInfo(resolution);
        // Returns the scid field; null when
        // absent.
        return vInfo != null ? vInfo.scid : null;
    }

    public long getSize(String resolution) {
        VideoInfo vInfo = getVideoInfo(resolution);
        return vInfo != null ? vInfo.size : 0;
    }

    public Source getSource(String resolution) {
        VideoInfo vInfo = getVideoInfo(resolution);
        return vInfo != null ? vInfo.source : null;
    }

    public String getVersion(String resolution) {
        VideoInfo vInfo = getVideoInfo(resolution);
        return vInfo != null ? vInfo.version : null;
    }

    /**
     * Unlike most getters, a missing VideoInfo gives an empty string here and in getVideoType, not
     * null; a VideoInfo that is present may still return null.
     */
    public String getVideoId(String resolution) {
        VideoInfo vInfo = getVideoInfo(resolution);
        return vInfo != null ? vInfo.identifier : "";
    }

    public String getVideoType(String resolution) {
        VideoInfo vInfo = getVideoInfo(resolution);
        return vInfo != null ? vInfo.type : "";
    }
}
