package com.qualeno.comparator;

import java.util.Comparator;
import java.util.HashMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public class NewsChannelComparator implements Comparator {
	
	// argument for order key
	public static final String ARG_ORDER_KEY = "channel_order";

	@Override
	public int compare(Object lhs, Object rhs) {
		HashMap lmap = (HashMap) lhs;
		HashMap rmap = (HashMap) rhs;
		// Each map must hold a numeric string under ARG_ORDER_KEY; a missing or non-numeric value
		// makes parseInt throw.
		String l_order = (String) lmap.get(ARG_ORDER_KEY);
		String r_order = (String) rmap.get(ARG_ORDER_KEY);
		int l = Integer.parseInt(l_order);
		int r = Integer.parseInt(r_order);
		// Equal orders compare as 0, so ties keep a consistent order.
		return l > r ? 1 : (l < r ? -1 : 0);
	}

}
