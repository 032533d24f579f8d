/*
 * Mutable holder for dialog styling defaults: colors, color state lists, an icon, sizes and text
 * gravities. Numeric fields start at 0 and object fields at null. The gravities are the exception:
 * the constructor sets title, content and both stacked gravities to START, and button gravity to
 * END. The static instance field has no initializer, so it is null until some code assigns it.
 */
package com.afollestad.materialdialogs.internal;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public class MaterialDialogDefaults {
   public boolean isEnabled = false;
   public int titleColor = 0;
   public int contentColor = 0;
   public ColorStateList positiveColor = null;
   public ColorStateList negativeColor = null;
   public ColorStateList neutralColor = null;
   public int widgetColor = 0;
   public int dividerColor = 0;
   public Drawable icon = null;
   public int backgroundColor = 0;
   public int messageColor = 0;
   public ColorStateList linkColor = null;
   public int listSelector = 0;
   public int itemColor = 0;
   public int selectorColor = 0;
   public int accentColor = 0;
   public int iconSize = 0;
   public com.afollestad.materialdialogs.GravityEnum titleGravity;
   public com.afollestad.materialdialogs.GravityEnum contentGravity;
   public com.afollestad.materialdialogs.GravityEnum buttonGravity;
   public com.afollestad.materialdialogs.GravityEnum stackedGravity;
   public com.afollestad.materialdialogs.GravityEnum stackedButtonGravity;

   public MaterialDialogDefaults() {
      this.titleGravity = com.afollestad.materialdialogs.GravityEnum.START;
      // contentGravity and stackedButtonGravity copy the field assigned just above them, so
      // swapping either pair of lines would leave them null.
      this.contentGravity = this.titleGravity;
      this.buttonGravity = com.afollestad.materialdialogs.GravityEnum.END;
      this.stackedGravity = com.afollestad.materialdialogs.GravityEnum.START;
      this.stackedButtonGravity = this.stackedGravity;
   }

   public static MaterialDialogDefaults instance;

}
