/*
 * Static @Keep entry point that gets an ArmVerifiedTokenUseCase from SupportARM and forwards the
 * two model types and the call string to its token check.
 */
package com.valralio.api.ccs;

import android.content.Context;

import androidx.annotation.Keep;

import com.valralio.arm.usecase.ArmVerifiedTokenUseCase;

@Keep
public class CCSInterfaceForARM {
    @Keep
    public static ArmResultInfo checkVerifiedTokenARM(int serviceNo, String modelType, String modelType1, String call, Context context) {
        // getArm runs outside the try, so its exceptions propagate.
        ArmVerifiedTokenUseCase arm = new SupportARM().getArm(context);
        try {
            return arm.checkVerifiedTokenARM(modelType, modelType1, call);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArmResultInfo(-1, "Fail Cipher");
        }
    }
}
