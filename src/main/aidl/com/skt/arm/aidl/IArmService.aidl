// Binder interface of the ARM licence check (OA00018282.ArmService): executeArm(aid) returns the check's code.
package com.skt.arm.aidl;

interface IArmService {
    int executeArm(String aid);
}
