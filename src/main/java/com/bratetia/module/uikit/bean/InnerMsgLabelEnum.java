/*
 * Maps a message's numeric tag, 5, 4 or 3, to the look of its label: icon, background drawable,
 * background color, corner radius, title string and title color. fromTag scans all constants in
 * declaration order and returns null for any other tag, so callers must handle messages that have
 * no label.
 */
package com.bratetia.module.uikit.bean;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.bratetia.module.uikit.R;

public enum InnerMsgLabelEnum {
  SPECIAL_MENTION(5, R.drawable.uikit_icon_label_specia_mention, R.drawable.uikit_bg_label_specia_mention, R.color.uikit_label_special_mention, 2, R.string.uikit_label_special_mention, R.color.uikit_label_text),
  EXPRESS(4, R.drawable.uikit_icon_label_express, R.drawable.uikit_bg_label_express, R.color.uikit_label_express, 2, R.string.uikit_label_express, R.color.uikit_label_text),
  URGENT(3, R.drawable.uikit_icon_label_urgent, R.drawable.uikit_bg_label_urgent, R.color.uikit_label_urgent, 2, R.string.uikit_label_urgent, R.color.uikit_label_text);
  @ColorInt
  private final int bgColor;
  @DrawableRes
  private final int icon;
  private final int bgRadius;
  @DrawableRes
  private final int bgRes;
  private final int tag;
  @ColorInt
  private final int titleColor;

  @StringRes
  private final int title;

  /**
   * Parameter order is tag, icon, background drawable, background color, radius, title, title
   * color, matching the constant rows above, not the field order.
   */
  InnerMsgLabelEnum(int tag, int icon, int bgResId, int bgColor, int bgRadius, int title, int titleColor) {
    this.tag = tag;
    this.icon = icon;
    this.bgRes = bgResId;
    this.bgColor = bgColor;
    this.bgRadius = bgRadius;
    this.title = title;
    this.titleColor = titleColor;
  }

  public int getBgColor() {
    return bgColor;
  }

  public int getBgRadius() {
    return bgRadius;
  }

  public int getBgRes() {
    return bgRes;
  }

  public int getIcon() {
    return icon;
  }

  public int getTitle() {
    return title;
  }

  public int getTitleColor() {
    return titleColor;
  }

  /**
   * If two constants ever shared a tag, the first one declared would win.
   */
  public static InnerMsgLabelEnum fromTag(int tag) {
	  InnerMsgLabelEnum[] values = InnerMsgLabelEnum.values();
	  for (InnerMsgLabelEnum label : values) {
		  if (label.tag == tag) {
			  return label;
		  }
	  }
	  return null;
  }
}
