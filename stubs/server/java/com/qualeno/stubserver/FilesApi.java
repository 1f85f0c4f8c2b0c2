package com.qualeno.stubserver;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Files (audio, video, templates) as plain bytes, from the "files" table (name to text) or else the
 * seed's folder stubs/server/data/files (the PDF); a Range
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
            File file = new File(Store.DATA_DIR, "files/" + ex.path("name"));
            if (content == null && !file.isFile()) {
                throw ApiError.notFound("文件 " + ex.path("name"));
            }
            byte[] bytes;
            try {
                bytes = content != null ? content.getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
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
