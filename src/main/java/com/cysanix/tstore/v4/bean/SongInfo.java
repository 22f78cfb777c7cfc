/*
 * Song title and singer name, plus a coloring index that stays -1 until one is chosen.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

public class SongInfo extends BaseBean {
    private static final long serialVersionUID = -4822884566764472058L;

    public String songTitle = null;    // 곡명
    public String singerName = null;    // 가수명
    public int index = -1;        // 설정할 컬러링 인덱스
}
