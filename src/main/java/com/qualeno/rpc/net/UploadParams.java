/*
 * Static key and token shared with FileUploadRequest and read each time an upload body is built.
 */
package com.qualeno.rpc.net;

public class UploadParams {

  public static String key;

  public static String token;

}
