/*
 * Shows one row per author Q&A item, with a footer enabled. onCreateItemViewHolder and
 * onBindItemViewHolder delegate to a holder that fills in the creator, time and question, sets up
 * sharing, and then picks the answer layout by item type: 2 is voice, 3 is images, anything else
 * is text. Rows are recycled, so bindAnswerType resets shared state and each branch sets the
 * visibility of the answer text, price hint and button again. An answer that needs payment and is
 * not yet paid shows view_answer_price divided by 100 instead of the content.
 */
package com.qualeno.theme.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.global.media.MediaPlayerManager;
import com.qualeno.global.media.WscnMediaEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.DateFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.text.StringFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;
import com.qualeno.theme.R;
import com.qualeno.theme.entity.QAEntity;
import com.qualeno.theme.entity.child.FileEntity;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class AuthorQAAdapter extends BaseRecyclerAdapter {
    public AuthorQAAdapter() {
        // Turns on the footer row of the base adapter.
        setFooterEnabled(true);
    }

    public void bindViewHolder(AuthorQAViewHolder holder, int position) {
        holder.bind((QAEntity) getItem(position));
        // A new listener is set on each bind, replacing the one left by the row's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(view, holder);
            }
        });
    }

    public AuthorQAViewHolder createAuthorQAViewHolder(ViewGroup parent, int viewType) {
        return new AuthorQAViewHolder(parent.getContext());
    }

    static class AuthorQAViewHolder extends BaseViewHolder<QAEntity> {
        @BindView(R.id.authorIv)
        WscnImageView authorIv;
        @BindView(R.id.authorNameTv)
        TextView authorNameTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.questionUserNameTv)
        TextView questionUserNameTv;
        @BindView(R.id.questionContentTv)
        TextView questionContentTv;
        @BindView(R.id.questionLayout)
        LinearLayout questionLayout;
        @BindView(R.id.answerContentTv)
        TextView answerContentTv;
        @BindView(R.id.priceHintTv)
        TextView priceHintTv;
        @BindView(R.id.button)
        TextView button;
        @BindView(R.id.imageRecyclerView)
        RecyclerView imageRecyclerView;
        @BindView(R.id.share)
        TextView share;
        /**
         * timeFormatter writes into timeBuilder, so formatDuration empties the builder before each
         * use.
         */
        private Formatter timeFormatter;
        private StringBuilder timeBuilder;

        AuthorQAViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, rootView);
            timeBuilder = new StringBuilder();
            timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
        }

        @Override
        public int getLayoutId() {
            return R.layout.theme_recycler_item_author_qa;
        }

        @Override
        public void bind(QAEntity item) {
            ImageLoader.display(ImageUrlUtils.buildUrl(item.creator.avatar, authorIv), authorIv, 0);
            authorNameTv.setText(item.creator.display_name);
            timeTv.setText(DateFormatter.format(item.created_at));
            questionContentTv.setText(item.questions.content);
            // Fills the asker's display name into the resource string shown above the question.
            String formatText = StringFormatter.format(ResourceUtils.getString(R.string.theme_qa_ask_question_creator), item.questions.creator.display_name);
            questionUserNameTv.setText(formatText);

            bindAnswerType(item);

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareEntity entity = new ShareEntityBuilder()
                            .setTitle(StringFormatter.format(ResourceUtils.getString(R.string.theme_qa_share_answer_question_creator), item.creator.display_name))
                            .setDescription(StringFormatter.format(ResourceUtils.getString(R.string.theme_qa_share_answer_question_creator), item.questions.content))
                            .setUrl(item.uri)
                            .build();
                    // Assumes the holder was created with an Activity context
                    // (parent.getContext()); any other context fails this cast.
                    ShareHelper.share((Activity) context, entity, null);
                }
            });
        }

        private void bindAnswerType(QAEntity item) {
            // Recycled rows may still show a grid or hold a click handler; only the paid-image
            // branch shows the grid again, and only the playable-voice branch sets a listener.
            imageRecyclerView.setVisibility(View.GONE);
            button.setOnClickListener(null);
            button.setClickable(false);
            //voice answer
            if (item.getType() == 2) {
                bindVoiceAnswer(item);
            }
            //image answer
            else if (item.getType() == 3) {
                bindImageAnswer(item);
            } else {
                bindTextAnswer(item);
            }
        }

        private void bindImageAnswer(QAEntity item) {
            answerContentTv.setVisibility(View.GONE);
            priceHintTv.setVisibility(View.VISIBLE);
            //need pay
            if (item.need_pay && !item.questions.has_paid) {
                button.setVisibility(View.VISIBLE);
                priceHintTv.setText(ResourceUtils.getString(R.string.theme_answer_image_hint));
                // The price is divided by 100 as a float, so a view_answer_price of 990 is shown
                // as 9.9.
                String text = StringFormatter.format(ResourceUtils.getString(R.string.theme_answer_price_hint), (float) item.questions.view_answer_price / 100);
                button.setText(text);
                button.setBackgroundResource(R.drawable.shape_wits_qa_2dp);
            }
            //paid or free
            else {
                button.setVisibility(View.GONE);
                imageRecyclerView.setVisibility(View.VISIBLE);

                // A new grid adapter is built on every bind, so images from a previous item are
                // never reused.
                ImageGridAdapter imageAdapter = new ImageGridAdapter(1.0f);

                List<String> images = item.getImageFiles();
                setImageColumns(images);
                imageAdapter.setRealImageFile(item.getRealImageFile());
                imageAdapter.setData(images);
                // The hint shows the number of images, taken from the same list given to the grid.
                priceHintTv.setText(StringFormatter.format(ResourceUtils.getString(R.string.theme_answer_image_content), images.size()));

                imageRecyclerView.setAdapter(imageAdapter);
            }
        }

        private void setImageColumns(List<String> images) {
            int size = images.size();
            // 1 image gives 1 column, 2 or 3 images give 3, 4 images give a 2 by 2 grid, and 5 or
            // more give 3 columns; an empty list also gets 3.
            int span = 3;
            if (size == 1) {
                span = 1;
            } else if (size <= 3) {
                span = 3;
            } else if (size == 4) {
                span = 2;
            } else {
                span = 3;
            }
            imageRecyclerView.setLayoutManager(new GridLayoutManager(context, span));
        }

        private void bindTextAnswer(QAEntity item) {
            if (item.need_pay && !item.questions.has_paid) {
                answerContentTv.setVisibility(View.GONE);
                priceHintTv.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                String text = StringFormatter.format(ResourceUtils.getString(R.string.theme_answer_price_hint), (float) item.questions.view_answer_price / 100);
                button.setText(text);
                button.setBackgroundResource(R.drawable.shape_wits_qa_2dp);
                // For an unpaid text answer, the hint shows the answer's word count instead of its
                // content.
                text = StringFormatter.format(ResourceUtils.getString(R.string.theme_answer_normal_price_text), item.reply_words_count);
                priceHintTv.setText(text);
            } else {
                priceHintTv.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                answerContentTv.setVisibility(View.VISIBLE);
                // A free or paid text answer hides the hint and the button and shows the full
                // content.
                answerContentTv.setText(item.content);
            }
        }

        private void bindVoiceAnswer(QAEntity item) {
            FileEntity file = item.getFile();
            // With no file, the answer views are hidden so a recycled row shows nothing stale.
            if (file == null) {
                answerContentTv.setVisibility(View.GONE);
                priceHintTv.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                return;
            }
            answerContentTv.setVisibility(View.GONE);
            priceHintTv.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            //need pay
            if (item.need_pay && !item.questions.has_paid) {
                priceHintTv.setText(ResourceUtils.getString(R.string.theme_answer_voice_hint));
                String icon = ResourceUtils.getString(R.string.icon_play);
                String text = StringFormatter.format(ResourceUtils.getString(R.string.theme_answer_voice_price_hint), icon, (float) item.questions.view_answer_price / 100);
                button.setText(text);
                button.setBackgroundResource(R.drawable.shape_wits_qa);
            }
            //paid or free
            else {
                priceHintTv.setText(ResourceUtils.getString(R.string.theme_answer_voice_hint));
                String icon = ResourceUtils.getString(R.string.icon_play);
                // Two spaces separate the icon from the length; for example a duration of 75 gives
                // "01:15".
                String text = icon + "  " + formatDuration(file.extras.duration);
                button.setText(text);
                button.setBackgroundResource(R.drawable.shape_wits_qa);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any clip already playing is stopped before the new one is started.
                        MediaPlayerManager.getInstance().stop();

                        WscnMediaEntity entity = WscnMediaEntity.buildEntity(file.file_path);
                        MediaPlayerManager.getInstance().play(entity, () -> {
                        });
                        // Playback begins only in the prepared callback, which calls start on the
                        // player.
                        MediaPlayerManager.getInstance().getPlayer().setOnPreparedListener(iMediaPlayer -> {
                            iMediaPlayer.start();
                        });
                    }
                });
            }
        }

        /**
         * Splits a count of seconds into hours, minutes and seconds. 75 gives "01:15"; 3725 gives
         * 1 hour, 2 minutes and 5 seconds, formatted as "1:02:05". Hours are shown only when there
         * is at least one.
         */
        private String formatDuration(int time) {
            int seconds = time % 60;
            int minutes = (time / 60) % 60;
            int hours = time / 3600;

            // The Formatter appends to the builder, so without this reset each result would
            // contain the earlier ones.
            timeBuilder.setLength(0);

            return hours > 0 ? timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() :
                    timeFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateItemViewHolder returns only AuthorQAViewHolder instances.
        bindViewHolder((AuthorQAViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int i) {
        return createAuthorQAViewHolder(parent, i);
    }
}
