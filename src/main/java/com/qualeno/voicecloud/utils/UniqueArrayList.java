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
		// Removes this list's elements from the argument itself, so the caller's collection
		// changes; duplicates inside c still get through.
		c.removeAll(this);
		return super.addAll(c);
	}
}
