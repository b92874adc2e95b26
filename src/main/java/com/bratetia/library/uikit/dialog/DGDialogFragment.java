/*
 * Shows a configurable dialog fragment in one of two forms: a prompt with an optional icon, title,
 * text and buttons, or a banner image with a close button. Builder collects the settings, and
 * build() parcels them into the arguments as a DGDialogConfig while handing the listeners straight
 * to the fragment. onCreateView binds the views, restores the config from saved state or the
 * arguments, and fills the content through initDialog. onStart then sizes and dims the window
 * through initBackground. Button, close and banner clicks go through hideDialog and the listener
 * fields, and showDialog can add the fragment even after state is saved.
 */
package com.bratetia.library.uikit.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bratetia.library.uikit.R;
import com.bratetia.module.common.TextViewExtKt;
import com.bratetia.library.uikit.base.DGLottieView;
import com.bratetia.library.uikit.utils.DGDisplayHelper;
import com.bratetia.library.uikit.utils.DGResource;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.ixdario.fido.client.core.FitCenterTransformation;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the config and listeners for one dialog. mConfig is null until onCreateView reads it, so
 * the init methods depend on running after that point.
 */
public class DGDialogFragment extends DialogFragment {
    /**
     * Constants
     */
    private static final String DG_DIALOG_CONFIG = "dg_dialog_config";
    public static final String FRAGMENT_TAG = "DGDialogFragment";
    /**
     * Button ids the Builder gives to the positive and negative buttons; the click handler in
     * initButtons compares a button's id to these to pick mPositiveControlListener or
     * mNegativeControlListener.
     */
    private static final String DG_CONTROL_POSITIVE = "dg_control_positive";
    private static final String DG_CONTROL_NEGATIVE = "dg_control_negative";

    /**
     * View
     */
    private LinearLayout llContainer;
    private LinearLayout llContent;
    private ScrollView svContent;
    private TextView tvTitle;
    private TextView tvContent;
    private LinearLayout llControl;
    private DGLottieView lavIcon;
    private ImageView ivLabel;
    private ImageView ivClose;
    /**
     * lavBanner shows the banner image inside cvBanner, which supplies its rounded corners.
     */
    private DGLottieView lavBanner;
    private CardView cvBanner;
    /**
     * Separator above a horizontal button row; initButtons hides it for a vertical column, which
     * draws its own top line instead.
     */
    private View vHorizontalLine;

    /**
     * 配置
     */
    private DGDialogConfig mConfig;

    /**
     * Set true only after showDialog has committed its own transaction with state loss allowed;
     * hideDialog then dismisses with state loss allowed to match.
     */
    private boolean isShowCommitNowAllowingStateLoss;
    /**
     * Marks that the dialog is closing because of a close or banner click, so the banner dismiss
     * listener does not also report that dismiss to mOnCloseClickListener.
     */
    private boolean isViewClicked;
    /**
     * Rich text set through setContentCharSequence; when non-null it replaces mConfig.content and
     * makes links clickable. It is not written to the saved state.
     */
    private CharSequence mContentCharSequence;
    //与控制按钮相关的事件监听
    private IDGDialogControlListener mIDGDialogControlListener;
    //正控制按钮事件监听
    private IDGDialogControlListener mPositiveControlListener;
    //负控制按钮事件监听
    private IDGDialogControlListener mNegativeControlListener;
    //背景点击事件监听
    private View.OnClickListener mOnBannerClickListener;
    //关闭按钮点击事件监听
    private View.OnClickListener mOnCloseClickListener;

    /**
     * 新建按钮
     *
     * @param button      按钮信息
     * @param leftRadius  左边角圆
     * @param rightRadius 右边角圆
     * @return 按钮
     */
    private TextView createButton(DGDialogConfig.Button button, float leftRadius, float rightRadius) {
        // Builds one single-line button whose background rounds only the two bottom corners, so
        // the outer buttons follow the dialog's rounded edge. The text color comes from colorInt
        // when it is non-zero, otherwise from the color string with a fixed fallback.
        TextView tvControl = new TextView(getContext());
        tvControl.setMaxLines(1);
        tvControl.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        tvControl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        tvControl.setText(button.text);
        // A colorInt of 0 is treated as unset, so the string color field is used instead.
        if (button.colorInt != 0) {
            tvControl.setTextColor(button.colorInt);
        } else {
            tvControl.setTextColor(DGResource.getColor(button.color, "#2163E0"));
        }
        tvControl.setGravity(Gravity.CENTER);

        // ColorStateList takes the first state set that matches, so the empty set goes last and
        // acts as the default: pressed, focused or activated use the highlight color, and anything
        // else uses the normal background.
        int[][] state = new int[4][1];
        state[0] = new int[]{android.R.attr.state_pressed};
        state[1] = new int[]{android.R.attr.state_focused};
        state[2] = new int[]{android.R.attr.state_activated};
        state[3] = new int[]{};
        int bgColor = DGResource.getColor(button.bgColor, "#FFFFFF");
        int htlColor = DGResource.getColor(button.highlightBgColor, "#E8E8E8");
        int[] color = new int[]{htlColor, htlColor, htlColor, bgColor};
        ColorStateList colorStateList = new ColorStateList(state, color);
        // RoundRectShape reads the radii as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, so the top corners stay square; bottom-right gets rightRadius and
        // bottom-left gets leftRadius.
        float[] roundRadii = new float[]{0.0F, 0, 0, 0, rightRadius, rightRadius, leftRadius, leftRadius};
        RoundRectShape roundRectShape = new RoundRectShape(roundRadii, null, null);

        // Content drawable: the normal background fill under the ripple.
        ShapeDrawable normalDrawable = new ShapeDrawable();
        normalDrawable.setShape(roundRectShape);
        normalDrawable.getPaint().setColor(bgColor);
        normalDrawable.getPaint().setStyle(Paint.Style.FILL);

        // Serves as the ripple mask, which keeps the ripple inside the same rounded shape; both
        // drawables share the one RoundRectShape.
        ShapeDrawable highlightDrawable = new ShapeDrawable();
        highlightDrawable.setShape(roundRectShape);
        highlightDrawable.getPaint().setColor(htlColor);
        highlightDrawable.getPaint().setStyle(Paint.Style.FILL);

        tvControl.setBackground(new RippleDrawable(colorStateList, normalDrawable, highlightDrawable));
        return tvControl;
    }

    /**
     * 创建颜色线对象,添加到线性布局中用来分割对象
     */
    private View createLine(@ColorInt int color) {
        // Plain colored view used as a separator; its thickness comes from the layout params that
        // initButtons passes to addView.
        View vLine = new View(getContext());
        vLine.setBackgroundColor(color);
        return vLine;
    }

    /**
     * 初始化背景
     */
    private void initBackground() {
        // The window setup follows whether bannerImage is empty, while initDialog picks the
        // content layout from mConfig.style, so the two choices are made from different fields.
        if (TextUtils.isEmpty(mConfig.bannerImage)) {
            initNormalBackground();
        } else {
            initBannerBackground();
        }
    }

    /**
     * 显示带有背景的LottieView
     *
     * @param bannerImage 图片地址
     */
    @SuppressLint("CheckResult")
    private void initBanner(final String bannerImage) {
        // Sizes the banner, then loads the image once as a bitmap only to learn its pixel size.
        // The fitted size is applied by initBannerWithSize, which loads the image again. Returns
        // early once the fragment has no context.
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Until the image arrives, the banner takes the configured size, falling back to the max
        // size when the width or height is zero or negative.
        int width = mConfig.width <= 0 ? mConfig.maxWidth : mConfig.width;
        int height = mConfig.height <= 0 ? mConfig.maxHeight : mConfig.height;
        lavBanner.getLayoutParams().width = width;
        lavBanner.getLayoutParams().height = height;
        cvBanner.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.VISIBLE);

        Glide.with(context).asBitmap().load(bannerImage).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false lets Glide run its own failure handling on lavBanner; the banner
                // keeps the provisional size set above.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // A positive configured size wins over the image's own pixel size.
                int xWidth = mConfig.width > 0 ? mConfig.width : resource.getWidth();
                int xHeight = mConfig.height > 0 ? mConfig.height : resource.getHeight();
                int actionBarHeight = DGResource.dip2px(56);
                // 判断图片尺寸是否超出显示范围，需预留action bar 尺寸
                int maxContainerHeight = DGDisplayHelper.getScreenHeight() - actionBarHeight;
                // The cap is the screen height less 56dp, narrowed to maxHeight less 56dp only
                // when that difference is positive. initBannerWithSize adds the 56dp back to the
                // window height, so the whole window stays within both limits.
                if (mConfig.maxHeight - actionBarHeight > 0) {
                    maxContainerHeight = Math.min(maxContainerHeight, mConfig.maxHeight - actionBarHeight);
                }
                int maxContainerWidth = DGDisplayHelper.getScreenWidth();
                // maxWidth bounds the width only when it is positive; otherwise the full screen
                // width is the cap.
                if (mConfig.maxWidth > 0) {
                    maxContainerWidth = Math.min(maxContainerWidth, mConfig.maxWidth);
                }

                // Example: the cap is 800x600 and the image is 1000x500. Then heightSc is 1.2 and
                // widthSc is 0.8, the height becomes 500*0.8 = 400 and the clamp gives 800x400,
                // so the 2:1 ratio is kept. A zero width or height skips scaling.
                if (maxContainerHeight < xHeight || maxContainerWidth < xWidth) {
                    if (xHeight > 0 && xWidth > 0) {
                        // 按比例缩小
                        float heightSc = maxContainerHeight * 1.0f / xHeight;
                        float widthSc = maxContainerWidth * 1.0f / xWidth;

                        // Only one side is scaled, by the tighter of the two ratios, and the
                        // clamps below settle the rest. Example: a cap of 800x600 and an image of
                        // 400x1200 give heightSc 0.5 and widthSc 2, so the width becomes 200 and
                        // the height clamps to 600, giving 200x600. With equal ratios neither
                        // branch runs and both clamps apply, so 1600x1200 becomes 800x600.
                        if (heightSc > widthSc) {
                            xHeight = (int) (xHeight * widthSc);
                        } else if (heightSc < widthSc) {
                            xWidth = (int) (xWidth * heightSc);
                        }
                        xWidth = Math.min(maxContainerWidth, xWidth);
                        xHeight = Math.min(maxContainerHeight, xHeight);
                    }
                }
                // 在DGLottieView全部子View完成Layout后进行绘制
                final int viewWidth = xWidth;
                final int viewHeight = xHeight;
                // Posting defers the resize until lavBanner's message queue runs it;
                // initBannerWithSize returns if the fragment has lost its context by then.
                lavBanner.post(() -> initBannerWithSize(viewWidth, viewHeight, bannerImage));
                // Returning false also lets Glide place this bitmap into lavBanner before the
                // resized drawable replaces it.
                return false;
            }
        }).into(lavBanner);
    }


    /**
     * 设置 banner 样式的窗口属性
     */
    private void initBannerBackground() {
        // Sizes and dims the window for the banner style and installs the dismiss listener. Runs
        // from onStart and resets isViewClicked each time.
        Dialog dialog = getDialog();
        isViewClicked = false;
        int maskColor = DGResource.getColor(mConfig.maskColor, "#59000000");

        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(null);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 根据配置设置contentview宽度
            int width = -1;
            // The width stays -1 (MATCH_PARENT) unless maxWidth is positive, and a positive
            // configured width can then only narrow it. Example: maxWidth 864 on a 1080-pixel
            // screen with width 600 gives 600, and with width 1000 gives 864. With maxWidth 0, the
            // configured width is ignored.
            if (mConfig.maxWidth > 0) {
                width = Math.min(mConfig.maxWidth, DGDisplayHelper.getScreenWidth(getContext()));
            }
            if (mConfig.width > 0 && width > 0) {
                width = Math.min(mConfig.width, width);
            }

            layoutParams.width = width;
            // The height wraps here; initBannerWithSize sets the real height once the image size
            // is known.
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.horizontalMargin = 0;
            layoutParams.verticalMargin = 0;
            layoutParams.y = mConfig.contentTopOffset;
            // The dim amount is derived from the mask color's alpha, using a fixed fallback string
            // when maskColor cannot be used.
            layoutParams.dimAmount = DGResource.alpha(maskColor);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(layoutParams);
            // Any dismiss not preceded by a close or banner click (back key, mask touch, a dismiss
            // from elsewhere) is reported to the close listener, with getView() as the clicked
            // view. This listener takes the place of the fragment's own, so it then passes the
            // dismiss on to onDismiss, which removes the fragment.
            dialog.setOnDismissListener(di -> {
                if (!isViewClicked) {
                    if (mOnCloseClickListener != null) {
                        mOnCloseClickListener.onClick(getView());
                    }
                }
                onDismiss(di);
            });
        }
    }

    /**
     * 使用指定宽高显示背景
     *
     * @param w           宽度
     * @param h           高度
     * @param bannerImage 图片地址
     */
    private void initBannerWithSize(int w, int h, final String bannerImage) {
        // Applies the fitted size to the window, lavBanner and cvBanner, then reloads the image as
        // a Drawable. A WebpDrawable transformation gives WebP results the same fit-center scaling
        // as other images.
        Context context = getContext();
        if (context == null) {
            return;
        }
        Dialog dialog = getDialog();
        int defActionBarHeight = DGResource.dip2px(56);
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = w;
            // banner 显示尺寸 = 图片尺寸 + action bar 尺寸
            attributes.height = defActionBarHeight + h;
            window.setAttributes(attributes);
        }
        ViewGroup.LayoutParams layoutParams = lavBanner.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        lavBanner.setLayoutParams(layoutParams);

        cvBanner.setRadius(mConfig.cornerRadius);
        // A zero size makes the card wrap its content, for example when the image reported no
        // dimensions; lavBanner itself takes w and h as given.
        cvBanner.getLayoutParams().height = h > 0 ? h : ViewGroup.LayoutParams.WRAP_CONTENT;
        cvBanner.getLayoutParams().width = w > 0 ? w : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The same fit-center transformation is applied once for WebpDrawable results and once for
        // other drawables, and override(w, h) makes Glide load at the fitted size.
        FitCenterTransformation fitCenterTransformation = new FitCenterTransformation();
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(bannerImage)
                .transform(WebpDrawable.class, new WebpDrawableTransformation(fitCenterTransformation))
                .override(w, h)
                .transform(fitCenterTransformation);
        requestBuilder.into(lavBanner);
    }

    /**
     * 显示操作按钮
     */
    @SuppressWarnings("ConstantConditions")
    private void initButtons(int height, DGDialogConfig.Button[] buttons) {
        // Rebuilds the button bar from scratch: one or two buttons share a horizontal row by
        // weight, and three or more stack vertically at full width. Removing all views first keeps
        // repeated calls from piling up old buttons and lines.
        llControl.removeAllViews();
        if (buttons == null || buttons.length == 0) {
            llControl.setVisibility(View.GONE);
            vHorizontalLine.setVisibility(View.GONE);
            return;
        }

        llControl.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams buttonLayoutParams;
        LinearLayout.LayoutParams verticalLineLayoutParams;
        //Dialog的颜色线像素为0.50dp
        int lineThickness = DGResource.dip2px(0.5f);
        int colorInt = DGResource.getColor(mConfig.separatorColor, "#EBEBEB");

        if (buttons.length > 2) {
            // 超过两个按钮改变为垂直布局，水平方向尺寸填充满
            buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            verticalLineLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineThickness);
            vHorizontalLine.setVisibility(View.GONE);
            llControl.setOrientation(LinearLayout.VERTICAL);
            // In vertical mode a separator also goes above the first button, because
            // vHorizontalLine is hidden; in horizontal mode vHorizontalLine is the only top line.
            llControl.addView(createLine(colorInt), verticalLineLayoutParams);
        } else {
            // 线性水平方向尺寸填充，平均分配
            buttonLayoutParams = new LinearLayout.LayoutParams(0, height, 1);
            verticalLineLayoutParams = new LinearLayout.LayoutParams(lineThickness, height);
            vHorizontalLine.setVisibility(View.VISIBLE);
            llControl.setOrientation(LinearLayout.HORIZONTAL);
        }
        vHorizontalLine.setBackgroundColor(colorInt);
        float cornerRadius = mConfig.cornerRadius;
        int size = buttons.length;
        for (int i = 0; i < size; i++) {
            float leftCorner;
            // In a row, the first button takes the left corner and the last takes the right, so a
            // single button gets both. In a column, only the last (bottom) button is rounded, on
            // both sides. Example: three stacked buttons round only index 2, while two in a row
            // round index 0 on the left and index 1 on the right.
            if (llControl.getOrientation() == LinearLayout.HORIZONTAL ? i == 0 : i == size - 1) { // 添加左边角
                leftCorner = cornerRadius;
            } else {
                leftCorner = 0;
            }
            float rightCorner;
            if (i == size - 1) { // 添加右边角
                rightCorner = cornerRadius;
            } else {
                rightCorner = 0;
            }
            // Separators go only between buttons: a 0.5dp-wide, full-height line in a row, or a
            // full-width, 0.5dp-high line in a column.
            if (i > 0) {
                llControl.addView(createLine(colorInt), verticalLineLayoutParams);
            }
            DGDialogConfig.Button button = buttons[i];
            TextView tvControl = createButton(button, leftCorner, rightCorner);
            TextViewExtKt.applyButtonAccessibility(tvControl);
            final int index = i;
            // Order on click: dismiss when autoDismiss is set, then call the shared listener, then
            // the positive or negative listener chosen by the button's id. A button from setButton
            // whose id matches neither constant reaches only the shared listener.
            tvControl.setOnClickListener(v -> {
                if (mConfig.autoDismiss) {
                    hideDialog();
                }
                if (mIDGDialogControlListener != null) {
                    mIDGDialogControlListener.onClick(index, button, DGDialogFragment.this);
                }

                if (TextUtils.equals(DG_CONTROL_POSITIVE, button.id)) {
                    if (mPositiveControlListener != null) {
                        mPositiveControlListener.onClick(index, button, DGDialogFragment.this);
                    }
                }

                if (TextUtils.equals(DG_CONTROL_NEGATIVE, button.id)) {
                    if (mNegativeControlListener != null) {
                        mNegativeControlListener.onClick(index, button, DGDialogFragment.this);
                    }
                }

            });
            llControl.addView(tvControl, buttonLayoutParams);
        }
    }

    /**
     * 初始化弹出框基本属性
     */
    private void initDialog() {
        // Does nothing without a config, leaving every optional view as the layout declares it.
        // Style 1 fills only the banner; any other style shows llContainer and fills the text,
        // icon and buttons.
        if (this.mConfig == null) {
            return;
        }
        // maskClosable drives setCancelable, which governs both the back key and touches outside
        // the dialog.
        setCancelable(mConfig.maskClosable);
        if (mConfig.style == 1) {
            initBanner(mConfig.bannerImage);
        } else {
            llContainer.setVisibility(View.VISIBLE);
            initPrompt();
            initIcon(mConfig.icon, mConfig.iconRes, mConfig.iconWidth, mConfig.iconHeight);
            initButtons(mConfig.buttonHeight, mConfig.buttons);
        }
    }

    /**
     * 初始化图标
     *
     * @param icon    图片地址，iconRes 不为0时优先使用 iconRes
     * @param iconRes 本地数据对应的id
     * @param width   宽
     * @param height  高
     */
    private void initIcon(String icon, int iconRes, int width, int height) {
        // Loads the icon into lavIcon, either at its configured size or stretched across the
        // dialog width when the icon is at least that wide. Returns without showing it when the
        // context is gone, when either icon dimension is zero or negative, or when neither a URL
        // nor a resource id is set.
        Context context = getContext();
        if (context == null ) {
            return;
        }
        if (width <= 0 | height <= 0) {
            return;
        }
        if (TextUtils.isEmpty(icon) && 0 == iconRes) {
            return;
        }

        lavIcon.setVisibility(View.VISIBLE);
        boolean hasNoBody = TextUtils.isEmpty(mConfig.content) && TextUtils.isEmpty(mConfig.title);
        // The gap below the icon applies only when a title or content follows it; an icon alone
        // sits flush.
        int bottomMargin = !hasNoBody ? mConfig.iconTextSpacing : 0;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lavIcon.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        int configWidth = mConfig.width;
        // w is the dialog's content width: maxWidth, narrowed by a positive configured width.
        int w = mConfig.maxWidth;
        if (configWidth > 0) {
            w =  Math.min(w, configWidth);
        }
        FitCenterTransformation fitCenterTransformation = new FitCenterTransformation();
        GranularRoundedCorners granularRoundedCorners = null;
        // Example: maxWidth 864 and width 600 give w 600. An icon 600 wide is stretched to 601
        // with wrapped height, while one 300 wide keeps 300 by its configured height. When w is
        // zero or negative, the configured size is always used.
        if (w <= width && w > 0) {
            //  撑开设置的width值，适配全屏幕
            layoutParams.width = w + 1;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int radius = mConfig.cornerRadius;
            // With no text below, the full-width icon forms the dialog's top edge, so only its
            // top-left and top-right corners are rounded by cornerRadius.
            if (hasNoBody) {
                granularRoundedCorners = new GranularRoundedCorners(radius, radius, 0, 0);
            }
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        lavIcon.setLayoutParams(layoutParams);
        // A non-zero resource id wins over the URL.
        Object iconSource = iconRes != 0 ? iconRes : icon;
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(iconSource).transform(WebpDrawable.class, new WebpDrawableTransformation(fitCenterTransformation));
        if (granularRoundedCorners != null) {
            // For non-WebP images, transforms applies fit-center first and then the rounded
            // corners; WebP results get fit-center only, through the WebpDrawable transformation.
            requestBuilder.transforms(fitCenterTransformation, granularRoundedCorners).into(lavIcon);
        } else {
            requestBuilder.transform(fitCenterTransformation).into(lavIcon);
        }
    }

    /**
     * 显示带有文字的图形化背景
     */
    private void initNormalBackground() {
        // Paints llContainer with the configured background and corner radius, then sizes the
        // window. The width follows the same rule as the banner style, and the height wraps unless
        // both maxHeight and height are positive.
        llContainer.setBackground(DGResource.createRectangleDrawable(DGResource.getColor(mConfig.backgroundColor, Color.WHITE), mConfig.cornerRadius));
        // win 属性设置
        int maskColor = DGResource.getColor(mConfig.maskColor, "#59000000");
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(null);
            window.setWindowAnimations(0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 根据配置设定宽、高
            int width = -1;
            if (mConfig.maxWidth > 0) {
                width = Math.min(mConfig.maxWidth, DGDisplayHelper.getScreenWidth(getContext()));
            }
            if (mConfig.width > 0 && width > 0) {
                width = Math.min(mConfig.width, width);
            }

            // contentMaxHeight stays WRAP_CONTENT, a negative constant, when maxHeight is not
            // positive; that also blocks the configured height below and the clamp in the layout
            // listener.
            int contentMaxHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            if (mConfig.maxHeight > 0) {
                contentMaxHeight = Math.min(mConfig.maxHeight, DGDisplayHelper.getScreenHeight(getContext()));
            }
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Example: maxHeight 1200 on a 2000-pixel screen with height 1500 gives a fixed window
            // height of 1200; with height unset, the window wraps its content.
            if (mConfig.height > 0 && contentMaxHeight > 0) {
                height = Math.min(mConfig.height, contentMaxHeight);
            }
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.horizontalMargin = 0;
            layoutParams.verticalMargin = 0;
            layoutParams.y = -mConfig.contentTopOffset;
            layoutParams.dimAmount = DGResource.alpha(maskColor);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(layoutParams);

            // Registered only when the prompt layout is showing. It caps the window height once
            // the laid-out container grows past contentMaxHeight, reusing the same layoutParams
            // object.
            if (llContainer.getVisibility() == View.VISIBLE) {
                // 内容高度超过最大高度时限制窗口高度
                final int finalContentMaxHeight = contentMaxHeight;
                llContainer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    int newHeight = v.getHeight();
                    if (finalContentMaxHeight > 0) {
                        if (newHeight > finalContentMaxHeight) {
                            layoutParams.height = finalContentMaxHeight;
                            window.setAttributes(layoutParams);
                        }
                    }
                });
            }
        }
    }

    /**
     * 显示文本内容
     */
    private void initPrompt() {
        // 设置标题ScrollView边距确定文本与边框之间的间距
        int paddingTop = mConfig.headerPaddingTop;
        // Integer.MIN_VALUE is the Builder's unset marker, giving 30dp of top padding without a
        // title and 25dp with one; any other value, negatives included, is used as is.
        if (paddingTop == Integer.MIN_VALUE) {
            paddingTop = TextUtils.isEmpty(mConfig.title) ? DGResource.dip2px(30) : DGResource.dip2px(25);
        }
        llContent.setPadding(mConfig.headerPaddingLeft, paddingTop, mConfig.headerPaddingRight, mConfig.headerPaddingBottom);
        String defaultColor = "#171819";
        int gravity;
        int svOffset;
        // Without a title, the content is centered and starts at the top of its scroll view; with
        // one, it aligns to the start, offset by titleContentSpacing.
        if (TextUtils.isEmpty(mConfig.title)) {
            tvTitle.setVisibility(View.GONE);
            gravity = Gravity.CENTER;
            svOffset = 0;
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mConfig.title);
            tvTitle.setTextColor(DGResource.getColor(mConfig.titleColor, defaultColor));
            svOffset = mConfig.titleContentSpacing;
            gravity = Gravity.START;
        }

        // The content is hidden only when both the config string and the rich text are absent;
        // when the rich text is set, it is shown in place of the string.
        if (TextUtils.isEmpty(mConfig.content) && mContentCharSequence == null) {
            svContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            // 有标题或图标时内容使用浅色
            String contentDefaultColor = !TextUtils.isEmpty(mConfig.title) || !TextUtils.isEmpty(mConfig.icon) ? "#656C74" : defaultColor;
            tvContent.setGravity(gravity);
            tvContent.setTextColor(DGResource.getColor(mConfig.contentColor, contentDefaultColor));
            tvContent.setText(mContentCharSequence == null ? mConfig.content : mContentCharSequence);
            // 文本内容显示超文本时
            if (mContentCharSequence != null) {
                // LinkMovementMethod lets clickable spans in the rich text respond to taps; plain
                // config text never gets it.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
            svContent.setPadding(0, svOffset, 0, 0);
        }

        // The label icon is only ever turned on here; a zero id leaves ivLabel as the layout
        // declares it.
        int labelIconRes = mConfig.labelIconRes;
        if (labelIconRes != 0) {
            ivLabel.setImageResource(labelIconRes);
            ivLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏弹出框
     */
    public void hideDialog() {
        // Dismisses unless the host activity is gone or finishing. After a showDialog commit that
        // allowed state loss, the dismiss allows it too; if dismissing throws, a plain dismiss is
        // tried once more.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        try {
            if (isShowCommitNowAllowingStateLoss) {
                super.dismissAllowingStateLoss();
            } else {
                super.dismiss();
            }
        } catch (Exception e) {
            super.dismiss();
        }

    }

    /**
     * 初始化布局
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the views and click handlers, loads the config, then builds the content at once;
        // window sizing waits for onStart.
        View view = inflater.inflate(R.layout.dg_ui_dialog_fragment, container);
        llContainer = view.findViewById(R.id.ll_container);
        llContent = view.findViewById(R.id.ll_content);
        svContent = view.findViewById(R.id.sv_content);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        llControl = view.findViewById(R.id.ll_control);
        lavIcon = view.findViewById(R.id.lav_icon);
        ivLabel = view.findViewById(R.id.iv_label);
        ivClose = view.findViewById(R.id.iv_close);
        lavBanner = view.findViewById(R.id.lav_banner);
        cvBanner = view.findViewById(R.id.cv_banner);
        vHorizontalLine = view.findViewById(R.id.v_horizontal);

        // isViewClicked is set before hideDialog, so the dismiss it triggers is not also reported
        // to mOnCloseClickListener by the banner dismiss listener.
        ivClose.setOnClickListener(v -> {
            isViewClicked = true;
            if (mConfig.autoDismiss) {
                hideDialog();
            }
            if (mOnCloseClickListener != null) {
                mOnCloseClickListener.onClick(v);
            }
        });
        // Banner taps follow the same order: mark the click, dismiss when autoDismiss is set, then
        // call mOnBannerClickListener.
        lavBanner.setOnClickListener(v -> {
            isViewClicked = true;
            if (mConfig.autoDismiss) {
                hideDialog();
            }
            if (mOnBannerClickListener != null) {
                mOnBannerClickListener.onClick(v);
            }
        });

        // Saved state written by onSaveInstanceState wins over the arguments from build(); both
        // use the same key, and without that key mConfig keeps its current value.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null && savedInstanceState.containsKey(DG_DIALOG_CONFIG)) {
            mConfig = savedInstanceState.getParcelable(DG_DIALOG_CONFIG);
        }
        initDialog();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the config is saved; the listeners and the setContentCharSequence text live in
        // fields and are not restored with it.
        outState.putParcelable(DG_DIALOG_CONFIG, mConfig);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window setup runs here, after super.onStart has shown the dialog, and repeats on every
        // start.
        initBackground();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Skips the show when the manager has already saved state, where a normal commit would
            // throw; any other failure is swallowed and the dialog is not shown.
            if (manager.isStateSaved()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e) {
            new StringBuilder().append("显示弹框失败").append(e.getMessage());
        }
    }

    /**
     * 显示弹出框
     *
     * @param activity 要显示在Activity
     * @param tag      fragment 标签
     */
    public void showDialog(@NonNull Activity activity, @Nullable String tag) {
        // Hosts that are not a FragmentActivity are ignored, and nothing is shown.
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            showDialog(fragmentActivity.getSupportFragmentManager(), tag);
        }
    }

    /**
     * 显示弹出框
     *
     * @param manager {@link FragmentManager}
     * @param tag     fragment 标签
     */
    public void showDialog(@NonNull FragmentManager manager, @Nullable String tag) {
        // Adds the fragment with commitAllowingStateLoss, so it can appear even after state is
        // saved. The reflective writes set the DialogFragment flags that its own show() sets, so a
        // later dismiss behaves as it would after a normal show. If reflection or the commit
        // throws, it falls back to show(), and isShowCommitNowAllowingStateLoss stays false.
        this.isShowCommitNowAllowingStateLoss = false;
        try {
            Field mDismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(this, false);
            Field mShownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(this, true);

            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
            isShowCommitNowAllowingStateLoss = true;
        } catch (Exception e) {
            try {
                show(manager, tag);
            } catch (IllegalStateException ee) {
                new StringBuilder().append("显示弹框失败").append(e.getMessage());
            }

        }
    }

    /**
     * 创建构造者
     */
    public static Builder create() {
        // Starts a Builder whose size defaults are measured from the screen at the moment it is
        // created.
        return new Builder();
    }

    /**
     * 构造者类
     */
    public static class Builder {
        /**
         * The fields mirror the config. The init methods treat zero or negative sizes as unset,
         * and the Integer setters ignore null and keep the default.
         */
        String title;
        String icon;
        String content;
        String bannerImage;
        boolean maskClosable;
        boolean autoDismiss = true;
        int labelIconRes;
        int cornerRadius = DGResource.dip2px(8);
        int iconRes;
        /**
         * -1 marks the width and height as unset, so the max size and the image or content size
         * decide.
         */
        int width = -1;
        int height = -1;

        /**
         * iconWidth and iconHeight default to 0, which makes initIcon skip the icon until both are
         * set to positive values.
         */
        int iconWidth;
        int iconHeight;
        /**
         * The height of each button, in either layout direction.
         */
        int buttonHeight = DGResource.dip2px(50);
        int zIndex = 1;
        int contentTopOffset;
        /**
         * The default caps are 60% of the screen height and 80% of the screen width, fixed when
         * the Builder is created; setMaxSizeScale recomputes them.
         */
        int maxHeight = (int) (DGDisplayHelper.getScreenHeight() * 0.60f);
        int maxWidth = (int) (DGDisplayHelper.getScreenWidth() * 0.80f);
        int headerPaddingLeft = DGResource.dip2px(25);
        int headerPaddingRight = DGResource.dip2px(25);
        /**
         * Sentinel that initPrompt reads to choose a default top padding from whether a title is
         * set.
         */
        int headerPaddingTop = Integer.MIN_VALUE;
        int headerPaddingBottom = DGResource.dip2px(20);
        int titleContentSpacing = DGResource.dip2px(15);
        int iconTextSpacing = DGResource.dip2px(10);

        String backgroundColor = "#FFFFFF";
        String maskColor = "#59000000";
        String titleColor = "#171819";
        String contentColor = "#171819";
        String separatorColor = "#EBEBEB";
        List<DGDialogConfig.Button> buttons;
        DGDialogConfig.Button positiveButton;
        DGDialogConfig.Button negativeButton;

        /**
         * 1 selects the banner layout in initDialog; any other value selects the prompt layout.
         */
        int style = 0;
        View.OnClickListener mOnBannerClickListener;
        View.OnClickListener mOnCloseClickListener;
        IDGDialogControlListener mIDGDialogControlListener;
        IDGDialogControlListener mPositiveControlListener;
        IDGDialogControlListener mNegativeControlListener;

        /**
         * 设置图标
         *
         * @param icon 图片地址
         * @return {@link Builder}
         */
        public Builder setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        /**
         * 设置图标
         *
         * @param iconRes 本地图片id，不为0时优先于{@link Builder#icon}使用
         * @return {@link Builder}
         */
        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        /**
         * 提示文字
         *
         * @param content 内容
         * @return {@link Builder}
         */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * 提示文字
         *
         * @param contentRes 内容对应的资源id
         * @return {@link Builder}
         */
        public Builder setContent(@StringRes int contentRes) {
            this.content = DGResource.getString(contentRes);
            return this;
        }

        /**
         * 设置标题
         *
         * @param title 标题
         * @return {@link Builder}
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置标题
         *
         * @param titleRes 标题所在的资源id
         * @return {@link Builder}
         */
        public Builder setTitle(@StringRes int titleRes) {
            this.title = DGResource.getString(titleRes);
            return this;
        }

        /**
         * 设置正要按钮
         *
         * @param text     内容
         * @param listener {@link IDGDialogControlListener}
         * @return {@link Builder}
         */
        public Builder setPositiveButton(String text, IDGDialogControlListener listener) {
            // Delegates with DGResource.getColorPrimary() as the text color.
            return setPositiveButton(text, DGResource.getColorPrimary(), listener);
        }

        /**
         * 设置正要按钮
         *
         * @param textRes  内容对应的资源id
         * @param listener {@link IDGDialogControlListener}
         * @return {@link Builder}
         */
        public Builder setPositiveButton(@StringRes int textRes, IDGDialogControlListener listener) {
            return setPositiveButton(textRes, DGResource.getColorPrimary(), listener);
        }

        /**
         * 设置正要按钮
         *
         * @param textRes   内容对应的资源id
         * @param textColor 内容颜色
         * @param listener  {@link IDGDialogControlListener}
         * @return {@link Builder}
         */
        public Builder setPositiveButton(@StringRes int textRes, @ColorInt int textColor, IDGDialogControlListener listener) {
            return setPositiveButton(DGResource.getString(textRes), textColor, listener);
        }

        /**
         * 设置正要按钮
         *
         * @param text      内容
         * @param textColor 内容颜色
         * @param listener  {@link IDGDialogControlListener}
         * @return {@link Builder}
         */
        public Builder setPositiveButton(String text, @ColorInt int textColor, IDGDialogControlListener listener) {
            // Calling this again replaces both the button and its listener; the id lets the click
            // handler find mPositiveControlListener.
            this.positiveButton = new DGDialogConfig.Button(DG_CONTROL_POSITIVE, text, textColor);
            this.mPositiveControlListener = listener;
            return this;
        }

        /**
         * 设置负要按钮
         *
         * @param text      内容
         * @param listener {@link IDGDialogControlListener}
         * @return {@link Builder}
         */
        public Builder setNegativeButton(String text, IDGDialogControlListener listener) {
            return setNegativeButton(text, DGResource.getColorPrimary(), listener);
        }

        /**
         * 设置负要按钮
         *
         * @param textRes  内容对应的资源id
         * @param listener {@link IDGDialogControlListener}
         * @return {@link Builder}
         */
        public Builder setNegativeButton(@StringRes int textRes, IDGDialogControlListener listener) {
            return setNegativeButton(textRes, DGResource.getColorPrimary(), listener);
        }

        /**
         * 设置负要按钮
         *
         * @param textRes   内容对应的资源id
         * @param textColor 内容颜色
         * @param listener  {@link IDGDialogControlListener}
         * @return {@link Builder}
         */
        public Builder setNegativeButton(@StringRes int textRes, @ColorInt int textColor, IDGDialogControlListener listener) {
            return setNegativeButton(DGResource.getString(textRes), textColor, listener);
        }

        /**
         * 设置负要按钮
         *
         * @param text      内容
         * @param textColor 内容颜色
         * @param listener  {@link IDGDialogControlListener}
         * @return {@link Builder}
         */
        public Builder setNegativeButton(String text, @ColorInt int textColor, IDGDialogControlListener listener) {
            // Calling this again replaces both the button and its listener; the id lets the click
            // handler find mNegativeControlListener.
            this.negativeButton = new DGDialogConfig.Button(DG_CONTROL_NEGATIVE, text, textColor);
            this.mNegativeControlListener = listener;
            return this;
        }

        /**
         * 控制按钮列表，控制按钮数量超过2个时，按钮列表显示方向改为垂直方向
         *
         * @param buttons 按钮列表
         * @return {@link Builder}
         */
        public Builder setButton(List<DGDialogConfig.Button> buttons) {
            // Keeps the caller's list itself, so changes made to it before build() show up in the
            // config.
            this.buttons = buttons;
            return this;
        }

        /**
         * 控制按钮列表，控制按钮数量超过2个时，按钮列表显示方向改为垂直方向
         *
         * @param buttons 按钮列表
         * @return {@link Builder}
         */
        public Builder setButton(DGDialogConfig.Button... buttons) {
            // An empty array leaves any earlier list in place; the array is cloned, so later
            // writes to the caller's array do not change the buttons.
            if (buttons.length > 0) {
                this.buttons = Arrays.asList(buttons.clone());
            }
            return this;
        }

        /**
         * 标签图标
         *
         * @param labelIconRes 图标对应的资源id
         * @return {@link Builder}
         */
        public Builder setLabelIconRes(@DrawableRes int labelIconRes) {
            this.labelIconRes = labelIconRes;
            return this;
        }

        /**
         * banner 图标
         *
         * @param bannerImage 图片地址
         * @return {@link Builder}
         */
        public Builder setBannerImage(String bannerImage) {
            this.bannerImage = bannerImage;
            return this;
        }

        /**
         * 是否支持触摸蒙层关闭
         *
         * @param maskClosable 是否支持
         * @return {@link Builder}
         */
        public Builder setMaskClosable(boolean maskClosable) {
            this.maskClosable = maskClosable;
            return this;
        }

        /**
         * 设置点击按钮是否自动关闭
         *
         * @param autoDismiss 是否自动关闭
         * @return {@link Builder}
         */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * 弹框圆角
         *
         * @param cornerRadius 弹框圆角
         * @return {@link Builder}
         */
        public Builder setCornerRadius(Integer cornerRadius) {
            // A null leaves the 8dp default.
            if (cornerRadius != null) {
                this.cornerRadius = cornerRadius;
            }
            return this;
        }

        /**
         * 设置弹框宽度
         *
         * @param width 宽度
         * @return {@link Builder}
         */
        public Builder setWidth(Integer width) {
            // Only positive values count; for the window width, a positive maxWidth is also
            // needed, as initBannerBackground and initNormalBackground show.
            if (width != null) {
                this.width = width;
            }
            return this;
        }

        /**
         * 设置弹框高度
         *
         * @param height 高度
         * @return {@link Builder}
         */
        public Builder setHeight(Integer height) {
            if (height != null) {
                this.height = height;
            }
            return this;
        }

        /**
         * 设置icon宽
         *
         * @param iconWidth icon宽
         * @return {@link Builder}
         */
        public Builder setIconWidth(Integer iconWidth) {
            if (iconWidth != null) {
                this.iconWidth = iconWidth;
            }
            return this;
        }

        /**
         * 设置icon高
         *
         * @param iconHeight icon高
         * @return {@link Builder}
         */
        public Builder setIconHeight(Integer iconHeight) {
            if (iconHeight != null) {
                this.iconHeight = iconHeight;
            }
            return this;
        }

        /**
         * 按钮的高度
         *
         * @param buttonHeight 按钮的高度
         * @return {@link Builder}
         */
        public Builder setButtonHeight(Integer buttonHeight) {
            if (buttonHeight != null) {
                this.buttonHeight = buttonHeight;
            }
            return this;
        }

        /**
         * 设置深度
         *
         * @param zIndex 深度
         * @return {@link Builder}
         */
        public Builder setzIndex(Integer zIndex) {
            if (zIndex != null) {
                this.zIndex = zIndex;
            }
            return this;
        }

        /**
         * 内容区往上偏移量
         *
         * @param contentTopOffset 偏移量
         * @return {@link Builder}
         */
        public Builder setContentTopOffset(Integer contentTopOffset) {
            if (contentTopOffset != null) {
                this.contentTopOffset = contentTopOffset;
            }
            return this;
        }

        /**
         * 设置弹框内容区最大宽高
         *
         * @param widthRatio  最大宽度占屏幕宽度的比例
         * @param heightRatio 最大高度占屏幕高度的比例
         * @return {@link Builder}
         */
        public Builder setMaxSizeScale(float widthRatio, float heightRatio) {
            // The ratios are applied to the current screen size; a later setMaxHeight or
            // setMaxWidth overrides the result, and an earlier one is overwritten by it.
            this.maxHeight = (int) (DGDisplayHelper.getScreenHeight() * heightRatio);
            this.maxWidth = (int) (DGDisplayHelper.getScreenWidth() * widthRatio);
            return this;
        }

        /**
         * 设置最大高度
         *
         * @param maxHeight 高度
         * @return {@link Builder}
         */
        public Builder setMaxHeight(Integer maxHeight) {
            if (maxHeight != null) {
                this.maxHeight = maxHeight;
            }
            return this;
        }

        /**
         * 设置最大宽度
         *
         * @param maxWidth 宽度
         * @return {@link Builder}
         */
        public Builder setMaxWidth(Integer maxWidth) {
            if (maxWidth != null) {
                this.maxWidth = maxWidth;
            }
            return this;
        }

        /**
         * 弹框内容区偏移量
         *
         * @param headerPaddingLeft 左偏移量
         * @return {@link Builder}
         */
        public Builder setHeaderPaddingLeft(Integer headerPaddingLeft) {
            if (headerPaddingLeft != null) {
                this.headerPaddingLeft = headerPaddingLeft;
            }
            return this;
        }

        /**
         * 弹框内容区偏移量
         *
         * @param headerPaddingRight 右偏移量
         * @return {@link Builder}
         */
        public Builder setHeaderPaddingRight(Integer headerPaddingRight) {
            if (headerPaddingRight != null) {
                this.headerPaddingRight = headerPaddingRight;
            }
            return this;
        }

        /**
         * 弹框内容区偏移量
         *
         * @param headerPaddingTop 上偏移量
         * @return {@link Builder}
         */
        public Builder setHeaderPaddingTop(Integer headerPaddingTop) {
            if (headerPaddingTop != null) {
                // Passing Integer.MIN_VALUE restores the automatic top padding chosen in
                // initPrompt.
                this.headerPaddingTop = headerPaddingTop;
            }
            return this;
        }

        /**
         * 弹框内容区偏移量
         *
         * @param headerPaddingBottom 下偏移量
         * @return {@link Builder}
         */
        public Builder setHeaderPaddingBottom(Integer headerPaddingBottom) {
            if (headerPaddingBottom != null) {
                this.headerPaddingBottom = headerPaddingBottom;
            }
            return this;
        }

        /**
         * 标题与内容区间隔
         *
         * @param titleContentSpacing 间隔
         * @return {@link Builder}
         */
        public Builder setTitleContentSpacing(Integer titleContentSpacing) {
            if (titleContentSpacing != null) {
                this.titleContentSpacing = titleContentSpacing;
            }
            return this;
        }

        /**
         * icon和标题、内容区间隔
         *
         * @param iconSpacing 间隔
         * @return {@link Builder}
         */
        public Builder setIconTextSpacing(Integer iconSpacing) {
            if (iconSpacing != null) {
                this.iconTextSpacing = iconSpacing;
            }
            return this;
        }

        /**
         * 内容颜色
         *
         * @param contentColor 内容颜色
         * @return {@link Builder}
         */
        public Builder setContentColor(String contentColor) {
            this.contentColor = contentColor;
            return this;
        }

        /**
         * 背景颜色
         *
         * @param backgroundColor 背景颜色
         * @return {@link Builder}
         */
        public Builder setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * 分割线颜色
         *
         * @param separatorColor 分割线颜色
         * @return {@link Builder}
         */
        public Builder setSeparatorColor(String separatorColor) {
            this.separatorColor = separatorColor;
            return this;
        }

        /**
         * 蒙层背景颜色
         *
         * @param maskColor 蒙层颜色
         * @return {@link Builder}
         */
        public Builder setMaskColor(String maskColor) {
            this.maskColor = maskColor;
            return this;
        }

        /**
         * 标题颜色
         *
         * @param titleColor 标题颜色
         * @return {@link Builder}
         */
        public Builder setTitleColor(String titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        /**
         * 与控制按钮相关的事件监听
         *
         * @param listener {@link IDGDialogControlListener}
         * @return {@link Builder}
         */
        public Builder setIDGDialogControlListener(IDGDialogControlListener listener) {
            this.mIDGDialogControlListener = listener;
            return this;
        }

        /**
         * 关闭按钮点击监听
         *
         * @param onClickListener {@link View.OnClickListener}
         * @return {@link Builder}
         */
        public Builder setCloseClickListener(View.OnClickListener onClickListener) {
            this.mOnCloseClickListener = onClickListener;
            return this;
        }

        /**
         * 背景点击监听
         *
         * @param onClickListener {@link View.OnClickListener}
         * @return {@link Builder}
         */
        public Builder setBannerClickListener(View.OnClickListener onClickListener) {
            this.mOnBannerClickListener = onClickListener;
            return this;
        }

        /**
         * 弹框样式
         *
         * @param style 样式
         * @return {@link Builder}
         */
        public Builder setStyle(int style) {
            // 1 selects the banner style; the window setup still follows whether a banner image is
            // set.
            this.style = style;
            return this;
        }

        /**
         * 创建{@link DGDialogFragment}对象，传递相关参数
         *
         * @return {@link DGDialogFragment}
         */
        public DGDialogFragment build() {
            // The settings travel in the arguments so they survive recreation; the listeners are
            // not parcelled and are copied straight onto the fragment instead.
            Bundle arguments = new Bundle();
            arguments.putParcelable(DGDialogFragment.DG_DIALOG_CONFIG, new DGDialogConfig(this));
            DGDialogFragment dgDialogFragment = new DGDialogFragment();
            dgDialogFragment.setArguments(arguments);
            dgDialogFragment.mIDGDialogControlListener = this.mIDGDialogControlListener;
            dgDialogFragment.mOnBannerClickListener = this.mOnBannerClickListener;
            dgDialogFragment.mOnCloseClickListener = this.mOnCloseClickListener;
            dgDialogFragment.mPositiveControlListener = this.mPositiveControlListener;
            dgDialogFragment.mNegativeControlListener = this.mNegativeControlListener;
            return dgDialogFragment;
        }
    }

    public void setContentCharSequence(CharSequence contentCharSequence) {
        // Must be called before the view is created, because initPrompt reads this field once,
        // from onCreateView.
        this.mContentCharSequence = contentCharSequence;
    }
}
