// A plain stand-in of the vendor scan engine's update callback (com.telsarix.enginesdk.up.UpdateCallback), which is not
// available.
package com.telsarix.enginesdk.up;

public interface UpdateCallback {
    void onUpdateProgress(int progress, int currentStep, int currentDownCount, int totalDownCount,
            int currentCopyCount, int totalCopyCount);

    void onComplete(int ret, UpdateResult updateResult);

    void onError(int ret, UpdateResult updateResult);

    void onCancel(int ret, UpdateResult updateResult);
}
