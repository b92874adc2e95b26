/*
 * Runs an image-annotation screen. onCreate reads DoodleParams from the intent, loads the bitmap
 * at params.imagePath, and puts a ControllerDoodleView in doodleContainer with a DoodleController
 * and a touch detector attached. Toolbar clicks go through onClick to selectControlView and
 * selectColorView, which set the doodle view's pen, shape and color and retint the icons. The
 * inner view subclass retints the back and forward buttons after each undo, redo, add or clear,
 * and keeps a size per pen in penSizes. Results go out through the static
 * EditCallbackHolder.listener as onSuccess, onError or onCancel, and onDestroy clears that
 * listener.
 */
package com.bratetia.module.media.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import com.blankj.utilcode.util.ImageUtils;
import com.bratetia.library.media.doodle.DoodleColor;
import com.bratetia.library.media.doodle.DoodleParams;
import com.bratetia.library.media.doodle.DoodlePen;
import com.bratetia.library.media.doodle.DoodleShape;
import com.bratetia.library.media.doodle.DoodleView;
import com.bratetia.library.media.picture.entity.LocalMedia;
import com.bratetia.library.uikit.utils.DGResource;
import com.bratetia.module.media.R;
import com.ixdario.fido.client.core.DoodleConfig;
import com.ixdario.fido.client.core.DoodleController;
import com.ixdario.fido.client.core.DoodleCallback;
import com.ixdario.fido.client.core.DoodleItem;
import com.ixdario.fido.client.core.DoodleState;
import com.ixdario.fido.client.core.EditCallbackHolder;
import com.ixdario.fido.client.core.FileUtils;
import com.ixdario.fido.client.core.PaintStyler;
import com.ixdario.fido.client.core.PenType;
import com.ixdario.fido.client.core.TouchGestureDetector;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the single click listener for the title bar, the color swatches, the tool controls and
 * the undo/redo buttons, and onClick tells them apart by id or by membership in
 * paintColorContainer.
 */
public class MediaImageEditActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * Intent extra keys read by onCreate and setupTitleBar; EXTRA_DOODLE_PARAMS is also the key
   * under which params is written to saved state.
   */
  public static final String EXTRA_DOODLE_PARAMS = "key_doodle_params";
  public static final String EXTRA_TITLE_LEFT = "key_doodle_title_left";
  public static final String EXTRA_TITLE_RIGHT = "key_doodle_title_right";
  public static final String EXTRA_STROKE_COLOR = "key_doodle_stroke_color";

  public static final int DEFAULT_STROKE_SIZE = 16;

  public ViewGroup paintColorContainer;
  public FrameLayout doodleContainer;

  public ImageView backButton;
  public ImageView forwardButton;
  public View colorDisableView;

  public DoodleView doodleView;

  /**
   * The currently highlighted swatch and tool; each is enlarged, and the previous one is reset
   * when the selection changes.
   */
  public View selectedColorView;
  public View selectedControlView;

  public DoodleParams params;

  public DoodleController doodleController;
  /**
   * Last size used by each pen; onInit fills the brush and eraser entries, and setPen updates an
   * entry whenever the pen changes while no item is being edited.
   */
  public final Map<PenType, Float> penSizes = new HashMap<>();

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.media_activity_image_edit);
    // Assumes the launching intent carries extras holding DoodleParams; every later setup step
    // reads from params.
    params = getIntent().getExtras().getParcelable(EXTRA_DOODLE_PARAMS);

    backButton = findViewById(R.id.iv_control_back);
    forwardButton = findViewById(R.id.iv_control_forward);
    colorDisableView = findViewById(R.id.v_color_disable);
    paintColorContainer = findViewById(R.id.ll_paint_color);
    doodleContainer = findViewById(R.id.fl_doodle);
    ViewGroup paintSizeContainer = findViewById(R.id.ll_paint_size);
    ViewGroup controlContainer = findViewById(R.id.ll_control);

    colorDisableView.setOnClickListener(this);
    backButton.setOnClickListener(this);
    forwardButton.setOnClickListener(this);
    // Every swatch child gets this activity as listener; onClick recognizes them later through
    // indexOfChild rather than by id.
    for (int i = 0; i < paintColorContainer.getChildCount(); i++) {
      paintColorContainer.getChildAt(i).setOnClickListener(this);
    }
    for (int i = 0; i < controlContainer.getChildCount(); i++) {
      controlContainer.getChildAt(i).setOnClickListener(this);
    }
    // With no decodable image the screen reports an error to the listener and closes; the return
    // stops setup from running on a null bitmap.
    Bitmap bitmap = ImageUtils.getBitmap(params.imagePath);
    if (bitmap == null) {
      if (EditCallbackHolder.listener != null) {
        EditCallbackHolder.listener.onError("图片资源不存在");
      }
      finish();
      return;
    }
    // The doodle view must exist before the selections below, because selectColorView calls
    // doodleView.setColor and selectControlView reads doodleView.getColor.
    setupDoodleView(bitmap);
    setupTitleBar();

    // Starts with the swatch at index 1 and the first tool control; the color is chosen first so
    // the control tint can read a DoodleColor from the view.
    selectColorView(paintColorContainer.getChildAt(1));
    selectControlView(controlContainer.getChildAt(0));

    // Palette generation runs asynchronously, and applyPalette receives the result later to style
    // the canvas frame.
    Palette.from(bitmap).generate(this::applyPalette);
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
    super.onRestoreInstanceState(savedInstanceState, persistentState);
    params = savedInstanceState.getParcelable(EXTRA_DOODLE_PARAMS);
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(EXTRA_DOODLE_PARAMS, params);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    if (EditCallbackHolder.listener != null) {
      EditCallbackHolder.listener.onCancel();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears the shared static listener when the screen is destroyed; every caller in this class
    // checks it for null before use.
    EditCallbackHolder.listener = null;
  }

  @Override
  public void onClick(View v) {
    // Tool buttons set pen and shape together, except text, which only changes the pen, and
    // iv_control_xianduan, which only changes the highlight. Back undoes one step, forward redoes
    // one item, and any other view inside the color container selects a color.
    int id = v.getId();
    if (id == R.id.iv_close || id == R.id.tv_close) {
      onBackPressed();
    } else if (id == R.id.iv_done || id == R.id.tv_done) {
      doodleView.save();
    } else if (id == R.id.iv_control_brush) {
      doodleView.setPen(DoodlePen.BRUSH);
      doodleView.setShape(DoodleShape.HAND_WRITE);
      selectControlView(v);
    } else if (id == R.id.iv_control_text) {
      doodleView.setPen(DoodlePen.TEXT);
      selectControlView(v);
    } else if (id == R.id.iv_control_arrow) {
      doodleView.setPen(DoodlePen.BRUSH);
      doodleView.setShape(DoodleShape.ARROW);
      selectControlView(v);
    } else if (id == R.id.iv_control_hollow_rect) {
      doodleView.setPen(DoodlePen.BRUSH);
      doodleView.setShape(DoodleShape.HOLLOW_RECT);
      selectControlView(v);
    } else if (id == R.id.iv_control_hollow_circle) {
      doodleView.setPen(DoodlePen.BRUSH);
      doodleView.setShape(DoodleShape.HOLLOW_CIRCLE);
      selectControlView(v);
    } else if (id == R.id.iv_control_eraser) {
      doodleView.setPen(DoodlePen.ERASER);
      doodleView.setShape(DoodleShape.HAND_WRITE);
      selectControlView(v);
    } else if (id == R.id.iv_control_xianduan) {
      selectControlView(v);
    } else if (id == R.id.iv_control_back) {
      doodleView.undo();
    } else if (id == R.id.iv_control_forward) {
      doodleView.redo(1);
    } else if (paintColorContainer.indexOfChild(v) >= 0) {
      selectColorView(v);
    }
  }

  /**
   * Always gives the doodle view a white rounded background; the dark-muted border and the
   * light-muted container background are added only when a palette arrives, falling back to black
   * and gray if the palette lacks those swatches.
   */
  private void applyPalette(Palette palette) {
    GradientDrawable strokeDrawable = new GradientDrawable();
    strokeDrawable.setCornerRadius(DGResource.dip2px(this, 3f));
    GradientDrawable backgroundDrawable = new GradientDrawable();
    backgroundDrawable.setCornerRadius(DGResource.dip2px(this, 4f));
    backgroundDrawable.setColor(Color.WHITE);
    if (palette != null) {
      strokeDrawable.setStroke(
        DGResource.dip2px(this, 2f),
        ColorStateList.valueOf(palette.getDarkMutedColor(Color.BLACK))
      );
      doodleContainer.setBackgroundColor(
        palette.getLightMutedColor(Color.GRAY)
      );
    }
    doodleView.setBackground(backgroundDrawable);
    doodleView.setForeground(strokeDrawable);
  }

  /**
   * Reads the swatch's tag as a color string for Color.parseColor, so a tag of "#00FF00" yields
   * green; a missing view, a missing tag or an unparsable tag gives red.
   */
  public final int getSelectedColor() {
    if (selectedColorView == null || selectedColorView.getTag() == null) {
      return Color.RED;
    }
    try {
      return Color.parseColor((String) selectedColorView.getTag());
    } catch (Exception e) {
      e.printStackTrace();
      return Color.RED;
    }
  }

  public final void setupDoodleView(Bitmap bitmap) {
    // The DoodleCallback sets the view's initial state in onInit and writes the result to disk in
    // onSave.
    doodleView = new ControllerDoodleView(this, bitmap, params.optimizeDrawing, new DoodleCallback() {
      @Override
      public void onInit(DoodleConfig editor) {
        // initial view
        float paintSize = Math.max(params.paintUnitSize * doodleView.getUnitSize(), 0f);
        // The size starts as paintUnitSize times the view's unit size, for example 2 × 3 = 6. If
        // that is zero or less, it falls back to paintPixelSize when positive, otherwise to the
        // view's current size.
        if (paintSize <= 0f) {
          // if auto-calculate paint size fails
          if (params.paintPixelSize > 0f) {
            paintSize = params.paintPixelSize;
          } else {
            paintSize = doodleView.getSize();
          }
        }
        doodleView.setSize(paintSize);
        doodleView.setPen(DoodlePen.BRUSH);
        doodleView.setShape(DoodleShape.HAND_WRITE);
        doodleView.setColor(new DoodleColor(params.paintColor));
        doodleView.setZoomerScale(params.zoomerScale);
        // initial state
        doodleController.setStrokeColor(params.strokeColor);
        // Seeds per-pen sizes after the setPen call above has stored its own entry, so these two
        // values win; a brush size of 6 gives an eraser size of 48.
        penSizes.put(DoodlePen.BRUSH, paintSize);
        penSizes.put(DoodlePen.ERASER, paintSize * 8);
      }

      @Override
      public void onSave(DoodleConfig editor, final Bitmap bitmap, final Runnable callback) {
        // A PNG source is saved as PNG and anything else as JPEG. An empty savePath falls back to
        // a "Doodle" folder in app-specific external storage when it is mounted, or in internal
        // files otherwise.
        String outputDirPath = params.savePath;
        ImageUtils.ImageType type = ImageUtils.getImageType(params.imagePath);
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (type == ImageUtils.ImageType.TYPE_PNG) {
          format = Bitmap.CompressFormat.PNG;
        }
        if (TextUtils.isEmpty(outputDirPath)) {
          // if output directory is empty, save the doodle to app file storage directory
          if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            // external storage is available first
            outputDirPath = getExternalFilesDir(null) + File.separator + "Doodle";
          } else {
            // otherwise, use internal storage
            outputDirPath = getFilesDir() + File.separator + "Doodle";
          }
        }
        // The file name takes the current time in milliseconds plus the extension for the chosen
        // format, giving for example <dir>/Doodle_<millis>.png.
        final String outputFilePath = outputDirPath + File.separator + "Doodle_"
          + System.currentTimeMillis()
          + "." + (format == Bitmap.CompressFormat.PNG ? "png" : "jpg");
        if (params.saveExtraCopy) {
          ImageUtils.G0(bitmap, params.extraCopyTarget, format);
        }

        // the bitmap is recycled by saving, so read its size first
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        if (ImageUtils.save(
          bitmap, outputFilePath, format, true
        )) {
          // if saving succeed, return the new image resource
          File file = FileUtils.fromPath(outputFilePath);
          LocalMedia media = new LocalMedia();
          media.setWidth(bitmapWidth);
          media.setHeight(bitmapHeight);
          media.setFileName(file.getName());
          media.setSize(file.length());
          media.setPath(file.getAbsolutePath());
          if (EditCallbackHolder.listener != null) {
            EditCallbackHolder.listener.onSuccess(media);
          }
        } else {
          // if saving fail, return error
          if (EditCallbackHolder.listener != null) {
            EditCallbackHolder.listener.onError("保存图片失败");
          }
        }
        // The screen closes and the library callback runs whether or not the save succeeded.
        finish();
        callback.run();
      }
    });
    // The listener's pen, color and size fields hold the user's drawing settings while an existing
    // item is being edited.
    doodleController = new DoodleController(doodleView, new DoodleController.DoodleListener() {
      public PenType pen = null;
      public PaintStyler color = null;
      public Float size = null;

      @Override
      public void onEditModeChanged(DoodleConfig editor, DoodleState state, boolean isEditing) {
        // Settings are captured only when the fields are null, so repeated edit-mode events cannot
        // overwrite them with an item's own settings. After that, the edited item's pen, color and
        // size are applied to the view.
        if (isEditing) {
          if (pen == null) pen = doodleView.getPen();
          if (color == null) color = doodleView.getColor();
          if (size == null) size = doodleView.getSize();
          doodleView.setEditMode(true);
          doodleView.setPen(state.getPen());
          doodleView.setColor(state.getColor());
          doodleView.setSize(state.getSize());
        } else {
          // Drawing settings are restored only once no item is still being edited. Each field is
          // then reset to null, so the next edit session captures fresh values.
          if (doodleController.getEditingItem() == null) {
            doodleView.setEditMode(false);
            if (pen != null) {
              doodleView.setPen(pen);
              pen = null;
            }
            if (color != null) {
              doodleView.setColor(color);
              color = null;
            }
            if (size != null) {
              doodleView.setSize(size);
              size = null;
            }
          }
        }
      }

      @Override
      public void onScaleChanged(DoodleConfig editor, float currentScale, float exScale) {
      }
    });
    // Touch gestures on the view go to the DoodleController, which decides between drawing and
    // item editing.
    TouchGestureDetector touchDetector = new TouchGestureDetector(getApplicationContext(), doodleController);
    doodleView.setDefaultTouchDetector(touchDetector);
    doodleView.setIsDrawableOutside(params.isDrawableOutside);
    // The view is centered horizontally with wrap-content width and full height, with 1dp padding
    // so the palette border drawn as foreground has room.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
    );
    layoutParams.gravity = Gravity.CENTER;
    int padding = DGResource.dip2px(this, 1f);
    doodleView.setPadding(padding, padding, padding, padding);
    doodleContainer.addView(doodleView, layoutParams);
    // Zoom limits come from params and are applied after the view is attached to its container.
    doodleView.setDoodleMinScale(params.minScale);
    doodleView.setDoodleMaxScale(params.maxScale);
  }

  /**
   * For each side of the title bar, a non-empty text extra shows the text and hides the icon,
   * otherwise the icon is shown. Both share the same onClick branch, so either one closes or
   * saves.
   */
  public final void setupTitleBar() {
    Bundle extras = getIntent().getExtras();
    View leftIcon = findViewById(R.id.iv_close);
    TextView leftText = findViewById(R.id.tv_close);
    View rightIcon = findViewById(R.id.iv_done);
    TextView rightText = findViewById(R.id.tv_done);

    leftIcon.setOnClickListener(this);
    leftText.setOnClickListener(this);
    rightIcon.setOnClickListener(this);
    rightText.setOnClickListener(this);

    String leftActionText = extras.getString(EXTRA_TITLE_LEFT);
    String rightActionText = extras.getString(EXTRA_TITLE_RIGHT);

    if (!TextUtils.isEmpty(leftActionText)) {
      leftText.setText(leftActionText);
      leftIcon.setVisibility(View.GONE);
      leftText.setVisibility(View.VISIBLE);
    } else {
      leftIcon.setVisibility(View.VISIBLE);
      leftText.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(rightActionText)) {
      rightText.setText(rightActionText);
      rightText.setVisibility(View.VISIBLE);
      rightIcon.setVisibility(View.GONE);
    } else {
      rightText.setVisibility(View.GONE);
      rightIcon.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Choosing the already-selected swatch does nothing. Otherwise the old swatch shrinks back, the
   * new one scales to 1.3, its color goes to the doodle view, and the active tool icon takes that
   * color unless it is the eraser or iv_control_xianduan.
   */
  public final void selectColorView(View v) {
    if (v != null && v.equals(selectedColorView)) {
      return;
    }
    if (selectedColorView != null) {
      selectedColorView.setScaleX(1);
      selectedColorView.setScaleY(1);
    }
    selectedColorView = v;
    selectedColorView.setScaleX(1.3f);
    selectedColorView.setScaleY(1.3f);
    int selectedColor = getSelectedColor();
    doodleView.setColor(new DoodleColor(selectedColor));
    if (selectedControlView != null
      && selectedControlView.getId() != R.id.iv_control_eraser
      && selectedControlView.getId() != R.id.iv_control_xianduan
    ) {
      ((ImageView) selectedControlView).setImageTintList(
        ColorStateList.valueOf(selectedColor)
      );
    }
  }

  /**
   * Reselecting the current control does nothing. Otherwise the previous control returns to normal
   * scale and the default tint, and the new one scales to 1.2.
   */
  public final void selectControlView(@NonNull View v) {
    if (v.equals(selectedControlView)) {
      return;
    }
    if (selectedControlView != null) {
      selectedControlView.setScaleX(1);
      selectedControlView.setScaleY(1);
      ((ImageView) selectedControlView).setImageTintList(
        ColorStateList.valueOf(
          ContextCompat.getColor(
            this, R.color.media_doodle_control_default
          )
        )
      );
    }
    selectedControlView = v;
    selectedControlView.setScaleX(1.2f);
    selectedControlView.setScaleY(1.2f);
    PaintStyler currentColor = doodleView.getColor();
    int color;
    // The eraser and iv_control_xianduan are tinted black. Other tools take the view's current
    // color, which is cast to DoodleColor.
    if (selectedControlView.getId() == R.id.iv_control_eraser
      || selectedControlView.getId() == R.id.iv_control_xianduan
    ) {
      color = Color.BLACK;
    } else {
      color = ((DoodleColor) currentColor).getColor();
    }
    ((ImageView) selectedControlView).setImageTintList(ColorStateList.valueOf(color));
    // colorDisableView is shown only while the eraser is the selected control.
    colorDisableView.setVisibility(
      v.getId() == R.id.iv_control_eraser ? View.VISIBLE : View.GONE
    );
  }

  /**
   * Wraps the doodle view so that history changes update the activity's undo/redo buttons, and
   * pen, color and size changes reach penSizes and the item the controller is editing.
   */
  public class ControllerDoodleView extends DoodleView {

    public ControllerDoodleView(
      Context context, Bitmap bitmap, boolean isDrawableOutside, @Nullable DoodleCallback callback
    ) {
      super(context, bitmap, isDrawableOutside, callback);
    }

    @Override
    public void clear() {
      // After clearing, no item is being edited and both history buttons show the disabled color.
      super.clear();
      doodleController.setEditingItem(null);
      ColorStateList colorStateList = ColorStateList.valueOf(
        ContextCompat.getColor(getContext(), R.color.media_doodle_control_disable)
      );
      backButton.setImageTintList(colorStateList);
      forwardButton.setImageTintList(colorStateList);
    }

    @Override
    public boolean undo() {
      // Editing ends before the undo runs. Afterwards, forward is enabled only if redo items
      // remain and back only if items remain; undoing the only item gives a disabled back and an
      // enabled forward.
      doodleController.setEditingItem(null);
      boolean result = super.undo();
      forwardButton.setImageTintList(
        ColorStateList.valueOf(
          ContextCompat.getColor(
            getContext(),
            getRedoItemCount() > 0 ? R.color.media_doodle_control_enable : R.color.media_doodle_control_disable
          )
        )
      );
      backButton.setImageTintList(
        ColorStateList.valueOf(
          ContextCompat.getColor(
            getContext(),
            getItemCount() > 0 ? R.color.media_doodle_control_enable : R.color.media_doodle_control_disable
          )
        )
      );
      return result;
    }

    @Override
    public boolean redo(int count) {
      // Applies the same enable/disable tint rule as undo, computed from the counts after the
      // redo.
      boolean result = super.redo(count);
      forwardButton.setImageTintList(
        ColorStateList.valueOf(
          ContextCompat.getColor(
            getContext(),
            getRedoItemCount() > 0 ? R.color.media_doodle_control_enable : R.color.media_doodle_control_disable
          )
        )
      );
      backButton.setImageTintList(
        ColorStateList.valueOf(
          ContextCompat.getColor(
            getContext(),
            getItemCount() > 0 ? R.color.media_doodle_control_enable : R.color.media_doodle_control_disable
          )
        )
      );
      return result;
    }

    @Override
    public void addItem(DoodleItem item) {
      // A new item may clear the redo history, so both buttons are recomputed from the counts
      // after the add.
      super.addItem(item);
      forwardButton.setImageTintList(
        ColorStateList.valueOf(
          ContextCompat.getColor(
            getContext(),
            getRedoItemCount() > 0 ? R.color.media_doodle_control_enable : R.color.media_doodle_control_disable
          )
        )
      );
      backButton.setImageTintList(
        ColorStateList.valueOf(
          ContextCompat.getColor(
            getContext(),
            getItemCount() > 0 ? R.color.media_doodle_control_enable : R.color.media_doodle_control_disable
          )
        )
      );
    }

    @Override
    public void setPen(PenType pen) {
      // The old pen is read before super so its size can be stored. When no item is being edited,
      // the old pen's size is saved and the new pen's remembered size restored; switching from a
      // size-6 brush to the eraser stores BRUSH=6 and applies the eraser's 48.
      PenType oldPen = getPen();
      super.setPen(pen);
      if (doodleController.getEditingItem() == null) {
        penSizes.put(oldPen, getSize());
        Float size = penSizes.get(pen);
        if (size != null) {
          doodleView.setSize(size);
        }
      }
      // Brush and text always get the selected swatch color, so the color returns after a switch
      // back from the eraser.
      if (pen == DoodlePen.BRUSH || pen == DoodlePen.TEXT) {
        doodleView.setColor(new DoodleColor(getSelectedColor()));
      }
    }

    @Override
    public void setColor(PaintStyler color) {
      // The pen is read before super. When a DoodleColor arrives for a colorable pen while an item
      // is being edited, the view's color, passed through copy(), is also set on that item.
      PenType pen = getPen();
      super.setColor(color);
      DoodleColor overrideColor = color instanceof DoodleColor ? (DoodleColor) color : null;
      if (overrideColor != null
        && isColorablePen(pen)
        && doodleController.getEditingItem() != null
      ) {
        doodleController.getEditingItem().setColor(getColor().copy());
      }
    }

    @Override
    public void setSize(float size) {
      // While an item is being edited, the new size is applied to it as well, so the size set in
      // onEditModeChanged also reaches the item.
      super.setSize(size);
      if (doodleController.getEditingItem() != null) {
        doodleController.getEditingItem().setSize(getSize());
      }
    }

    /**
     * The eraser, bitmap, copy and mosaic pens are treated as not colorable, so setColor never
     * pushes a color to an item edited with them.
     */
    public final boolean isColorablePen(PenType type) {
      return type != DoodlePen.ERASER
        && type != DoodlePen.BITMAP
        && type != DoodlePen.COPY
        && type != DoodlePen.MOSAIC;
    }

  }

}
