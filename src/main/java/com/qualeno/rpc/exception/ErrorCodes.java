/*
 * Groups int error-code constants, each named after its own numeric value, so callers can compare
 * response codes by name; no meaning for any code is recorded here.
 */
package com.qualeno.rpc.exception;

public class ErrorCodes {

  public static final int CODE_600 = 600;

  public static final int CODE_60301 = 60301;

  public static final int CODE_50008 = 50008;

  public static final int CODE_50012 = 50012;

  public static final int CODE_50014 = 50014;

  public static final int CODE_61309 = 61309;

  public static final int CODE_60212 = 60212;

  public static final int CODE_60645 = 60645;

  public static final int CODE_692008 = 692008;

  public static final int CODE_60205 = 60205;

  public static final int CODE_60261 = 60261;

}
