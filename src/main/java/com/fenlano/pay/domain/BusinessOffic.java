/*
 * Carries one office entry as seven string fields and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds a new
 * instance by reading them back in that same order. Because the parcel holds no field names, the
 * two lists must always change together.
 */
package com.fenlano.pay.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessOffic implements Parcelable {

	public String name;
	public String adress;
	public String distance;
	public String phonenumber;
	public String x;
	public String y;
	public String totalNum;

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes is the parcel format: adding, removing or reordering a field
		// here without the same change in createFromParcel shifts every later value into the wrong
		// field.
		dest.writeString(this.name);
		dest.writeString(this.adress);
		dest.writeString(this.distance);
		dest.writeString(this.phonenumber);
		dest.writeString(this.x);
		dest.writeString(this.y);
		dest.writeString(this.totalNum);
	}

	/**
	 * Android looks up a public static field named CREATOR on a Parcelable class, and unparceling
	 * this type fails at runtime without it.
	 */
	public static final Parcelable.Creator<BusinessOffic> CREATOR = new Parcelable.Creator<BusinessOffic>() {

		@Override
		public BusinessOffic createFromParcel(Parcel source) {
			// Reads in the same order writeToParcel wrote: name, adress, distance, phonenumber, x,
			// y, totalNum.
			String name = source.readString();
			String adress = source.readString();
			String distance = source.readString();
			String phonenumber = source.readString();
			String x = source.readString();
			String y = source.readString();
			String totalNum = source.readString();

			BusinessOffic briefEntity = new BusinessOffic();
			briefEntity.name = name;
			briefEntity.adress = adress;
			briefEntity.distance = distance;
			briefEntity.phonenumber = phonenumber;
			briefEntity.x = x;
			briefEntity.y = y;
			briefEntity.totalNum = totalNum;
			return briefEntity;
		}

		@Override
		public BusinessOffic[] newArray(int size) {
			// The framework calls this to allocate typed arrays when it unparcels arrays of this
			// type.
			return new BusinessOffic[size];
		}

	};

	@Override
	public String toString() {
		return "BusinessOffic [name=" + name + ", adress=" + adress
				+ ", distance=" + distance + ", phonenumber=" + phonenumber
				+ ", x=" + x + ", y=" + y
				+ "]";
	}

}
