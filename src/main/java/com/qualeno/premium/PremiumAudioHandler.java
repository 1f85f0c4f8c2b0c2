/*
 * Router callback that builds an AudioEntity from the route extras (title, audio URL, image,
 * subtitle, source URL) and passes it to the shared MediaPlayerManager to play or toggle.
 */
package com.qualeno.premium;

import android.os.Bundle;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.podcast.playback.MediaPlayerManager;

public class PremiumAudioHandler implements RouterCallback {
    @Override
    public void run(RouterContext context) {
        // Any exception while reading the extras or starting playback is caught and printed, so
        // the route call returns normally.
        try {
            Bundle extras = context.getExtras();
            AudioEntity audioEntity = new AudioEntity();
            String title = extras.getString("title");
            // The "audio" extra becomes the entity's URL; missing extras are passed on as null.
            String resourceUrl = extras.getString("audio");
            String imageUri = extras.getString("imageUrl");
            String subTitle = extras.getString("subTitle");
            String fromUrl = extras.getString("fromUrl");
            audioEntity.setTitle(title);
            audioEntity.setUrl(resourceUrl);
            audioEntity.setImageUri(imageUri);
            audioEntity.setFromUrl(fromUrl);
            audioEntity.setSubTitle(subTitle);
            MediaPlayerManager.getInstance().playOrToggle(audioEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
