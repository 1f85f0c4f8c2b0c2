/*
 * An empty view contract for the report confirmation screen's presenter.
 */
package com.qualeno.news.censor.view

interface ReportResultView
