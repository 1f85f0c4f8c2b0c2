/*
 * createRequest builds a multipart form from the static UploadParams key and token plus the file.
 * It writes that form into an in-memory buffer and hands the bytes and the form's content type to
 * a StringRequest for the resolved URL. The request is a POST with caching off. UploadParams must
 * already hold the key and token when createRequest runs, because they are read at that moment.
 */
package com.qualeno.account.main.request;

import android.os.Bundle;

import com.pelviza.network.core.NetworkRequest;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.rpc.StringRequest;
import com.qualeno.rpc.net.UploadParams;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Uploads the image file of the bundle ("file", a path) to the image store as a form of the key
 * and token that apiv1/qiniu/upload/token gave (UploadParams), then the file.
 */
public class ImageUploadRequest extends ParamRequest<String> {

    public ImageUploadRequest(RequestCallback<String> callback, Bundle bundle) {
        super(callback, bundle);
        setCacheEnabled(false);
    }

    @Override
    public String getUrl() {
        return "qiniu/upload";
    }

    @Override
    public int getMethod() {
        return NetworkRequest.POST;
    }

    @Override
    public NetworkRequest createRequest() {
        // A missing "file" entry gives an empty path; reading it then fails when the body is
        // written below.
        File file = new File(bundle.getString("file", ""));
        // The file part is always labelled image/png, whatever the file's real format.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", UploadParams.key)
                .addFormDataPart("token", UploadParams.token)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file))
                .build();
        StringRequest request = new StringRequest(resolveUrl(null));
        try {
            // The whole body, file included, is copied into memory. The content type passed along
            // carries the boundary this same body was written with, so both must come from one
            // body object.
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            request.setBody(buffer.readByteArray(), body.contentType().toString());
        } catch (IOException e) {
            // A write failure, such as an unreadable file, is rethrown unchecked, so no request is
            // returned without its body.
            throw new IllegalStateException(e);
        }
        return configure(request);
    }
}
