/*
 * Loads podcast lists over the network and hands each result to the held PodcastByDateListener
 * while it is still referenced: the date request goes to onPodcastPlay and the latest-list request
 * goes to onPodcastSelect. Failures are ignored, and cached and fresh responses are passed on
 * alike, since isCache is not read.
 */
package com.qualeno.podcast.presenter;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.podcast.callback.PodcastByDateListener;
import com.qualeno.podcast.model.PodcastByDateEntity;
import com.qualeno.podcast.request.PodcastByDateRequest;
import com.qualeno.podcast.request.PodcastListRequest;
import com.qualeno.rpc.RequestCallback;

public class PodcastListPresenter extends WeakHolder<PodcastByDateListener> {


    public void loadPodcastsByDate(String date) {
        PodcastByDateRequest podcastByDateRequest = new PodcastByDateRequest(new RequestCallback<PodcastByDateEntity>() {
            @Override
            public void onSuccess(PodcastByDateEntity response, boolean isCache) {

                    // getReference may return null once the listener is gone; it is checked
                    // here.
                    PodcastByDateListener listener = getReference();
                    if (listener != null) {
                        listener.onPodcastPlay(response);
                    }



            }

            @Override
            public void onFailure(int error, String message) {
            }
        }, date);
        // Results arrive only through the callback above; this method returns nothing.
        podcastByDateRequest.start();


    }
    public void loadLatestPodcasts() {
        PodcastListRequest podcastListRequest = new PodcastListRequest(new RequestCallback<PodcastByDateEntity>() {
            @Override
            public void onSuccess(PodcastByDateEntity response, boolean isCache) {

                // Read when the callback runs, so a listener released while the request is in
                // flight is not called.
                PodcastByDateListener listener = getReference();
                if (listener != null) {
                    listener.onPodcastSelect(response);
                }


            }

            @Override
            public void onFailure(int error, String message) {
            }
        });
        podcastListRequest.start();


    }

}
