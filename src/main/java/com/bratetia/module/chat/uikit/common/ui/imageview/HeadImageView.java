package com.bratetia.module.chat.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bratetia.module.chat.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 头像：有本地头像图片时显示图片，否则显示默认头像
 */
public class HeadImageView extends AppCompatImageView {
    private int defaultImageResId;

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultImageResId(int resId) {
        this.defaultImageResId = resId;
        if (resId != 0) {
            setImageResource(resId);
        }
    }

    public void loadBuddyAvatar(String account) {
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        loadAvatar(userInfo == null ? null : userInfo.getAvatar());
    }

    public void loadBuddyAvatar(IMMessage message) {
        loadBuddyAvatar(message.getFromAccount());
    }

    public void loadAvatar(String url) {
        Bitmap bitmap = null;
        if (url != null && url.startsWith("file:")) {
            bitmap = BitmapFactory.decodeFile(Uri.parse(url).getPath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        }
    }
}
