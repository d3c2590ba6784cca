/*
 * Turns an asset file into a Drawable, closing the stream in every case and returning null instead
 * of throwing when the file cannot be opened or read.
 */
package com.melvetro.unisdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/** Loads images from the app's assets. */
public final class DrawableLoader {
  private DrawableLoader() {
  }

  /** The named image from the app's assets, or null when there is none. */
  public static Drawable loadDrawable(Context context, String fileName) {
    try (InputStream in = context.getAssets().open(fileName)) {
      return Drawable.createFromStream(in, fileName);
    } catch (IOException e) {
      return null;
    }
  }
}
