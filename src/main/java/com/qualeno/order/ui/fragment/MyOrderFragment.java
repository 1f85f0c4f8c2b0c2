package com.qualeno.order.ui.fragment;

import com.qualeno.order.ui.list.HistoryOrderFragment;

/**
 * The user's orders as a page other screens embed by the name "MyOrderFragment": the order
 * history list.
 */
public class MyOrderFragment extends HistoryOrderFragment {
}
