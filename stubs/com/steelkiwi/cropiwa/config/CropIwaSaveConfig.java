// Stands in for com.steelkiwi.cropiwa.config.CropIwaSaveConfig (CropIwa 1.0.3, not served by any
// registry): where and how CropIwaView.crop writes the cropped image.
package com.steelkiwi.cropiwa.config;

import android.graphics.Bitmap;
import android.net.Uri;

public class CropIwaSaveConfig {

  private final Uri dstUri;
  /**
   * Fixed here; CropIwa's Builder lets callers set format, quality and size.
   */
  private final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
  private final int quality = 90;

  public CropIwaSaveConfig(Uri dstUri) {
    this.dstUri = dstUri;
  }

  public Uri getDstUri() {
    return dstUri;
  }

  public Bitmap.CompressFormat getCompressFormat() {
    return compressFormat;
  }

  public int getQuality() {
    return quality;
  }
}
