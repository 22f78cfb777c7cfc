// A plain stand-in of the vendor scan engine's check callback (com.telsarix.enginesdk.rc.RootCheckCallback), which is
// not available: onCheck gets the result code, the request and the finding (ruleID 0: nothing found).
package com.telsarix.enginesdk.rc;

public interface RootCheckCallback {
    void onCheck(int result, RootCheckElement element, RootCheckInfo info);

    void onStop();
}
