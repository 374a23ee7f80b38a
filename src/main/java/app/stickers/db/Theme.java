/*
 * Holds one theme row: an image string and three ints, with value equality, hashing and a text
 * form over all four fields. The four-argument constructor rejects a null image, as does the
 * setter, and the mask constructor fills chosen arguments with defaults before delegating to it,
 * which is how the no-argument constructor builds an all-default theme.
 */
package app.stickers.db;

import kotlin.jvm.internal.Intrinsics;

public final class Theme {
   public String img;
   public int name;
   public int imgDefault;
   public int themeId;

   public Theme() {
      // Mask 15 sets all four bits, so every argument takes its default and the null passed here
      // never reaches the not-null check.
      this((String)null, 0, 0, 0, 15);
   }

   public Theme(String image, int name, int imgDefault, int themeId) {
      Intrinsics.checkNotNullParameter(image, "img");
      this.img = image;
      this.name = name;
      this.imgDefault = imgDefault;
      this.themeId = themeId;
   }

   // Each set bit in mask replaces the matching argument with its default value.
   public Theme(String image, int name, int imgDefault, int themeId, int mask) {
      this((mask & 1) != 0 ? "" : image, (mask & 2) != 0 ? 0 : name, (mask & 4) != 0 ? 0 : imgDefault, (mask & 8) != 0 ? 0 : themeId);
   }

   public final String getImage() {
      return this.img;
   }

   public final void setImage(String image) {
      Intrinsics.checkNotNullParameter(image, "<set-?>");
      this.img = image;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof Theme)) {
         return false;
      }
      Theme theme = (Theme) other;
      // areEqual treats two nulls as equal and otherwise uses equals, so a null image on either
      // side is handled here.
      if (!Intrinsics.areEqual(this.img, theme.img)) {
         return false;
      }
      if (this.name != theme.name) {
         return false;
      }
      if (this.imgDefault != theme.imgDefault) {
         return false;
      }
      return this.themeId == theme.themeId;
   }

   @Override
   public int hashCode() {
      // Folds the same four fields that equals compares, in the same order, so equal themes always
      // hash alike.
      return ((this.img.hashCode() * 31 + this.name) * 31 + this.imgDefault) * 31 + this.themeId;
   }

   @Override
   public String toString() {
      return new StringBuilder("Themes1(img=").append(this.img).append(", name=").append(this.name).append(", Img_def=")
              .append(this.imgDefault).append(", id=").append(this.themeId).append(')').toString();
   }
}
