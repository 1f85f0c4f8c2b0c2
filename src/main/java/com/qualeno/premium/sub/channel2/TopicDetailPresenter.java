/*
 * Builds, once at construction, the introduction sections for a topic read from the arguments
 * under "address". Sections come in a fixed order: summary, target users, benefits, author. Each
 * is added only when its HTML, once rendered and trimmed, is non-empty. A missing topic leaves the
 * list empty.
 */
package com.qualeno.premium.sub.channel2;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.sub.anchor.AdapterItem;
import com.qualeno.premium.sub.anchor.PaidIntroduceView;
import com.qualeno.premium.sub.model.paytab.child.TargetUserEntity;
import com.qualeno.premium.sub.model.paytab.child.TopicBenefitsEntity;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailPresenter extends WeakHolder<PaidIntroduceView> {

    Bundle args;
    /**
     * Filled only by the constructor; callers read it as built.
     */
    public List<AdapterItem> items;

    public TopicDetailPresenter(Bundle args) {
        this.args = args;
        items = new ArrayList<>();
        buildItems();
    }

    private void buildItems() {
        TopicDetailEntity entity = args.getParcelable("address");
//  异常关闭
        if (entity == null) {
            return;
        }
//  专题详情
        CharSequence summaryText = TextFormatter.trimWhitespace((CharSequence) HtmlTextUtils.fromHtml(entity.summary_rich_text));
        if (!TextUtils.isEmpty(summaryText)) {
            items.add(entity);
        }
//  建议读者
        CharSequence targetUser = TextFormatter.trimWhitespace((CharSequence) HtmlTextUtils.fromHtml(entity.target_user));
        if (entity != null && !TextUtils.isEmpty(targetUser)) {
            TargetUserEntity entity2 = new TargetUserEntity();
            // Copies the raw HTML string, not the trimmed rendered text, so the holder receives
            // the markup.
            entity2.target_user = entity.target_user;
            items.add(entity2);
        }
//  专题权益
        CharSequence benefitsText = TextFormatter.trimWhitespace((CharSequence) HtmlTextUtils.fromHtml(entity.benefits));
        if (!TextUtils.isEmpty(benefitsText)) {
            TopicBenefitsEntity entity1 = new TopicBenefitsEntity();
            entity1.benefits = entity.benefits;
            items.add(entity1);
        }
//  作者简介
        if (entity.author != null) {
            CharSequence introduceText = TextFormatter.trimWhitespace((CharSequence) HtmlTextUtils.fromHtml(entity.author.author_intro_rich_text));
            if (entity.author != null && !TextUtils.isEmpty(introduceText)) {
                items.add(entity.author);
            }
        }
    }
}
