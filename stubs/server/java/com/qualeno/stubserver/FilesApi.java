package com.qualeno.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Files (audio, video, templates) as plain bytes, from the "files" table (name to text); a Range
 * request "bytes=N-" gets the rest from N with status 206.
 */
class FilesApi {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");

    static void register(ApiServer server, Store store) {
        server.route("GET", "files/{name}", ex -> {
            String content;
            synchronized (store) {
                content = store.table("files").getString(ex.path("name"));
            }
            if (content == null) {
                throw ApiError.notFound("文件 " + ex.path("name"));
            }
            byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
            int from = 0;
            String range = ex.header("Range");
            if (range != null) {
                Matcher m = RANGE.matcher(range);
                if (m.matches()) {
                    from = Math.min(Integer.parseInt(m.group(1)), bytes.length);
                }
            }
            return new MockResponse().setResponseCode(from > 0 ? 206 : 200)
                    .setHeader("Content-Type", "application/octet-stream")
                    .setBody(new Buffer().write(bytes, from, bytes.length - from));
        });
    }
}
