/*
 * List view contract for PremiumResourceEntity rows. Beyond what ListDataView gives, it also
 * receives a list of banner entities to show.
 */
package com.qualeno.premium.sub.anchor;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.premium.sub.model.paytab.PremiumBannerEntity;
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity;

import java.util.List;

/**
 *@desc 专享Channel
 */

public interface PremiumChannelView extends ListDataView<PremiumResourceEntity> {
    void setBanners(List<PremiumBannerEntity> bannerEntities);
}
