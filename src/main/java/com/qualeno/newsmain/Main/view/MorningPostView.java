/*
 * Screen contract for the morning-post list. The list callbacks come from ListDataView, and
 * playAudio asks the screen to play one audio item.
 */
package com.qualeno.newsmain.Main.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.newsmain.Main.model.MorningPostEntity;

public interface MorningPostView extends ListDataView<MorningPostEntity> {
    void playAudio(AudioEntity audio);

}
