/*
 * A horizontal, button-styled row that shows how much a user can earn by sharing a topic. bindData
 * decides visibility from a CheckDistributionEntity and a TopicDetailEntity. When shown, it fills
 * the text with the formatted max_back amount inserted into a string template.
 */
package com.qualeno.premium.sub.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.sub.model.CheckDistributionEntity;

public class DistrbutionView extends LinearLayout {

    @BindView(R2.id.distribution_text)
    TextView distributionText;

    public DistrbutionView(Context context) {
        this(context, null);
    }

    public DistrbutionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DistrbutionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.paid_view_distribution_btn, this, true);
        // The view is both binding target and source, so the generated binding finds
        // distribution_text inside the layout just inflated. It must follow inflate.
        ButterKnife.bind(this,this);
        setBackgroundResource(R.drawable.paid_drawable_distribution_btn_bg);
    }

    public void bindData(CheckDistributionEntity entity,TopicDetailEntity detailEntity) {
        // A null entity, has_distribution false, a null topic or a topic without product all hide
        // the view. INVISIBLE keeps its layout space, unlike GONE.
        if(entity==null||!entity.has_distribution||detailEntity==null||detailEntity.product==null){
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(View.VISIBLE);
        // max_back is first formatted by PriceFormatter, and that string then fills the resource
        // template.
        String shareMoney = PriceFormatter.format(entity.max_back);
        String sharestring = StringFormatUtils.format(ResourceUtils.getString(R.string.premium_distribution_share_money), shareMoney);
        distributionText.setText(sharestring);
    }


}
