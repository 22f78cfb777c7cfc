/*
 * Mutable per-instance debug flags: statistics on, staging, QA and CBT servers off, and a
 * commercial auto-complete value.
 */
package com.valralio.common;

public class DebugConfigSetting {
    public boolean isStatictic = true;
    public boolean isStagingServer = false;
    public boolean isQAServer = false;
    public boolean isCBTServer = false;

    public String autoComplete = "COMMERCIAL";
}
