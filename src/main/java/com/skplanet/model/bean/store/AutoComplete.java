/*
 * Holds a search word, a select time, a return value starting at -1 and an attached ArkList.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class AutoComplete extends BaseBean {
    private static final long serialVersionUID = -7268707508789335706L;
    public String searchWord = "";
    public String selectTime = "";
    public int returnValue = -1;
    public ArkList arkList;

    @Override
    public AutoComplete clone() {
        AutoComplete autoComplete = new AutoComplete();
        autoComplete.searchWord = searchWord;
        autoComplete.selectTime = selectTime;
        return autoComplete;
    }
}
