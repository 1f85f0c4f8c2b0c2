/*
 * Lists users who can be invited to one discussion and sends an invitation when a row's button is
 * tapped. The discussion id is fixed at construction and goes into the request path. The invited
 * set, keyed by user id, lives only in this adapter, starts empty, and is what each bind checks to
 * label and enable a button. A successful request adds the user's id and redraws all rows; a
 * failed one only shows the server's message and leaves the button active.
 */
package com.qualeno.wits.main.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.wits.R;
import com.qualeno.wits.sub.model.user.SearchUserEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Users who may be invited to a discussion, each with an "invite" button
 * (apiv1/wits/discussions/{id}/invitations, POST); an invited user's button says so.
 */
public class InvitationAdapter extends BaseRecyclerAdapter<SearchUserEntity, InvitationAdapter.Holder> {

    private final String discussionId;
    /**
     * Ids of users invited through this adapter instance; ids are only added, and adding one twice
     * has no effect because it is a set.
     */
    private final Set<String> invited = new HashSet<>();

    public InvitationAdapter(String discussionId) {
        this.discussionId = discussionId;
    }

    @Override
    public Holder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wits_item_invitation, parent, false));
    }

    @Override
    public void onBindItemViewHolder(Holder holder, int position) {
        final SearchUserEntity user = getItem(position);
        // screenName is shown when non-empty, otherwise username; an empty screenName with
        // username "abc" shows "abc".
        holder.name.setText(TextUtils.isEmpty(user.screenName) ? user.username : user.screenName);
        boolean done = invited.contains(user.id);
        holder.invite.setText(done ? "已邀请" : "邀请");
        holder.invite.setEnabled(!done);
        // Set again on each bind because a recycled holder moves between users.
        holder.invite.setOnClickListener(v -> invite(user));
    }

    private void invite(final SearchUserEntity user) {
        // The body carries only user_id; the discussion is named by the path.
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", user.id);
        new ParamRequest<String>(new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, boolean isCache) {
                // The id is added only on success, then every row is redrawn, since no position
                // for this user is kept.
                invited.add(user.id);
                notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                // The set is untouched on failure, so the button stays enabled for another tap.
                ToastUtils.showToast(message);
            }
        }) {
            @Override
            public String getPath() {
                return "apiv1/wits/discussions/" + discussionId + "/invitations";
            }

            @Override
            public int getMethod() {
                return 1;
            }

            @Override
            public Map<String, String> getParams() {
                return params;
            }
        }.setCacheEnabled(false).start();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView invite;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_username);
            invite = (TextView) itemView.findViewById(R.id.tv_invitation);
        }
    }
}
