/*
 * Finds the file that Fresco's disk cache holds for an image URL. It checks the main cache first,
 * then the small-image cache, using the same encoded key for both. It returns null for an empty
 * URL or when neither cache has the image.
 */
@file:JvmName("ImageCacheLookup")

package com.qualeno.global.preferences

import android.text.TextUtils
import com.facebook.binaryresource.FileBinaryResource
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequest
import java.io.File

fun getCachedImageFile(url: String): File? {
    if (TextUtils.isEmpty(url)) {
        return null
    }

    val imageRequest = ImageRequest.fromUri(url)
    val cacheKey = DefaultCacheKeyFactory.getInstance()
        .getEncodedCacheKey(imageRequest, imageRequest?.sourceUri)

    var resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)

    if (resource == null) {
        resource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey)
    }

    // The resource is cast to FileBinaryResource to reach its File.
    return if (resource != null) (resource as FileBinaryResource).getFile() else null
}
