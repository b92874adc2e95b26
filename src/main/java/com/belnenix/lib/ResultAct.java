/*
 * Shows the outcome of a verification passed in under the "result" intent extra. It puts the
 * ResultInfo message in the description and picks the status text and top icon by whether the code
 * is 0. The top-left label and the back button both close the screen.
 */
package com.belnenix.lib;

import app.liveness.core.ResultInfo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ResultAct extends BaseAct implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.a_reuslt;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The starting intent must carry a ResultInfo under "result"; without it info is null and
        // the getMessage call below throws.
        ResultInfo info = (ResultInfo) getIntent().getSerializableExtra("result");

        TextView tvLeft = (TextView) findViewById(R.id.l_top_tv_left);
        TextView tvTitle = (TextView) findViewById(R.id.l_top_tv_title);
        TextView tvStatus = (TextView) findViewById(R.id.a_result_iv_status);
        TextView tvDesc = (TextView) findViewById(R.id.a_result_tv_desc);
        Button btnBack = (Button) findViewById(R.id.a_result_btn_back);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.INVISIBLE);
        tvLeft.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        tvDesc.setText(info.getMessage());

        // Holds the resource id picked below, which becomes the top compound drawable so the icon
        // sits above the status text.
        int img;
        // 0 表示验证通过
        if (info.getCode() == 0) {
            tvStatus.setText("验证成功");
            img = R.drawable.show_success;
        } else {
            tvStatus.setText("验证失败");
            img = R.mipmap.show_fail;
        }
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, img, 0, 0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both controls share this listener, so checking the id is what tells them apart; any
        // other view is ignored.
        if (id == R.id.l_top_tv_left || id == R.id.a_result_btn_back) {
            finish();
        }
    }
}
