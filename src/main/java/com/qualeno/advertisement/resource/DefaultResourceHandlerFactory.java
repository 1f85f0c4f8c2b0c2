/*
 * Maps a resource kind to a new handler. "zip" and "html5" get DownloadHandler, "video" gets
 * ConditionalDownloadHandler, "image" gets ImageResourceHandler, and any other kind gets null.
 */
package com.qualeno.advertisement.resource;

public class DefaultResourceHandlerFactory extends ResourceHandlerFactory {
    @Override
    public ResourceHandler getHandler(String kind) {
        ResourceHandler handler = null;
        // Every call builds a fresh handler, so callers must check for null when the kind is
        // unlisted.
        switch (kind) {
            case "zip":
                handler = new DownloadHandler();
                break;

            case "html5":
                handler = new DownloadHandler();
                break;

            case "video":
                handler = new ConditionalDownloadHandler();
                break;
            case "image":
                handler = new ImageResourceHandler();
                break;
        }
        return handler;
    }
}
