/*
 * Carries a list of per-symbol quote snapshots (prices, bid/ask, range, volume, change) so they
 * can pass through a Parcel. The outer response writes its list as a typed list and rebuilds it
 * through CodeItemBean.CREATOR. Each bean writes and reads its fields one by one in a fixed order.
 * Equality and hashing depend only on the id.
 */
package com.qualeno.quotes.Sub.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuotesCodesResponse implements Parcelable {

  public List<CodeItemBean> results;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each bean is written through its own writeToParcel; the constructor below reads them back
    // with CodeItemBean.CREATOR.
    dest.writeTypedList(this.results);
  }

  public QuotesCodesResponse() {}

  protected QuotesCodesResponse(Parcel in) {
    this.results = in.createTypedArrayList(CodeItemBean.CREATOR);
  }

  public static final Parcelable.Creator<QuotesCodesResponse> CREATOR =
      new Parcelable.Creator<QuotesCodesResponse>() {
        @Override
        public QuotesCodesResponse createFromParcel(Parcel parcel) {
          return new QuotesCodesResponse(parcel);
        }

        @Override
        public QuotesCodesResponse[] newArray(int i) {
          return new QuotesCodesResponse[i];
        }
      };

  public static class CodeItemBean implements Parcelable {
    /**
     * Two beans count as equal when their ids match. hashCode is derived from the id as well, so
     * hashed collections treat equal ids as duplicates.
     */
    @Override
    public boolean equals(Object o) {
      // A bean never equals an object of another type. For those, the result falls back to
      // identity comparison.
      if (o != null && o instanceof CodeItemBean) {
        return ((CodeItemBean) o).id == this.id;
      }
      return super.equals(o);
    }

    @Override
    public int hashCode() {
      // The two halves of the 64-bit id are folded together, the same way Long.hashCode does. For
      // example, id 5 gives 5, and id 0x100000001 gives 0x100000000, which truncates to 0.
      return (int) (this.id ^ (this.id >>> 32));
    }

    public long id;
    public String symbol;
    public long ctime;
    public String price;
    public String bid;
    public String ask;
    public String high;
    public String low;
    public String volume;
    public String scope;
    public String account;
    public String change;
    public String changePercent;
    public String changeFlag;
    public long timestamp;
    public String turnoverrate;

    public CodeItemBean() {}

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Fields must be read back in exactly this order. Note that bid comes before price here and
      // in the reading constructor, and timestamp comes last in both. Moving one side alone would
      // shift every later value.
      dest.writeLong(this.id);
      dest.writeString(this.symbol);
      dest.writeLong(this.ctime);
      dest.writeString(this.bid);
      dest.writeString(this.price);
      dest.writeString(this.ask);
      dest.writeString(this.high);
      dest.writeString(this.low);
      dest.writeString(this.volume);
      dest.writeString(this.scope);
      dest.writeString(this.account);
      dest.writeString(this.change);
      dest.writeString(this.changePercent);
      dest.writeString(this.changeFlag);
      dest.writeString(this.turnoverrate);
      // Timestamp is written last, after turnoverrate, to match the last read in the constructor.
      dest.writeLong(timestamp);
    }

    protected CodeItemBean(Parcel in) {
      // Reads fields in the same sequence writeToParcel used; each call consumes the next value
      // from the parcel.
      this.id = in.readLong();
      this.symbol = in.readString();
      this.ctime = in.readLong();
      this.bid = in.readString();
      this.price = in.readString();
      this.ask = in.readString();
      this.high = in.readString();
      this.low = in.readString();
      this.volume = in.readString();
      this.scope = in.readString();
      this.account = in.readString();
      this.change = in.readString();
      this.changePercent = in.readString();
      this.changeFlag = in.readString();
      this.turnoverrate = in.readString();
      timestamp = in.readLong();
    }

    public static final Parcelable.Creator<CodeItemBean> CREATOR =
        new Parcelable.Creator<CodeItemBean>() {
          @Override
          public CodeItemBean createFromParcel(Parcel parcel) {
            return new CodeItemBean(parcel);
          }

          @Override
          public CodeItemBean[] newArray(int i) {
            return new CodeItemBean[i];
          }
        };
  }
}
