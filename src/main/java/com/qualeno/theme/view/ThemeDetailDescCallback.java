/*
 * Receives the results of loading a theme's description: the products that can be ordered and the
 * description entity, either shown for the first time or refreshed.
 */
package com.qualeno.theme.view;

import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.theme.entity.ThemeDetailDescEntity;

import java.util.List;

public interface ThemeDetailDescCallback {

    void showOrderProducts(List<OrderProductEntity> productIds);

    void showDescription(ThemeDetailDescEntity themeDetailDescEntity);

    void refreshDescription(ThemeDetailDescEntity themeDetailDescEntity);
}
