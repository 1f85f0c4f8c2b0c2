/*
 * Loads the shopping cart list from apiv1/store2/shopping_cart into a ShoppingCartListEntity,
 * keeping the base request's defaults.
 */
package com.qualeno.premium.main.request;

import com.qualeno.premium.main.model.ShoppingCartListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class ShoppingCartRequest extends ParamRequest<ShoppingCartListEntity> {
    public ShoppingCartRequest(RequestCallback<ShoppingCartListEntity> callback) {
        super(callback);
    }

    @Override
    public com.pelviza.network.parser.BulletinParserResult createParser() {
        return new JsonModelParser<ShoppingCartListEntity>(ShoppingCartListEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/store2/shopping_cart";
    }
}
