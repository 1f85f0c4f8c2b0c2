/*
 * Builds a multipart form body for the OkHttpStack. The request's body bytes are read as a local
 * file path. The form carries the key and token from UploadParams, then the file itself, typed
 * with the request's body content type.
 */
package com.qualeno.rpc.net;

import com.pelviza.network.NetworkException;
import com.pelviza.network.core.NetworkRequest;
import com.pelviza.network.http.OkHttpStack;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class FileUploadRequest extends OkHttpStack {
  public FileUploadRequest(OkHttpClient okhttpclient) {
    super(okhttpclient);
  }

  @Override protected RequestBody createRequestBody(NetworkRequest httprequest) throws NetworkException {
    // The body holds a path, not the file contents, and is decoded with the platform default
    // charset.
    String path = new String(httprequest.getBody());
    File file = new File(path);
    // UploadParams is read at each call, so key and token must be set before the request is sent.
    RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("key", UploadParams.key)
        .addFormDataPart("token", UploadParams.token)
        .addFormDataPart("file", file.getName(),
            RequestBody.create(MediaType.parse(httprequest.getBodyContentType()), new File(path)))
        .build();

    return body;
  }
}
