package com.bratetia.library.uikit.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹框的配置，由 {@link DGDialogFragment.Builder} 生成，随 Fragment 参数保存与恢复
 */
public class DGDialogConfig implements Parcelable {
    String title;
    String icon;
    String content;
    String bannerImage;
    boolean maskClosable;
    boolean autoDismiss;
    int labelIconRes;
    int cornerRadius;
    int iconRes;
    int width;
    int height;
    int iconWidth;
    int iconHeight;
    int buttonHeight;
    int contentTopOffset;
    int maxHeight;
    int maxWidth;
    int headerPaddingLeft;
    int headerPaddingRight;
    int headerPaddingTop;
    int headerPaddingBottom;
    int titleContentSpacing;
    int iconTextSpacing;
    String backgroundColor;
    String maskColor;
    String titleColor;
    String contentColor;
    String separatorColor;
    int style;
    Button[] buttons;

    /**
     * 控制按钮
     */
    public static class Button implements Parcelable {
        public String id;
        public String text;
        public String color;
        @ColorInt
        public int colorInt;
        public String bgColor;
        public String highlightBgColor;

        public Button(String id, String text, String color) {
            this.id = id;
            this.text = text;
            this.color = color;
        }

        public Button(String id, String text, @ColorInt int colorInt) {
            this.id = id;
            this.text = text;
            this.colorInt = colorInt;
        }

        protected Button(Parcel in) {
            id = in.readString();
            text = in.readString();
            color = in.readString();
            colorInt = in.readInt();
            bgColor = in.readString();
            highlightBgColor = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(text);
            dest.writeString(color);
            dest.writeInt(colorInt);
            dest.writeString(bgColor);
            dest.writeString(highlightBgColor);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Button> CREATOR = new Creator<Button>() {
            @Override
            public Button createFromParcel(Parcel in) {
                return new Button(in);
            }

            @Override
            public Button[] newArray(int size) {
                return new Button[size];
            }
        };
    }

    /** 按钮取 builder 的按钮列表；没有时依次为取消、确定按钮 */
    DGDialogConfig(DGDialogFragment.Builder builder) {
        title = builder.title;
        icon = builder.icon;
        content = builder.content;
        bannerImage = builder.bannerImage;
        maskClosable = builder.maskClosable;
        autoDismiss = builder.autoDismiss;
        labelIconRes = builder.labelIconRes;
        cornerRadius = builder.cornerRadius;
        iconRes = builder.iconRes;
        width = builder.width;
        height = builder.height;
        iconWidth = builder.iconWidth;
        iconHeight = builder.iconHeight;
        buttonHeight = builder.buttonHeight;
        contentTopOffset = builder.contentTopOffset;
        maxHeight = builder.maxHeight;
        maxWidth = builder.maxWidth;
        headerPaddingLeft = builder.headerPaddingLeft;
        headerPaddingRight = builder.headerPaddingRight;
        headerPaddingTop = builder.headerPaddingTop;
        headerPaddingBottom = builder.headerPaddingBottom;
        titleContentSpacing = builder.titleContentSpacing;
        iconTextSpacing = builder.iconTextSpacing;
        backgroundColor = builder.backgroundColor;
        maskColor = builder.maskColor;
        titleColor = builder.titleColor;
        contentColor = builder.contentColor;
        separatorColor = builder.separatorColor;
        style = builder.style;
        List<Button> list = new ArrayList<>();
        if (builder.buttons != null && !builder.buttons.isEmpty()) {
            list.addAll(builder.buttons);
        } else {
            if (builder.negativeButton != null) {
                list.add(builder.negativeButton);
            }
            if (builder.positiveButton != null) {
                list.add(builder.positiveButton);
            }
        }
        buttons = list.toArray(new Button[0]);
    }

    protected DGDialogConfig(Parcel in) {
        title = in.readString();
        icon = in.readString();
        content = in.readString();
        bannerImage = in.readString();
        maskClosable = in.readByte() != 0;
        autoDismiss = in.readByte() != 0;
        int[] ints = in.createIntArray();
        labelIconRes = ints[0];
        cornerRadius = ints[1];
        iconRes = ints[2];
        width = ints[3];
        height = ints[4];
        iconWidth = ints[5];
        iconHeight = ints[6];
        buttonHeight = ints[7];
        contentTopOffset = ints[8];
        maxHeight = ints[9];
        maxWidth = ints[10];
        headerPaddingLeft = ints[11];
        headerPaddingRight = ints[12];
        headerPaddingTop = ints[13];
        headerPaddingBottom = ints[14];
        titleContentSpacing = ints[15];
        iconTextSpacing = ints[16];
        style = ints[17];
        backgroundColor = in.readString();
        maskColor = in.readString();
        titleColor = in.readString();
        contentColor = in.readString();
        separatorColor = in.readString();
        buttons = in.createTypedArray(Button.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeString(content);
        dest.writeString(bannerImage);
        dest.writeByte((byte) (maskClosable ? 1 : 0));
        dest.writeByte((byte) (autoDismiss ? 1 : 0));
        dest.writeIntArray(new int[]{labelIconRes, cornerRadius, iconRes, width, height, iconWidth, iconHeight,
            buttonHeight, contentTopOffset, maxHeight, maxWidth, headerPaddingLeft, headerPaddingRight, headerPaddingTop,
            headerPaddingBottom, titleContentSpacing, iconTextSpacing, style});
        dest.writeString(backgroundColor);
        dest.writeString(maskColor);
        dest.writeString(titleColor);
        dest.writeString(contentColor);
        dest.writeString(separatorColor);
        dest.writeTypedArray(buttons, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DGDialogConfig> CREATOR = new Creator<DGDialogConfig>() {
        @Override
        public DGDialogConfig createFromParcel(Parcel in) {
            return new DGDialogConfig(in);
        }

        @Override
        public DGDialogConfig[] newArray(int size) {
            return new DGDialogConfig[size];
        }
    };
}
