package com.bratetia.module.chat.uikit.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.bratetia.module.chat.databinding.ChatViewLineControllerBinding;

/**
 * 设置页的一行：名称，右侧为开关或内容与箭头
 */
public class LineControllerView extends LinearLayout {
    private final ChatViewLineControllerBinding binding;

    public LineControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ChatViewLineControllerBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setName(CharSequence name) {
        binding.name.setText(name);
    }

    /**
     * 开关行：不显示内容与箭头
     */
    public void setSwitch(boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        binding.btnSwitch.setOnCheckedChangeListener(null);
        binding.btnSwitch.setVisibility(View.VISIBLE);
        binding.rightArrow.setVisibility(View.GONE);
        binding.btnSwitch.setChecked(checked);
        binding.btnSwitch.setOnCheckedChangeListener(listener);
    }

    /**
     * 跳转行：显示箭头，点击整行
     */
    public void setNavigation(OnClickListener listener) {
        binding.btnSwitch.setVisibility(View.GONE);
        binding.rightArrow.setVisibility(View.VISIBLE);
        setOnClickListener(listener);
    }
}
