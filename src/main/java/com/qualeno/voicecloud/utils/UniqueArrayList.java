package com.qualeno.voicecloud.utils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 不允许重复元素的ArrayList
 */
public class UniqueArrayList<E> extends ArrayList<E> {
	@Override
	public boolean add(E object) {
		boolean rst = false;
		// Nulls and duplicates are refused, returning false.
		if (object != null && !contains(object)) {
			rst = super.add(object);
		}
		return rst;
	}

	@Override
	public boolean addAll(Collection<? extends E> c) {
		// Each element goes through add, so the caller's collection stays as it was, and nulls
		// and duplicates, those inside c too, are refused.
		boolean rst = false;
		for (E object : c) {
			rst |= add(object);
		}
		return rst;
	}
}
