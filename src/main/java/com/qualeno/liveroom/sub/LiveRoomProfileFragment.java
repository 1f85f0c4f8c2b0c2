/*
 * Loads a live room's description once through LiveRoomDescApi, using the fragment arguments, and
 * shows it as labelled rows for topic, time, introduction, guests and host. The fragment is its
 * own request callback: showDescription fills the rows, and setItemText hides any row whose
 * content comes out empty. onError does nothing, so a failed request leaves the layout as
 * inflated.
 */
package com.qualeno.liveroom.sub;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseMvpFragment;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;
import com.qualeno.liveroom.sub.api.LiveRoomDescApi;
import com.qualeno.liveroom.sub.model.GuestEntity;
import com.qualeno.liveroom.sub.model.LiveRoomDescEntity;
import com.qualeno.rpc.RequestCallback;

public class LiveRoomProfileFragment extends BaseMvpFragment implements RequestCallback<LiveRoomDescEntity> {

    @BindView(R2.id.theme)
    View theme;
    @BindView(R2.id.time)
    View time;
    @BindView(R2.id.guest)
    View guest;
    @BindView(R2.id.master)
    View master;
    @BindView(R2.id.intro)
    View intro;

    @Override
    public int getLayoutId() {
        return R.layout.live_room_fragment_profile;
    }

    @Override
    public void doInitSubViews(View v) {
        super.doInitSubViews(v);
        ButterKnife.bind(this, v);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        Bundle bundle = getArguments();
        new LiveRoomDescApi(this, bundle).start();
    }

    @Override
    public void showDescription(LiveRoomDescEntity entity, boolean loadMore) {
        if (entity != null) {
            setItemText(theme, "主题", entity.title);
            String s;
            try {
                // startedAt and finishedAt are seconds held as strings and scaled to milliseconds,
                // e.g. "60" becomes 60000; a null or non-numeric value throws
                // NumberFormatException, which leaves s empty and so hides the time row.
                s = String.format("%s  -  %s",
                        TimeFormatter.format(Long.parseLong(entity.startedAt) * 1000, TimeFormatter.DATE_TIME_FORMAT),
                        TimeFormatter.format(Long.parseLong(entity.finishedAt) * 1000, TimeFormatter.DATE_TIME_FORMAT));
            } catch (NumberFormatException e) {
                s = "";
            }
            setItemText(time, "时间", s);
            // HTML markup is reduced to plain text; a null summary gives an empty string and hides
            // the row.
            setItemText(intro, "详细介绍", entity.summary == null ? "" : Html.fromHtml(entity.summary).toString());
            String guests = "";
            if (entity.guests != null) {
                for (GuestEntity g : entity.guests
                        ) {
                    // Each non-empty name is appended with a trailing space, e.g. names A, empty
                    // and B give "A B ".
                    guests = TextUtils.isEmpty(g.name) ? guests : guests + String.format("%s ", g.name);
                }
            }
            setItemText(guest, "嘉宾", guests);
            setItemText(master, "主持人", entity.host);
        }
    }


    private void setItemText(View v, String title, String content) {
        // Each row view must contain TextViews with the ids title and content.
        if (!TextUtils.isEmpty(content)) {
            ((TextView) v.findViewById(R.id.title)).setText(title);
            ((TextView) v.findViewById(R.id.content)).setText(content);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(int statusCode, String msg) {

    }
}
