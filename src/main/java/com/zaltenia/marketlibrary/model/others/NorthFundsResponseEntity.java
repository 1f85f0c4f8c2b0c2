/*
 * One point holding a net_in double, a tick_at long and a new_high string.
 */
package com.zaltenia.marketlibrary.model.others;

import com.zaltenia.marketlibrary.entity.BaseEntity;

public class NorthFundsResponseEntity extends BaseEntity {
  public double net_in;
  public long tick_at;
  public String new_high;
}
