/*
 * Requests the audio list for a topic, sending the id under the "id" key, and passes it to the
 * weakly held subscription fragment. The fragment gets the entity on success or null on failure.
 * Each loadAudio call starts its own request.
 */
package com.qualeno.premium.sub.channel2;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.podcast.model.PremiumAudioListEntity;
import com.qualeno.premium.main.request.PremiumAudioListRequest;
import com.qualeno.premium.sub.PaidSubscriptionFragment;
import com.qualeno.rpc.RequestCallback;

public class PremiumAudioPresenter extends WeakHolder<PaidSubscriptionFragment>{

    public void loadAudio(String topicId){
        Bundle bundle = new Bundle();
        bundle.putString("id",topicId);
        PremiumAudioListRequest audioRequest = new PremiumAudioListRequest(new RequestCallback<PremiumAudioListEntity>() {
            @Override
            public void onSuccess(PremiumAudioListEntity entity, boolean isCache) {
                PaidSubscriptionFragment fragment = getReference();
                if (fragment != null) {
                    // The isCache flag is ignored, so cached and fresh responses are bound alike.
                    fragment.bindAudioList(entity);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // A failure passes null, so bindAudioList must accept null as meaning no audio;
                // like success, it is skipped once the fragment is no longer referenced.
                PaidSubscriptionFragment fragment = getReference();
                if (fragment != null) {
                    fragment.bindAudioList(null);
                }
            }
        },bundle);
        audioRequest.start();
    }


}
