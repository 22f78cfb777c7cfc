/*
 * Maps a market identifier string to one of four constants, each holding its identifier as the
 * description. getInstallMarketType compares ignoring case and returns UNKNOWN for any non-null
 * string that matches none of them.
 */
package com.skplanet.model.bean.common;

public enum InstallMarketType {
    T_STORE("com.skt.skaf.A000Z00040"), PLAY_STORE ("com.android.vending"), N_STORE("com.nhn.android.appstore"), UNKNOWN ("unknown");

    private String description;

    InstallMarketType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public static InstallMarketType getInstallMarketType(String description)
    {
        // A null description throws NullPointerException here, because equalsIgnoreCase is called
        // on it.
        if (description.equalsIgnoreCase(InstallMarketType.T_STORE.getDescription()))
            return InstallMarketType.T_STORE;
        else if (description.equalsIgnoreCase(InstallMarketType.PLAY_STORE.getDescription()))
            return InstallMarketType.PLAY_STORE;
        else if (description.equalsIgnoreCase(InstallMarketType.N_STORE.getDescription()))
            return InstallMarketType.N_STORE;
        else if (description.equalsIgnoreCase(InstallMarketType.UNKNOWN.getDescription()))
            return InstallMarketType.UNKNOWN;
        else
            return InstallMarketType.UNKNOWN;
    }
}
