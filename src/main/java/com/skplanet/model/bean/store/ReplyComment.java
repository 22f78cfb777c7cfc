/*
 * Describes one comment: its author marker, recommend count, text, descriptions and dates, along
 * with seven boolean flags that all start false. isMine reads ownership from the whose string, not
 * from any flag.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class ReplyComment extends BaseBean {
    private static final long serialVersionUID = 3542321134536500202L;
    public String identifierReply = null;
    public String whose = null;
    public int recommendCount = -1;
    public String replyComments = null;
    public ArrayList<Description> descriptions = new ArrayList<Description>();
    public ArrayList<GenericDate> dates = new ArrayList<GenericDate>();
    public boolean isAuthor = false;
    public boolean isPurchase = false;
    public boolean isRecommend = false;
    public boolean isHiddenDelete = false;
    public boolean isHiddenBlind = false;
    public boolean isAdministrator = false;
    public boolean isWithDraw = false;

    public boolean isMine() {
        // Uses a substring match, so any whose that contains "mine", "mine" itself included, gives
        // true. Null or empty gives false.
        return this.whose != null && this.whose.length() > 0 && this.whose.contains("mine");
    }
}
