/*
 * Holds audio-book file data: type, running time, file size, timestamp and sample flags with a
 * sample running time. Numeric fields are longs starting at 0.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class AudioBook extends BaseBean {
    private static final long serialVersionUID = -4728648294808422326L;

    public String type = null;
    public long runningTime = 0;
    public long fileSize = 0;
    public boolean isSample = false;
    public long timeStamp = 0;
    public boolean isSampleProvide = false;

    public long sampleRunningTime = 0;

}
