package com.qualeno.global.constant;

/**
 * Settings the server hands out at start and the app keeps for the rest of the process.
 */
public class GlobalConfig {

    /** The VIP introduction text of the "vipintro" config; null until it arrives. */
    public static String vipIntro;
}
