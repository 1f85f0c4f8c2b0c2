/*
 * Calendar type codes that getTypeLabel matches to their display labels.
 */
package com.qualeno.news.finance.util

const val TYPE_ECONOMIC = "FD"
const val TYPE_ENTERPRISE = "FR"
const val TYPE_FINANCE = "FE"
const val TYPE_MEETING = "FM"
const val TYPE_NEW_IPO = "FI"
