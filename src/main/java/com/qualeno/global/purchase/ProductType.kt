/*
 * Holds the two product-type strings; Params.productType defaults to the virtual value.
 */
package com.qualeno.global.purchase

object ProductType {
    const val VIRTUAL = "virtual"
    const val PHYSICAL = "physical"
}
