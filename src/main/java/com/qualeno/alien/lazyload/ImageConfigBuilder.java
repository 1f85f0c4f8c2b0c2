package com.qualeno.alien.lazyload;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.imageloader.ImageLoader;

/**
 * The image loader's settings at start: the loader's defaults, with images fetched through the
 * client of HttpClientHolder (the common headers, and a resized retry for failed image URLs).
 */
class ImageConfigBuilder {

    ImagePipelineConfig build() {
        return ImageLoader.defaultConfig(UtilsContextManager.getInstance().getContext())
                .setNetworkFetcher(new OkHttpNetworkFetcher(new HttpClientHolder().getClient()))
                .build();
    }
}
