/*
 * Collects the purchasable products for the article shown by a detail fragment and reports the
 * first one as selected. createRequests pairs a single-article product with the products of the
 * article's topic, or of its priced theme when there is no topic. Trial articles skip the
 * single-article request. The requests run merged on the io scheduler, and each response is mapped
 * into the shared products list. When the merge completes or fails, the listener gets
 * onProductSelected for the first entry and then onProductsReady.
 */
package com.qualeno.premium.sub.channel2;

import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.model.news.NewsDetailThemeEntity;
import com.qualeno.global.preferences.PeriodFormatter;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.order.api.OrderProductsRequest;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.premium.R;
import com.qualeno.premium.main.activity.PremiumDetailFragment;
import com.qualeno.premium.main.listener.PaymentListener;
import com.qualeno.premium.main.model.TopicDetailEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class OrderProductPresenter extends WeakHolder<PaymentListener> {

    /**
     * Source of the article; a null host or article makes loadProducts do nothing.
     */
    public PremiumDetailFragment host;
    public List<OrderProductEntity> products;

    public OrderProductPresenter(PremiumDetailFragment host) {
        products = new ArrayList<>();
        this.host = host;
    }

    /** The purchase listener that gets the products (as setReference). */
    public void setHost(PaymentListener listener) {
        setReference(listener);
    }

    public void loadProducts() {
        Observable[] requests = createRequests();
        // Returning here keeps the previous products and sends no callbacks at all.
        if (requests == null || requests.length == 0) {
            return;
        }
        // Cleared only once there is something to load, so the map steps fill an empty list.
        products.clear();
        // mergeArrayDelayError lets every request finish before any error is signalled, so
        // selectFirstAndNotify runs once whether all or some requests fail. The map steps run
        // before observeOn, so products is filled on the io scheduler. The empty subscribe
        // handlers swallow the items and the error.
        Observable.mergeArrayDelayError(requests)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::onProductsLoaded)
                .doOnError(this::onProductsError)
                .subscribe(item -> { }, throwable -> { });
    }

    private void onProductsLoaded() throws Exception {
//  选中第一个
        selectFirstAndNotify();
    }

    private void onProductsError(Object throwable) throws Exception {
//  选中第一个
        selectFirstAndNotify();
    }

    private void selectFirstAndNotify() {
        // With no products, selection is skipped but onProductsReady is still sent.
        if (products != null && products.size() > 0) {
            products.get(0).setSelected(true);
            if (getReference() != null) {
                getReference().onProductSelected(products.get(0));
            }
        }
        if (getReference() != null) {
            getReference().onProductsReady();
        }
    }

    private Observable[] createRequests() {
        if (host == null || host.getNewsDetail() == null) {
            return null;
        }
        NewsDetailEntity article = host.getNewsDetail();
        TopicDetailEntity topic = TopicDetailEntity.createEntity(article);
        NewsDetailThemeEntity theme = article.getPremiumOrFirstTheme();

        if (topic != null) {
            // Example: a non-trial article with topic id T yields two requests, its own article
            // product and topic T's products; a trial article yields only the topic request.
            return article.is_trial ? new Observable[]{requestTopicProducts(topic.id, "topic")} :
                    new Observable[]{
                            requestArticleProduct(article.id),
                            requestTopicProducts(topic.id, "topic")};
        }
        // Reached only when the article has no topic; a missing or unpriced theme returns null,
        // and nothing loads.
        if (theme != null && theme.is_priced) {
            return article.is_trial ? new Observable[]{requestTopicProducts(theme.id, "theme")} :
                    new Observable[]{
                            requestArticleProduct(article.id),
                            requestTopicProducts(theme.id, "theme")};
        }
        return null;
    }

    public Observable requestArticleProduct(String articleId) {
        return new OrderProductsRequest(articleId, "article")
                .asObservable()
                .map(this::prependSingleArticle);
    }

    private List prependSingleArticle(List entities) throws Exception {
        if (entities == null || entities.isEmpty()) {
            return entities;
        }
        OrderProductEntity product = (OrderProductEntity) entities.get(0);
        // Only the first entry is considered. A free one is not added, so products then holds only
        // subscription products. A priced one gets the fixed unlock-single-article description and
        // goes to index 0, so it is the entry selected, whatever order the responses arrive in.
        if (product.price > 0) {
            product.productDesc = ResourceUtils.getString(R.string.premium_only_unlock_single_article);
            products.add(0, product);
        }
        return entities;
    }

    public Observable requestTopicProducts(String themeId, String type) {
        return new OrderProductsRequest(themeId, type)
                .asObservable()
                .map(this::addProducts);
    }

    private List addProducts(List entities) throws Exception {
        if (entities == null || entities.isEmpty()) {
            return entities;
        }
        List<OrderProductEntity> productEntities = entities;
        for (OrderProductEntity item : productEntities) {
            // Each period is formatted into a readable description, then the entities are appended
            // in response order.
            item.productDesc = PeriodFormatter.formatPeriod(item.period);
        }
        products.addAll(productEntities);
        return entities;
    }
}
