/*
 * Plain holder for counters and ranking figures: counts default to 0, and score and pageViewTotal
 * stay as strings, so any numeric conversion is left to the reader.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class Accrual extends BaseBean{
    private static final long serialVersionUID = -6432357273047734027L;
    public int voterCount = 0;
    public int downloadCount = 0;
    public String score = null;

    public int lastRank = 0;

    public int feedbackTotalCount = 0;

    public int changeRank = 0;

    public Description description = null;

    public int likeCount = 0;
    public int shareCount = 0;
    public int interestCount = 0;

    public int commentTotal = 0;

    public String pageViewTotal = null;

}
