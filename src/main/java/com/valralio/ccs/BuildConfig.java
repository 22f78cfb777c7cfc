package com.valralio.ccs;

/**
 * Build constants of the ccs module (the generated BuildConfig, as com.valralio.armlibrary and
 * com.valralio.setupwizard have theirs): the application id HttpHeaders compares with the
 * requesting package.
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.skt.skaf.OA00018282";
}
