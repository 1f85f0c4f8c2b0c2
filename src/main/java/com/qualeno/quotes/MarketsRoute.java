package com.qualeno.quotes;

/**
 * The quote screens' opener under the name the older screens use: open(context, symbol, type)
 * shows the asset's quote screen (MarketRouter).
 */
public class MarketsRoute extends MarketRouter {
}
