/*
 * Holds a list of items, each pairing a timestamp with an avgPcp double. data is null until
 * assigned.
 */
package com.zaltenia.marketlibrary.model.others;

import com.zaltenia.marketlibrary.entity.BaseEntity;

import java.util.List;

public class LHBLineEntity extends BaseEntity {

	public List<LhbLineItem> data;

	public static class LhbLineItem {

		public long timestamp;

		public double avgPcp;
	}
}
