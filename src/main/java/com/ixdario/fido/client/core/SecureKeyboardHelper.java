/*
 * Runs an in-app keyboard for EditText input. The constructor loads the keyboard layout and the
 * two eye icons into the given KeyboardView. bindEditTexts keeps the system soft keyboard from
 * opening on each bound field. On touch it hides the system input method, sets the special -3 key
 * for the field's input type, installs a SecureKeyActionListener for that field, and slides the
 * keyboard in. hide slides it back by hiddenOffset and then sets it GONE. keyboardShown stops
 * either animation from repeating.
 */
package com.ixdario.fido.client.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import cn.obdavio.sdk.wiiauth.R;
import cn.obdavio.sdk.wiiauth.widget.RzmEditText;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import internal.internal.internal.internal.context.AppContextHolder;

public class SecureKeyboardHelper {
    public final KeyboardView keyboardView;
    public final Keyboard keyboard;
    /**
     * Set on every touch-down and cleared in hide, even when no animation ran.
     */
    public boolean keyboardShown;
    /**
     * Never assigned in this class, so it stays 0 unless other code sets it. At 0 the slide
     * animations do not move the view.
     */
    public int hiddenOffset;
    public final Drawable eyeOpenIcon;
    public final Drawable eyeCloseIcon;

    /**
     * Chooses between the open and closed eye icons on the -3 key.
     */
    public boolean textVisible;
    public final List<KeyEditBinding> bindings = new ArrayList<>();

    public SecureKeyboardHelper(KeyboardView kView){
        keyboardView = kView;
        Context context = kView.getContext();
        eyeOpenIcon = ContextCompat.getDrawable(context, R.drawable.wa_keyboard_eye_open);
        eyeCloseIcon = ContextCompat.getDrawable(context, R.drawable.wa_keyboard_eye_close);

        keyboard = new Keyboard(context, R.xml.wa_keyboard);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);

    }

    public void hide() {
        // Nothing animates when the keyboard is already hidden. The view only becomes GONE once
        // the animation ends.
        if(keyboardShown){
            ObjectAnimator oAnimator = ObjectAnimator.ofFloat(keyboardView, "translationY", 0, hiddenOffset);
            oAnimator.setDuration(300);
            oAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) { }
                @Override
                public void onAnimationEnd(Animator animation) {
                    keyboardView.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationCancel(Animator animation) { }
                @Override
                public void onAnimationRepeat(Animator animation) { }
            });
            oAnimator.start();
        }
        keyboardShown = false;
    }

    /**
     * Changes only the first key whose code is -3. Type 11 gets the eye icon that matches
     * textVisible, 12 the label "完成", and 10 "X". Any other type leaves the key as it is.
     */
    public final void updateEyeKey(int inputType){
        for(Keyboard.Key key: keyboard.getKeys()){
            if (key.codes[0] == -3){
                // 根据输入类型切换 -3 键的图标或文字
                switch (inputType){
                    case 11:
                        key.icon = textVisible?this.eyeOpenIcon:this.eyeCloseIcon;
                        key.label = null;
                        break;
                    case 12:
                        key.icon = null;
                        key.label = "完成";
                        break;
                    case 10:
                        key.icon = null;
                        key.label = "X";
                        break;
                }
                // Setting the keyboard again makes the view redraw the changed key.
                this.keyboardView.setKeyboard(keyboard);
                break;
            }
        }
    }

    /**
     * 将输入框绑定到安全键盘
     * @param bindings 指定输入框绑定指定功能
     */
    public void bindEditTexts(KeyEditBinding... bindings) {
        // break ends the whole loop, so a null binding or a null EditText also skips every binding
        // after it.
        for (KeyEditBinding binding : bindings) {
            if(null == binding){
                break;
            }
            final EditText editText = binding.editText;
            if(null == editText){
                break;
            }
            // 获取焦点时不弹出系统软键盘
            try {
                // Calls setShowSoftInputOnFocus(false) so that focus does not bring up the system
                // keyboard. If the call fails, the error is only printed and the field is still
                // bound.
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v.getId() == editText.getId()) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // hide system input method
                            InputMethodManager im = (InputMethodManager) AppContextHolder.getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            im.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                            // 密码输入时记录当前是否显示明文
                            final int inputType = binding.inputType;
                            // For type 11, an RzmEditText always starts hidden. Any other field
                            // counts as visible unless its input type is exactly text|password, so
                            // a visible-password variation counts as visible.
                            if(inputType == 11){
                                if(binding.editText instanceof RzmEditText){
                                    textVisible = false;
                                } else {
                                    textVisible = (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) != binding.editText.getInputType();
                                }
                            }
                            updateEyeKey(inputType);
                            // A new listener is installed on each touch and replaces the old one,
                            // so key events go to the field touched last.
                            keyboardView.setOnKeyboardActionListener(
                                    new SecureKeyActionListener(SecureKeyboardHelper.this, binding, inputType));

                            // Slides in only when not already shown, so repeated touches do not
                            // restart the animation.
                            if(!keyboardShown){
                                ObjectAnimator oAnimator = ObjectAnimator.ofFloat(keyboardView, "translationY", hiddenOffset, 0);
                                oAnimator.addListener(new KeyboardShowListener(SecureKeyboardHelper.this));
                                oAnimator.setDuration(300).start();
                            }
                            keyboardShown = true;
                        }
                    }
                    // Returning false lets the EditText still handle the touch for focus and
                    // cursor placement.
                    return false;
                }
            });
            this.bindings.add(binding);
        }
    }

    /**
     * Sets the flag on the given helper, which must be non-null, and returns the same value.
     */
    public static boolean setTextVisible(SecureKeyboardHelper helper, boolean visible) {
        helper.textVisible = visible;
        return visible;
    }

    /**
     * Pairs a field with its input type code. The constructor leaves listener null.
     */
    public static class KeyEditBinding {
        public EditText editText;
        public BindingListener listener;
        public int inputType;
        public KeyEditBinding(EditText editText, int inputType){
            this.editText = editText;
            this.inputType = inputType;
        }
        public interface BindingListener {
        }
    }
}
