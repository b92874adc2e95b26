/*
 * Shows a location message as a title, an optional address line and a static map image, and opens
 * the map page on tap. bindContentView fills the text, then sets margins and bubble for the
 * message's side. It then formats a static-map URL from the fixed image size and the coordinates,
 * and loads it through Glide with rounded corners and a placeholder. onItemClick runs the base
 * click handling first, then routes to the map module with the address, content and coordinates.
 */
package com.bratetia.module.chat.session.viewholder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bratetia.auth.uikit.image.RoundedCornersTransform;
import com.bratetia.library.router.impl.DGRouter;
import com.bratetia.library.uikit.utils.DGResource;
import com.bratetia.module.base.constant.PageKey;
import com.bratetia.module.chat.R;
import com.bratetia.module.chat.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.util.Locale;

/**
 * 地址消息展示Item
 */
public class MsgViewHolderLocation extends MsgViewHolderBase {
    /**
     * Pixel sizes are computed once per holder. They feed both the URL's size parameter and
     * Glide's override, so the requested image and the decoded bitmap have the same size.
     */
    private final int width = DGResource.dip2px(211f);
    private final int height = DGResource.dip2px(95f);

    /**
     * Takes, in order, two %d values for width and height, then latitude and longitude, which %s
     * renders in their default Double string form.
     */
    private static final String STATIC_MAP_URL_FORMAT = "https://staticmap.example/api/r/transerv/open/ws/staticmap/v2/?zoom=16&size=%d*%d&maptype=roadmap&markers=size:large|color:red|%s,%s";

    private TextView tvAddress;

    private TextView tvTitle;

    private ImageView ivLocation;

    @Override
    public void bindContentView() {
        final LocationAttachment attachment = (LocationAttachment) message.getAttachment();

        // The title falls back to "位置" when the attachment has no address. The second line shows
        // the message content and is hidden when that is empty.
        tvTitle.setText(TextUtils.isEmpty(attachment.getAddress()) ? "位置" : attachment.getAddress());
        tvAddress.setText(message.getContent());
        tvAddress.setVisibility(TextUtils.isEmpty(message.getContent()) ? View.GONE : View.VISIBLE);
        ViewGroup.MarginLayoutParams messageStateParams = (ViewGroup.MarginLayoutParams) flMessageState.getLayoutParams();
        ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        // Same side rules as the other bubbles, but with a 20dp gap instead of 48dp. While sending
        // or after failure, both margins are zeroed and the state indicator gets 22dp.
        if (isReceivedMessage()) {
            containerParams.setMarginStart(0);
            containerParams.setMarginEnd(DGResource.dip2px(20f));
            contentContainer.setBackgroundResource(leftBackground());
            messageStateParams.setMarginStart(DGResource.dip2px(6f));
        } else {
            if (message.getStatus() == MsgStatusEnum.sending || message.getStatus() == MsgStatusEnum.fail) {
                containerParams.setMarginEnd(0);
                containerParams.setMarginStart(0);
                messageStateParams.setMarginStart(DGResource.dip2px(22f));
            } else {
                containerParams.setMarginStart(DGResource.dip2px(20f));
                containerParams.setMarginEnd(0);
            }
            contentContainer.setBackgroundResource(rightBackground());
        }
        // The default locale is passed to String.format, so the %d width and height use that
        // locale's digits.
        String url = String.format(Locale.getDefault(), STATIC_MAP_URL_FORMAT, width, height, attachment.getLatitude(), attachment.getLongitude());
        // The same 3dp radius is applied to all four corners, and the transform is given
        // CENTER_CROP to match the options below.
        float radius = DGResource.dip2px(3f);
        RoundedCornersTransform transform = new RoundedCornersTransform(radius, radius, radius, radius, ImageView.ScaleType.CENTER_CROP);
        RequestOptions options = new RequestOptions()
                .override(width, height)
                .centerCrop();
        options = options.transform(transform);
        // One drawable serves as both placeholder and error image, so a failed map load still
        // leaves a sized image in place.
        options = options.placeholder(R.drawable.chat_msg_location_placeholder).error(R.drawable.chat_msg_location_placeholder);
        Glide.with(context)
                .asBitmap()
                .apply(options)
                .load(url)
                .into(ivLocation);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void inflateContentView() {
        tvTitle = view.findViewById(R.id.tv_title);
        tvAddress = view.findViewById(R.id.tv_address);
        ivLocation = view.findViewById(R.id.iv_location);
    }

    @Override
    public void onItemClick() {
        super.onItemClick();
        LocationAttachment attachment = (LocationAttachment) message.getAttachment();
        // The map page gets scale 15, one step below the zoom of 16 in the static image. "name"
        // receives the attachment address and "address" receives the message content.
        DGRouter.with(context)
                .host(PageKey.Map.INSTANCE.getModule())
                .path("activity_map_tx")
                .putInt("scale", 15)
                .putString("name", attachment.getAddress())
                .putString("address", message.getContent())
                .putDouble("latitude", attachment.getLatitude())
                .putDouble("longitude", attachment.getLongitude())
                .forward();
    }

    public MsgViewHolderLocation(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.chat_adapter_message_item_location;
    }

    @Override
    public int leftBackground() {
        return R.drawable.chat_bubble_other;
    }

    @Override
    public int rightBackground() {
        return R.drawable.chat_bubble_file_right;
    }
}
