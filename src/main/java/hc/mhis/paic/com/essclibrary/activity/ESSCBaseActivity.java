/*
 * Abstract base activity that sets up shared look and behaviour before a subclass's own setup.
 * onCreate asks the subclass for a layout id and sets it only if the id is positive. It then
 * copies the title, text and back-icon colour strings and the status-bar light flag from the
 * EsscSDK singleton and tints the status bar. Only after that does it call baseInit, so when the
 * SDK instance exists the colour fields are filled before subclass setup runs. The public colour
 * helpers parse those stored strings on each call. The base activity also pins the font scale to 1
 * and finishes on a first back press.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.utils.StateViewUtil;

/**
 * BaseActivity类
 * 描述:基础Activity
 */
public abstract class ESSCBaseActivity extends AppCompatActivity {

	public abstract void baseInit(Bundle savedInstanceState);
	public abstract int getLayoutId();

    /**
     * These fields stay null when EsscSDK.getInstance() returns null, because initESSCTitle
     * assigns them only inside that branch.
     */
    protected String mTitleColor;
    protected String mTextColor;
    protected String mBackIconColor;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        int resLayoutId = getLayoutId();
	    if (resLayoutId > 0) {
            setContentView(resLayoutId);
        }
        initESSCTitle();
		baseInit(savedInstanceState);
	}

	public void openActivity(Class<? extends ESSCBaseActivity> pClass) {
		openActivity(pClass, null);
	}

	public void openActivity(Class<? extends ESSCBaseActivity> pClass, Bundle pBundle) {
		Intent intent = new Intent(this, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}
	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	public void showLongToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	private void initESSCTitle(){
        try {
            // The whole step sits inside try, so an unparsable colour string is logged and
            // onCreate still goes on to baseInit.
            if (EsscSDK.getInstance()!=null){
                LogUtils.e("正常----");
                mTitleColor = EsscSDK.getInstance().getTitleColor();
                mTextColor = EsscSDK.getInstance().getTextColor();
                mBackIconColor = EsscSDK.getInstance().getBackIconColor();
                setStateLight();
            }
            if (mTitleColor != null) {
                LogUtils.e("titleColor不空----");
                StateViewUtil.setSVColor(ESSCBaseActivity.this, Color.parseColor(mTitleColor));
            }
        }catch (Exception e){
            LogUtils.e("titleError",e.toString());
        }
    }

    //状态栏白色还是黑色
    private void setStateLight(){
        // A true flag clears every system UI flag, which gives white status-bar icons. A false
        // flag sets the light-status-bar flag for dark icons.
        if(EsscSDK.getInstance().getStateLight()) {
            //设置状态栏白色字体
            getWindow().getDecorView().setSystemUiVisibility(0);
        }else {
            //设置状态栏黑色字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
    public void setTextsColor(TextView... tv){
        for (TextView textView : tv){
            textView.setTextColor(Color.parseColor(mTextColor));
        }
    }
    public void setTitleandStateColor(View titleView){
        titleView.setBackgroundColor(Color.parseColor(mTitleColor));
    }
    public void setBackIconColor(ImageView imageView,int icon){
        Drawable drawable = getResources().getDrawable(icon);
        Drawable wrap = DrawableCompat.wrap(drawable);//兼容低版本
        DrawableCompat.setTintList(wrap, ColorStateList.valueOf(Color.parseColor(mBackIconColor)));
        imageView.setImageDrawable(wrap);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a non-repeated back key press finishes the activity and is consumed. Held-key
        // repeats and all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();    //字体大小固定，不随系统字体设置缩放
        try {
            Configuration config = res.getConfiguration();
            DisplayMetrics dm = res.getDisplayMetrics();
            // If the system font scale is, for example, 1.3, the configuration is reset to 1 and
            // resources are rebuilt from it. scaledDensity then equals density, so sp sizes render
            // the same as dp.
            if (config.fontScale != 1) {
                //非默认值
                config.fontScale = 1;   //这里设置字体大小   1 为正常字体
                res = createConfigurationContext(config).getResources();
                dm.scaledDensity = dm.density * config.fontScale;
            }
        } catch (Exception e) {
            LogUtils.e("fontsize", "" + e.toString());
        }
        return res;
    }
}
