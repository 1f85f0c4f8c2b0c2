/*
 * Drives the shopping cart screen. A successful cart load or deletion goes through refreshCart to
 * loadRecommend. That asks for up to 18 recommended topics, excluding the commodity ids already in
 * the cart. Only then does updateView push the cart rows and topics to the view. The shown rows
 * are kept in items, which getSelectedIds and getCartEntities read. selectedIds keeps the ids last
 * given to calculatePrice, so each rebuild of the rows keeps that selection.
 */
package com.qualeno.premium.main.cart;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.debug.util.ListPrinter;
import com.pelviza.network.ResponseException;
import com.obvilin.observer.LiveDataBus;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.premium.main.request.AdListRequest;
import com.qualeno.premium.main.request.PremiumRecommendTopicsRequest;
import com.qualeno.premium.main.request.ShoppingCartDeleteRequest;
import com.qualeno.premium.main.request.ShoppingCartPriceRequest;
import com.qualeno.premium.main.request.ShoppingCartRequest;
import com.qualeno.premium.main.request.ShoppingCartQuantityRequest;
import com.qualeno.premium.main.model.CartParentEntity;
import com.qualeno.premium.main.model.ShoppingCartEntity;
import com.qualeno.premium.main.model.ShoppingCartListEntity;
import com.qualeno.premium.main.model.ShoppingCartPriceEntity;
import com.qualeno.premium.main.view.ShoppingCartView;
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity;
import com.qualeno.premium.sub.model.paytab.PremiumTopicListEntity;
import com.qualeno.rpc.RequestCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartPresenter extends WeakHolder<ShoppingCartView> {


  /**
   * Paging state for recommendations; its cursor carries over unless a refresh clears it.
   */
  private PremiumTopicListEntity topicList;
  /**
   * Last cart from the server. It is replaced on each successful load and pruned locally after a
   * deletion.
   */
  private ShoppingCartListEntity cart;
  /**
   * Rows last sent to the view, built by cart.getList; cart entries may be mixed with other
   * Parcelable rows.
   */
  private List<Parcelable> items = new ArrayList<>();
  private List<PremiumTopicEntity> topics = new ArrayList<>();
  /**
   * Ids from the last calculatePrice, passed to cart.getList on every updateView.
   */
  private List<Integer> selectedIds = new ArrayList<>();

  public ShoppingCartPresenter() {
  }

  /**
   * On success the server result replaces the locally cleared cart. A null result sets cart to
   * null and skips the refresh. On error the cart keeps its old contents, or stays empty after a
   * refresh.
   */
  public void loadCart(boolean pullToRefresh) {
    if (cart == null) {
      cart = new ShoppingCartListEntity();
    }
    if (pullToRefresh) {
      cart.clear();
    }
    new ShoppingCartRequest(new RequestCallback<ShoppingCartListEntity>() {
      @Override
      public void onSuccess(ShoppingCartListEntity entity, boolean isFromCache) {
        cart = entity;
        if (cart != null) {
          refreshCart();
        }
      }

      @Override
      public void onError(int errCode, String errorMessage) {

      }
    }).execute();
  }




  private void refreshCart() {
    loadRecommend(true);
  }






  private void updateView() {
    // Rebuilds the rows from the current cart with the stored selection.
    items = cart.getList(selectedIds);
    if (getReference() != null) {
      getReference().setCartData(items, topics);
    }
  }

  /**
   * Collects ids of entries marked is_select_buy and skips sold entries unless picksSoldOut is
   * true. Example: selected entries 1 (sold) and 2 give [2] with false and [1, 2] with true. It
   * reads items, so it reflects the last updateView.
   */
  public List<Integer> getSelectedIds(boolean picksSoldOut) {
    List<Integer> selectedIds = new ArrayList<>();
    for (Parcelable item : items) {
      if (item instanceof ShoppingCartEntity) {
        ShoppingCartEntity cartEntity = (ShoppingCartEntity) item;
        if (cartEntity.is_select_buy) {
          if (cartEntity.isSold() && !picksSoldOut) {
          } else {
            selectedIds.add(cartEntity.id);
          }
        }
      }
    }
    return selectedIds;
  }

  public List<ShoppingCartEntity> getCartEntities() {
    List<ShoppingCartEntity> entities = new ArrayList<>();
    for (Parcelable item : items) {
      if (item instanceof ShoppingCartEntity) {
        entities.add((ShoppingCartEntity) item);
      }
    }
    return entities;
  }

  private void groupCart(ShoppingCartListEntity entities) {
    List<CartParentEntity> groups = new ArrayList<>();
    int lastId = -1;
    List<ShoppingCartEntity> items = entities.getResults();
    for (ShoppingCartEntity entity : items) {
      if (lastId != entity.id) {
        groups.add(new CartParentEntity());
      }
      groups.get(groups.size() - 1).addCartEntity(entity);
      lastId = entity.id;
    }
    for (CartParentEntity entity : groups) {
      entity.checkList();
    }
    ListPrinter.print(groups);
    Log.i("", "");

  }




  /**
   * Copies into the field's own list instead of keeping the caller's list. Null or empty input
   * leaves the field empty.
   */
  private void setSelectedIds(List<Integer> selectedIds) {
    this.selectedIds.clear();
    if (selectedIds == null || selectedIds.isEmpty()) {
      return;
    }
    this.selectedIds.addAll(selectedIds);
  }

  /**
   * Only the first ad is shown. A missing view, a null result or no first ad leaves the view
   * unchanged.
   */
  public void loadAd() {
    new AdListRequest(new RequestCallback<AdListEntity>() {
      @Override
      public void onSuccess(AdListEntity entity, boolean isFromCache) {
        if (getReference() == null) {
          return;
        }
        if (entity == null) {
          return;
        }
        if (entity.getFirstAdEntity() == null) {
          return;
        }
        getReference().setAd(entity.getFirstAdEntity());
      }

      @Override
      public void onError(int errCode, String errorMessage) {

      }
    }).execute();
  }

  /**
   * A refresh clears the topic paging. The cursor is added only when non-empty, and the limit is
   * sent as the string "18". Topics are replaced only by a non-empty page, so an empty page keeps
   * the previous ones. The view is updated on both success and error.
   */
  public void loadRecommend(boolean pullToRefresh) {
    Bundle bundle = buildIdNotInBundle();
    if (bundle == null) {
      bundle = new Bundle();
    }
    if (topicList == null) {
      topicList = new PremiumTopicListEntity();
    }
    if (pullToRefresh) {
      topicList.clear();
    }
    bundle.putString("limit", "18");
    if (!TextUtils.isEmpty(topicList.getNextCursor())) {
      bundle.putString("cursor", topicList.getNextCursor());
    }

    new PremiumRecommendTopicsRequest(new ListResponseCallback<PremiumTopicListEntity>(topicList) {
      @Override
      public void onSuccess(PremiumTopicListEntity listEntity, boolean isFromCache) {
        if (listEntity != null && listEntity.getResults() != null && !listEntity.getResults().isEmpty()) {
          topics = listEntity.getResults();
        }
        updateView();
      }

      @Override
      public void onError(int errCode, String errorMessage) {
        updateView();
      }
    }, bundle).execute();
  }


  /**
   * Joins the commodity ids of all cart entries, each followed by a comma. Example: ids 5 and 9
   * give "5,9,". A null or empty cart gives a bundle without id_not_in.
   */
  private Bundle buildIdNotInBundle() {
    Bundle bundle = new Bundle();
    if (cart == null) {
      return bundle;
    }
    if (cart.getResults() == null) {
      return bundle;
    }
    if (cart.getResults().isEmpty()) {
      return bundle;
    }
    StringBuilder builder = new StringBuilder();
    for (ShoppingCartEntity entity : cart.getResults()) {
      builder
          .append(entity.commodity_id)
          .append(",");
    }
    String idNotIn = builder.toString();
    if (!TextUtils.isEmpty(idNotIn)) {
      bundle.putString("id_not_in", idNotIn);
    }
    return bundle;
  }

  /**
   * Only sends the request; the caller's callback handles the reply, and no local state changes
   * here.
   */
  public void updateQuantity(RequestCallback callback, int cartItemId, int quantity) {
    Bundle bundle = new Bundle();
    bundle.putInt("quantity", quantity);
    bundle.putInt("id", cartItemId);
    new ShoppingCartQuantityRequest(callback, bundle).execute();
  }

  public void removeItem(int id) {
    List<Integer> ids = new ArrayList<>();
    ids.add(id);
    deleteItems(ids);
  }

  /**
   * An empty list returns without a request. On success, entries with the listed ids are removed
   * from the local cart and the screen is rebuilt without fetching the cart again. The remaining
   * count is then posted on SHOPPING_CART_COUNT; with no cart or no results it posts 0.
   */
  public void deleteItems(final List<Integer> ids) {
    if (ids.size() < 1) {
      return;
    }
    new ShoppingCartDeleteRequest(new RequestCallback() {
      @Override
      public void onSuccess(Object o, boolean isFromCache) {
        List<ShoppingCartEntity> entities = new ArrayList<>();
        if (cart != null) {
          if (cart.getResults() != null) {
            for (ShoppingCartEntity entity : cart.getResults()) {
              if (!ids.contains(entity.id)) {
                entities.add(entity);
              }
            }
            cart.setResults(entities);
            refreshCart();
          }

        }
        int count = entities.size();
        LiveDataBus.getInstance().postUpdate(EventKeys.SHOPPING_CART_COUNT, new Object[]{count});
      }

      @Override
      public void onError(int errCode, String errorMessage) {

      }
    }, ids).execute();
  }

  public void loadPrice(List<Integer> selectedIds) {
    calculatePrice(selectedIds, false);
  }

  public void calculatePrice(final List<Integer> selectedIds, final boolean showErrorDialog) {
    // The selection is stored even when it is empty, so updateView also sees a cleared selection.
    setSelectedIds(selectedIds);
    if (selectedIds.isEmpty()) {
      getReference().setPrice(new ShoppingCartPriceEntity());
      return;
    }
    // Unboxes the ids into an int array for the bundle. Example: [3, 7] becomes cart_item_ids {3,
    // 7}.
    int[] arrays = new int[selectedIds.size()];
    for (int i = 0; i < selectedIds.size(); i++) {
      int id = selectedIds.get(i);
      arrays[i] = id;
    }
    Bundle bundle = new Bundle();
    bundle.putIntArray("cart_item_ids", arrays);
    final ShoppingCartPriceRequest request = new ShoppingCartPriceRequest(bundle);
    request.toObservable()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(entity -> ShoppingCartPresenter.this.onPriceLoaded(showErrorDialog, selectedIds, entity), e -> ShoppingCartPresenter.this.onPriceError(showErrorDialog, request, e));

  }

  /**
   * With the dialog flag set, a successful price also leads to order confirmation with the same
   * ids.
   */
  private void onPriceLoaded(boolean showErrorDialog, List selectedIds, ShoppingCartPriceEntity e) throws Exception {
    if (getReference() == null) {
      return;
    }
    getReference().setPrice(e);
    if (showErrorDialog) {
      ((ShoppingCartView) getReference()).goConfirmOrder(selectedIds);
    }
  }

  /**
   * Without the dialog flag a failed price clears the shown price; the dialog appears only for
   * code 60645, and the view shows it only if it is not already shown.
   */
  private void onPriceError(boolean showErrorDialog, ShoppingCartPriceRequest request, Throwable e1) throws Exception {
    if (!showErrorDialog) {
      getReference().setPrice((ShoppingCartPriceEntity) null);
    }
    // Stays 0 when parsing fails, and 0 never matches the dialog code checked below.
    int errCode = 0 ;
    try {
      // The cast fails for errors that are not ResponseException; that is caught and errCode stays 0.
      errCode = request.parseError((ResponseException) e1);
      getReference().onResponseError(errCode);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (!showErrorDialog) {
      return;
    }
    if (60645 != errCode) {
      return;
    }
    getReference().showSeparatePayDialog();
  }

}
