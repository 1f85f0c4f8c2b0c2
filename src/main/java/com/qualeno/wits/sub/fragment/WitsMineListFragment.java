/*
 * Shows the signed-in user's items of one kind in a plain list. Subclasses supply the server path,
 * the list class to parse into, and how to read a row's text and link. The view set-up builds the
 * list and an adapter over a shared item list, and the data step sends one request whose answer
 * replaces that list and redraws it.
 */
package com.qualeno.wits.sub.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.baseui.base.BaseMvpFragment;
import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.wits.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of "my community": the signed-in user's items of one kind, read from the tab's path, one
 * line each; a tapped line opens its URL.
 */
abstract class WitsMineListFragment<T> extends BaseMvpFragment {

    /**
     * Shared by the adapter and the request callback; each answer replaces it whole and never
     * appends to it.
     */
    private final List<T> items = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    protected abstract String path();

    /**
     * The parser builds this class, so it must be a list entity whose results are of type T.
     */
    protected abstract Class<? extends BaseListEntity<T>> listClass();

    protected abstract String textOf(T item);

    protected abstract String urlOf(T item);

    @Override
    public int getLayoutId() {
        return R.layout.wits_fragment_mine_list;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.mList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.wits_item_discussion_search, parent, false);
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row
                // keeps no fields of its own.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final T item = items.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_item_title)).setText(textOf(item));
                // The listener is set anew on each bind and captures this position's item, so a
                // recycled row opens the link of the item it now shows.
                holder.itemView.setOnClickListener(v -> UrlRouter.open(urlOf(item), v.getContext()));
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
        // The callback uses adapter, so doInitSubViews must have set the list up before the answer
        // arrives.
        new ParamRequest<BaseListEntity<T>>(new RequestCallback<BaseListEntity<T>>() {
            @Override
            public void onSuccess(BaseListEntity<T> data, boolean isCache) {
                items.clear();
                // A null answer or null results leave the list empty instead of failing, and the
                // old rows are dropped either way.
                if (data != null && data.getResults() != null) {
                    items.addAll(data.getResults());
                }
                adapter.notifyDataSetChanged();
            }
        }) {
            @Override
            public String getPath() {
                return path();
            }

            @Override
            public BulletinParserResult createParser() {
                return new JsonModelParser<>(listClass());
            }
        }.setCacheEnabled(false).start();
    }
}
