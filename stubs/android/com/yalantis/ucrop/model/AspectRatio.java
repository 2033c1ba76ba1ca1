/*
 * Parcels only x and y, while uCrop's AspectRatio also holds a title, which this stub lacks.
 */
package com.yalantis.ucrop.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for uCrop's aspect ratio option. */
public class AspectRatio implements Parcelable {
  public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {
    @Override
    public AspectRatio createFromParcel(Parcel in) {
      return new AspectRatio(in.readFloat(), in.readFloat());
    }

    @Override
    public AspectRatio[] newArray(int size) {
      return new AspectRatio[size];
    }
  };
  private final float x;
  private final float y;

  public AspectRatio(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public float getAspectRatioX() {
    return x;
  }

  public float getAspectRatioY() {
    return y;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(x);
    dest.writeFloat(y);
  }
}
