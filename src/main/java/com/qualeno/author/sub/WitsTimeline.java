/*
 * Loads one author's timeline from the server and shows it as a list whose rows use one of four
 * layouts. doInitSubViews builds the RecyclerView and an adapter over the shared items list.
 * doInitData then sends the request, parse turns the response body into TimeLineEntity rows, and
 * the success callback replaces items and redraws. Each subclass chooses which resource types to
 * ask for through types(). modelOf ties each type number to the model class that parse reads, and
 * onCreateViewHolder ties it to a row holder, so a new type needs a case in both.
 */
package com.qualeno.author.sub;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelviza.network.ParseException;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.author.R;
import com.qualeno.author.sub.adapter.viewholder.CommentViewHolder;
import com.qualeno.author.sub.adapter.viewholder.DiscussionViewHolder;
import com.qualeno.author.sub.adapter.viewholder.PredictionViewHolder;
import com.qualeno.author.sub.adapter.viewholder.ResponseViewHolder;
import com.qualeno.author.sub.model.comment.CommentEntity;
import com.qualeno.author.sub.model.discussion.DiscussionEntity;
import com.qualeno.author.sub.model.prediction.PredictionEntity;
import com.qualeno.author.sub.model.response.ResponseEntity;
import com.qualeno.author.sub.model.timeline.TimeLineEntity;
import com.qualeno.author.sub.model.timeline.TimeLineListEntity;
import com.qualeno.baseui.base.BaseMvpFragment;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * An author's community timeline of some resource types (apiv1/wits/users/{userId}/timeline,
 * "userId" argument), one row each in the holder of its type: responses and taken-part
 * predictions or polls, discussions, comments and posts, started predictions or polls.
 */
abstract class WitsTimeline extends BaseMvpFragment {

    /**
     * The one list that both the adapter and the request callback use; it is never reassigned, so
     * the adapter always reads the current rows.
     */
    private final List<TimeLineEntity> items = new ArrayList<>();
    /**
     * Set in doInitSubViews. doInitData's callback calls notifyDataSetChanged on it, so the views
     * must be set up before a result comes back.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    /**
     * Comma-separated resource_type values sent as the types query parameter, such as
     * ForecastFragment's four prediction and poll kinds.
     */
    protected abstract String types();

    @Override
    public int getLayoutId() {
        return R.layout.author_fragment_wits_list;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.mList);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // The row's type number doubles as the view type, so onCreateViewHolder switches
                // on the same constant.
                return items.get(position).getType();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Comment and Post share one layout, and so do NewPrediction and NewPoll. Since
                // parse keeps only the types modelOf knows, the default here gets Response,
                // JoinPrediction and JoinPoll rows.
                switch (viewType) {
                    case TimeLineEntity.Discussion:
                        return new DiscussionViewHolder(inflater.inflate(R.layout.author_item_wits_discussion, parent, false));
                    case TimeLineEntity.Comment:
                    case TimeLineEntity.Post:
                        return new CommentViewHolder(inflater.inflate(R.layout.author_item_wits_comment, parent, false));
                    case TimeLineEntity.NewPrediction:
                    case TimeLineEntity.NewPoll:
                        return new PredictionViewHolder(inflater.inflate(R.layout.author_item_wits_prediction, parent, false));
                    default:
                        return new ResponseViewHolder(inflater.inflate(R.layout.author_item_wits_response, parent, false));
                }
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TimeLineEntity entity = items.get(position);
                // Dispatch goes by the holder's class, not the type. Discussion and Comment/Post
                // holders get the cast resource, while the prediction and response holders take
                // the whole TimeLineEntity; the response holder gets rows whose resource is either
                // a ResponseEntity or a PredictionEntity.
                if (holder instanceof DiscussionViewHolder) {
                    ((DiscussionViewHolder) holder).bindData((DiscussionEntity) entity.resource);
                } else if (holder instanceof CommentViewHolder) {
                    ((CommentViewHolder) holder).bindData((CommentEntity) entity.resource);
                } else if (holder instanceof PredictionViewHolder) {
                    ((PredictionViewHolder) holder).bindData(entity);
                } else {
                    ((ResponseViewHolder) holder).bindData(entity);
                }
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Read once here and captured by the anonymous request for getPath.
        final String userId = getArguments() == null ? null : getArguments().getString("userId");
        new ParamRequest<TimeLineListEntity>(new RequestCallback<TimeLineListEntity>() {
            @Override
            public void onSuccess(TimeLineListEntity data, boolean isCache) {
                // Clearing before addAll replaces the rows with this response instead of appending
                // to them.
                items.clear();
                items.addAll(data.getResults());
                adapter.notifyDataSetChanged();
            }
        }) {
            @Override
            public String getPath() {
                // For example, userId 42 under ForecastFragment gives
                // apiv1/wits/users/42/timeline?types=join-prediction,new-prediction,join-poll,new-poll.
                return "apiv1/wits/users/" + userId + "/timeline?types=" + types();
            }

            @Override
            public BulletinParserResult createParser() {
                // The body goes through parse because each item's resource is read into a
                // different model class, chosen per item.
                return WitsTimeline::parse;
            }
        }.setCacheEnabled(false).start();
    }

    /**
     * {items: [{resource_type, resource}]}: each resource read as the model of its type; items of
     * an unknown type are left out.
     */
    static TimeLineListEntity parse(String data) throws ParseException {
        try {
            TimeLineListEntity list = new TimeLineListEntity();
            // results starts empty, so a body with no usable items yields an empty list rather
            // than null.
            list.results = new ArrayList<>();
            JSONObject object = JSON.parseObject(data);
            JSONArray array = object.getJSONArray("items");
            // The null check lets a body without an items key give an empty list.
            for (int i = 0; array != null && i < array.size(); i++) {
                JSONObject item = array.getJSONObject(i);
                TimeLineEntity entity = new TimeLineEntity();
                entity.resourceType = item.getString("resource_type");
                // getType is read only after resourceType has been set from the item.
                Class<? extends Parcelable> cls = modelOf(entity.getType());
                // Items whose type modelOf doesn't know are dropped here, so they never reach the
                // adapter's default holder.
                if (cls != null) {
                    // fastjson maps the resource object onto the chosen model class; for example,
                    // a Post item becomes a CommentEntity.
                    entity.resource = item.getObject("resource", cls);
                    list.results.add(entity);
                }
            }
            return list;
        } catch (RuntimeException e) {
            throw new ParseException(e);
        }
    }

    /**
     * The model class for each type number, where null marks a type that parse skips. Comment and
     * Post share CommentEntity, and all four prediction and poll types share PredictionEntity.
     */
    private static Class<? extends Parcelable> modelOf(int type) {
        switch (type) {
            case TimeLineEntity.Response:
                return ResponseEntity.class;
            case TimeLineEntity.Discussion:
                return DiscussionEntity.class;
            case TimeLineEntity.Comment:
            case TimeLineEntity.Post:
                return CommentEntity.class;
            case TimeLineEntity.JoinPrediction:
            case TimeLineEntity.NewPrediction:
            case TimeLineEntity.JoinPoll:
            case TimeLineEntity.NewPoll:
                return PredictionEntity.class;
            default:
                return null;
        }
    }
}
