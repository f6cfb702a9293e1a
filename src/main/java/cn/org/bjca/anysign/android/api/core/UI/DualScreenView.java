/*
 * Hosts an edit field that collects signature images as inline spans, with a centred row of two
 * handwriting pads below it. Each pad reports a pen-down through a touch listener and a finished
 * capture through a finish callback. Both go to switchToFirst or switchToSecond, which record the
 * pad in use in touchState. When a pad finishes, or the user touches the other pad after using it,
 * that pad's bitmap is cropped to its ink bounds, scaled to pageConfig.second pixels high and
 * posted to a Handler, followed by a message that clears the pad. The Handler inserts the image
 * into the edit field, and getBitmap2 tiles all inserted images into rows of pageConfig.third.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.UI.Interface.DipAdjustable;
import cn.org.bjca.anysign.android.api.core.UI.Interface.SignatureApi;

import java.lang.ref.WeakReference;

/** 双屏签名视图 */
public final class DualScreenView extends LinearLayout implements
		SignatureApi, DipAdjustable {
	/** 插入签名图片 */
	private static final int FIRST_SCREEN_MSG = 1;

	/** 释放第一屏 */
	private static final int SECOND_SCREEN_MSG = 2;

	/** 释放第二屏 */
	private static final int CLEAR_MSG = 3;

	private static final int RELEASE_MSG = 4;

	/** 系统状态：第一屏 */
	private static final int STATE_FIRST = 1;

	/** 系统状态：第二屏 */
	private static final int STATE_SECOND = 2;

	/** 系统状态：无状态 */
	private static final int STATE_NONE = 0;

	/** 临时消息交换中心 */
	private static Handler handler;

	/** 裁剪签名时左右留出的总边距 */
	private static final int FACE_WIDTH = 8;

	/** 状态机：设置当前手写是第一屏还是第二屏 */
	private int touchState = STATE_NONE;

	/** 签名配置管理器 */
	private ConfigManager config;

	/** 布局参数 */
	private ViewGroup.LayoutParams layoutParams;

	/** 关联的应用上下文环境 */
	private Context context;

	private int firstWidth;

	private int secondWidth;

	/** 手写板A：第一屏 */
	private DoodleView firstDoodle;

	/** 手写板B：第二屏 */
	private DoodleView secondDoodle;

	/** 笑脸式编辑框 */
	private FaceEditText editor;

	/** 手写板的尺寸参数 */
	private int firstSpanWidth;

	/** 手写板的尺寸参数 */
	private int secondSpanWidth;

	/**
	 * 签名版面配置：second为签名图片缩放后的高度，third为每行签名个数
	 */
	private SignatureApi.Checks pageConfig;

	/** 签名标识 */
	private String label;

	/** 构造函数 */
	private DualScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 构造函数 */
	public DualScreenView(Context context,
			ViewGroup.LayoutParams layoutParams, ConfigManager config,
			String label, SignatureApi.Checks page) throws Throwable {
		super(context);
		this.layoutParams = layoutParams;
		this.context = context;
		this.config = config;

		// A per-row count of zero or less, or above 99, becomes 99. This writes into the caller's
		// Checks object, and it keeps the modulo in getBitmap2 from ever dividing by zero.
		if (page.third <= 0 || page.third > 99) {
			page.third = 99;
		}
		this.pageConfig = page;
		// buildLayout reads layoutParams, context and config, so they must be assigned before this
		// call.
		this.buildLayout();
	}

	/**
	 * 根据手写板给出的裁剪区域,取出bitmap中对应区域并按配置高度缩放
	 * @param bitmap Bitmap
	 * @param clip Rect
	 * @return Bitmap
	 */
	private Bitmap cropBitmap(Bitmap bitmap, Rect clip) {
		Bitmap ret = null;
		if (bitmap != null) {
			/* 解析签名页面配置和获取手写图板的位图 */
			SignatureApi.Checks page = this.pageConfig;

			int bmpHeight = bitmap.getHeight(), bmpWidth = bitmap.getWidth();

			/* 创建需要的变换矩阵 */
			Matrix m = new Matrix();

			// Widens the crop by FACE_WIDTH/2 on each side, clamped at the left edge. For example,
			// clip 10..60 gives startX 6 and width 58, while clip 2..40 gives startX 0 and width
			// 46.
			int startX = Math.max(clip.left - FACE_WIDTH / 2, 0), bmpNeedWidth = clip
					.width()
					+ FACE_WIDTH;

			// If the widened strip would run past the right edge, it falls back to the exact clip.
			// For example, in a 200-wide bitmap, clip 190..200 would need 186+18=204, so startX
			// becomes 190 and width 10. The strip always spans the full bitmap height.
			if (startX + bmpNeedWidth > bmpWidth) {
				startX = clip.left;
				bmpNeedWidth = clip.width();
			}

			// A strip with zero width yields null, so the caller may post a null bitmap.
			if (bmpNeedWidth > 0) {
				ret = Bitmap.createBitmap(bitmap, startX, 0, bmpNeedWidth,
						bmpHeight);

				// Scales uniformly so the height becomes page.second. For example, a 58x300 strip
				// with second 60 uses fraction 0.2 and becomes about 12x60.
				float fraction = ((float) page.second) / bmpHeight;

				m.postScale(fraction, fraction);
				ret = Bitmap.createBitmap(ret, 0, 0, ret.getWidth(), ret
						.getHeight(), m, true);
			}
		}

		return ret;
	}

	/**
	 * Builds the view tree from top to bottom. The edit field takes three fifths of the usable
	 * height and the pad row two fifths, where the usable height is the layout height minus the
	 * edit background's nine-patch top and bottom padding. layoutParams.width and height enter
	 * this arithmetic directly, so they must be concrete pixel sizes. It also creates the shared
	 * Handler, so it must run on a thread that has a Looper.
	 */
	private void buildLayout() throws Throwable {
		Context context = this.context;
		ViewGroup.LayoutParams layoutParams = this.layoutParams;
		Rect padding = new Rect();
		ConfigManager config = this.config;

		/* 读取编辑框的边框 */
		Drawable bg = config.getTwoScreenEditBg();
		// Only a nine-patch background contributes padding; any other drawable leaves the padding
		// Rect at zero.
		if (bg instanceof NinePatchDrawable) {
			NinePatchDrawable npd = (NinePatchDrawable) bg;
			npd.getPadding(padding);
		}

		/* 设置外观布局 */
		this.setLayoutParams(layoutParams);
		this.setOrientation(VERTICAL);

		/* 先计算出尺寸信息 */
		int measureHeight = layoutParams.height - padding.top - padding.bottom, measureWidth = layoutParams.width;
		/* 两个小方框的大小及位置 */
		int height = (measureHeight << 1) / 5;

		/* 根据宽度与方框大小之间的比例决定下面的宽度情况 */
		float ratio = measureWidth / (float) height;
		// Ratio is width over pad height, so full-height pads are used only when the width holds
		// two of them.
		if (ratio >= 2) {
			// For a 600x500 layout with no padding, the pad height is 200 and the ratio is 3, so
			// both span widths are 200. A 300-wide layout gives a ratio of 1.5, so each span width
			// is 150.
			this.firstSpanWidth = height;
			this.secondSpanWidth = height;
		} else {
			this.firstSpanWidth = measureWidth >> 1;
			this.secondSpanWidth = this.firstSpanWidth;
		}

		/* 第一屏手写板 */
		this.firstDoodle = new DoodleView(context, config,
				this.firstSpanWidth, this.secondSpanWidth, false, 1, true);
		this.firstDoodle
				.setBackgroundDrawable(config.getTwoScreenDoodleFrame());

		/* 第二屏手写板 */
		this.secondDoodle = new DoodleView(context, config,
				this.firstSpanWidth, this.secondSpanWidth, false, 1, true);
		this.secondDoodle
				.setBackgroundDrawable(config.getTwoScreenDoodleFrame());

		/* 两个手写板之间的间隔 */
		LinearLayout spacing = new LinearLayout(context);
		// A fixed 20-pixel gap separates the two pads inside the centred row.
		spacing.setLayoutParams(new LinearLayout.LayoutParams(20,
				LinearLayout.LayoutParams.FILL_PARENT));

		/* 相对布局管理器，用于手写板整体居中 */
		RelativeLayout layout = new RelativeLayout(context);
		// The row is as wide as the whole view and as tall as the pad height, and the pads are
		// centred within it.
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				layoutParams.width, height));

		LinearLayout scrollBox = new LinearLayout(context);
		RelativeLayout.LayoutParams spaceLayout = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		spaceLayout.addRule(RelativeLayout.CENTER_IN_PARENT, -1); // 将控件显示到相对布局的中心
		scrollBox.setLayoutParams(spaceLayout);
		scrollBox.setOrientation(HORIZONTAL);
		scrollBox.addView(this.firstDoodle);
		scrollBox.addView(spacing);
		scrollBox.addView(this.secondDoodle);

		layout.addView(scrollBox);

		/* 设置回调函数 */
		this.firstDoodle.setFinishListener(new FirstScreenCallback(this));
		this.secondDoodle.setFinishListener(new SecondScreenCallback(this));
		// A pen-down on a pad switches state to that pad, and its finish callback flushes it. Both
		// kinds of listener call the synchronized switch methods on this view.
		this.firstDoodle.setOnTouchListener(new FirstTouchListener(this));
		this.secondDoodle.setOnTouchListener(new SecondTouchListener(this));

		/* 编辑区域 */
		this.editor = new FaceEditText(context);
		FaceEditText editText = this.editor;
		editText.setBackgroundDrawable(bg);
		editText.setTextSize(editText.getTextSize() + 23);
		editText.setHorizontallyScrolling(false);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				layoutParams.width, measureHeight * 3 / 5);
		editText.setLayoutParams(llp);
		// Estimates glyphs per line as width plus FACE_WIDTH, divided by text size plus
		// FACE_WIDTH, truncated. For example, width 600 and text size 40 give 608/48 = 12.
		editText.setWordsPerLine((int) ((llp.width + FACE_WIDTH)
				/ (editText.getTextSize() + FACE_WIDTH)));

		// handler is static, so each built view replaces it, and later posts from any instance
		// reach the view built last. It is bound to the calling thread's Looper.
		handler = new MessageHandler(this);

		/* 由上到下依次是编辑框，手写板 */
		this.addView(editText);
		this.addView(layout);
	}

	/** 发送bitmap消息 */
	private static void postBitmap(Bitmap bitmap) {
		// The message obj carries the cropped bitmap, which may be null. insertFace runs later on
		// the handler's thread, not inside this call.
		Message msg = handler.obtainMessage();
		msg.what = FIRST_SCREEN_MSG;
		msg.obj = bitmap;
		handler.sendMessage(msg);
	}

	/**
	 * 贴上状态标签，【第一屏】
	 * @param softSwitch boolean
	 */
	final synchronized void switchToFirst(boolean softSwitch) {
		// Finishing on the pad already in use flushes it and resets state to none. A later finish
		// callback while state is none posts nothing and only sets state to its pad.
		if ((this.touchState == STATE_FIRST) && softSwitch) {
			Rect clip = new Rect();
			Bitmap bitmap = this.firstDoodle.getBitmap();
			this.firstDoodle.getSignatureBounds(clip);
			postBitmap(bitmap != null ? this.cropBitmap(bitmap, clip) : bitmap);
			// The insert message is queued before the clear message, and the handler processes
			// them in order, so the image is added before the pad is cleared.
			postReleaseFirst();
			this.touchState = STATE_NONE;
		} else {
			// A pen-down here while the second pad was in use flushes the second pad first. A
			// repeat pen-down on this pad only sets state to first.
			if (this.touchState == STATE_SECOND) {
				Rect clip = new Rect();
				this.secondDoodle.resetBounds();
				Bitmap bitmap = this.secondDoodle.getBitmap();
				this.secondDoodle.getSignatureBounds(clip);
				postBitmap(bitmap != null ? this.cropBitmap(bitmap, clip)
						: bitmap);
				postReleaseSecond();
			}
			this.touchState = STATE_FIRST;
		}
	}

	/**
	 * 将签名图片作为图片span插入编辑框
	 * @param bitmap Bitmap
	 */
	private void insertFace(Bitmap bitmap) {
		FaceEditText hackedEditor = this.editor;
		SignImageSpan sis = new SignImageSpan(this.context, bitmap);
		SpannableString spannableString = new SpannableString("face");
		int length = hackedEditor.length();
		int cursorIndex = hackedEditor.getSelectionStart();
		Editable edit_text = hackedEditor.getEditableText();
		/* 光标不在文本中间时，追加到末尾 */
		if (cursorIndex < 0 || cursorIndex >= hackedEditor.length()) {
			// Each image span occupies the four characters of "face", so dividing the length by 4
			// gives the ordinal of the appended image. For example, length 12 holds three images
			// and the new one gets index 3.
			sis.spanIndex = (length / 4);
			/* 将此对象加入到Span中 */
			spannableString.setSpan(sis, 0, 4,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			hackedEditor.appendSpan(spannableString);
		} else {
			// Inserting at cursor 4 in a 12-character text gives index 1, and the loop shifts
			// existing indices 1 and 2 to 2 and 3, so the ordinals stay unique and ordered. This
			// relies on the text holding only four-character image runs.
			sis.spanIndex = (cursorIndex / 4);
			SignImageSpan[] spans = edit_text.getSpans(0, edit_text.length(),
					SignImageSpan.class);
			for (int i = 0; i < spans.length; i++) {
				if (spans[i].spanIndex >= sis.spanIndex) {
					spans[i].spanIndex += 1;
				}
			}
			spannableString.setSpan(sis, 0, 4,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			hackedEditor.insertSpan(cursorIndex, spannableString);
		}
	}

	/**
	 * 贴上状态标签，【第二屏】
	 * @param softSwitch boolean
	 */
	final synchronized void switchToSecond(boolean softSwitch) {
		// Mirrors switchToFirst with the pads swapped. A finish on the second pad flushes it, and
		// a pen-down here flushes the first pad if it was in use.
		if ((this.touchState == STATE_SECOND) && softSwitch) {
			Rect clip = new Rect();
			Bitmap bitmap = this.secondDoodle.getBitmap();
			this.secondDoodle.getSignatureBounds(clip);
			postBitmap(bitmap != null ? this.cropBitmap(bitmap, clip) : bitmap);
			postReleaseSecond();
			this.touchState = STATE_NONE;
		} else {
			if (this.touchState == STATE_FIRST) {
				Rect clip = new Rect();
				this.firstDoodle.resetBounds();
				Bitmap bitmap = this.firstDoodle.getBitmap();
				this.firstDoodle.getSignatureBounds(clip);
				postBitmap(bitmap != null ? this.cropBitmap(bitmap, clip)
						: bitmap);
				postReleaseFirst();
			}
			this.touchState = STATE_SECOND;
		}
	}

	/** 发送消息，释放第一屏 */
	private static void postReleaseFirst() {
		Message msg = handler.obtainMessage();
		msg.what = SECOND_SCREEN_MSG;
		handler.sendMessage(msg);
	}

	/** 发送消息，释放第二屏 */
	private static void postReleaseSecond() {
		Message msg = handler.obtainMessage();
		msg.what = CLEAR_MSG;
		handler.sendMessage(msg);
	}

	/**
	 * Called on the handler's thread for SECOND_SCREEN_MSG, after the first pad's image has been
	 * inserted.
	 */
	private void releaseFirst() {
		if (this.firstDoodle != null) {
			this.firstDoodle.clear();
		}
	}

	private void releaseSecond() {
		if (this.secondDoodle != null) {
			this.secondDoodle.clear();
		}
	}

	@Override
	public final void adjustViewDip() {

	}

	/** 始终视为空 */
	@Override
	public final boolean isEmpty() {
		return true;
	}

	/** 将编辑框中的所有签名图片按行拼接为一张位图 */
	@Override
	public final Bitmap getBitmap2() {
		Bitmap bmp = null;
		FaceEditText hackedEditor = this.editor;
		Editable edit_text = hackedEditor.getEditableText();
		SignImageSpan spans[] = edit_text.getSpans(0, edit_text.length(),
				SignImageSpan.class);
		SignImageSpan tempSpan;
		int i, j;

		// Puts the spans into ascending spanIndex order, which is the order their images sit in
		// the text.
		for (i = 0; i < spans.length; i++) {
			for (j = i; j < spans.length; j++) {
				if (spans[j].spanIndex < spans[i].spanIndex) {
					tempSpan = spans[i];
					spans[i] = spans[j];
					spans[j] = tempSpan;
				}
			}
		}
		Paint mPaint = new Paint(Paint.DITHER_FLAG);
		int height = 0;
		int bitmap_left = 0;
		int bitmap_top = 0;

		/* 每行签名个数 */
		short blockWithTriple = (short) this.pageConfig.third;

		// 对所有的bitmap进行重组，生成最终bitmap
		for (i = 0; i < spans.length; i++) {
			// The first span sets the starting canvas and the row height, and every later row
			// reuses that height.
			if (bmp == null) {
				bmp = ((BitmapDrawable) spans[i].getDrawable()).getBitmap();
				if (bmp == null){
					return null;
				}
				height = bmp.getHeight();
			} else {
				Bitmap bitmap = ((BitmapDrawable) spans[i].getDrawable())
						.getBitmap();

				// 每行排满后另起一行画
				if (i % blockWithTriple == 0) {
					// A span whose position is a multiple of the per-row count starts a new row:
					// the canvas grows by one row height and the image goes at its left edge. For
					// example, with third 2 and three 50x60 images, the third image lands at
					// (0,60) on a 100x120 canvas.
					Bitmap b = Bitmap.createBitmap(bmp.getWidth(), bmp
							.getHeight()
							+ height, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas();
					canvas.setBitmap(b);

					canvas.drawBitmap(bmp, 0, 0, mPaint);
					canvas.drawBitmap(bitmap, 0, bmp.getHeight() + 0, mPaint);
					bmp = b.copy(Bitmap.Config.ARGB_8888, true);

					bitmap_top += height;
					bitmap_left = bitmap.getWidth(); // 下一个签名从此水平位置向后画
				} else if (bitmap_top != 0) {
					// Later-row images are drawn at bitmap_left, bitmap_top into a copy of the
					// same size, so the canvas keeps the width set by the first row.
					Bitmap b = bmp.copy(Bitmap.Config.ARGB_8888, true);
					Canvas canvas = new Canvas();
					canvas.setBitmap(b);
					canvas.drawBitmap(bitmap, bitmap_left, bitmap_top, mPaint);
					bitmap_left += bitmap.getWidth();
					bmp = b.copy(Bitmap.Config.ARGB_8888, false);
				} else {
					// 第一行签名
					Bitmap b = Bitmap.createBitmap(bmp.getWidth()
							+ bitmap.getWidth(), bmp.getHeight(),
							Bitmap.Config.ARGB_8888);

					// While still in the first row, the canvas widens by each new image's width
					// and the image is appended at the right edge.
					Canvas canvas = new Canvas();
					canvas.setBitmap(b);
					canvas.drawBitmap(bmp, 0, 0, mPaint);
					canvas.drawBitmap(bitmap, bmp.getWidth() + 0, bitmap_top,
							mPaint);
					bitmap_left += bitmap.getWidth(); // 下一个签名从此水平位置向后画
					bmp = b.copy(Bitmap.Config.ARGB_8888, false);
				}
			}
		}
		// The result is null when the editor holds no image spans.
		return bmp;
	}

	@Override
	public final void save() {
		// not supported
	}

	@Override
	public final void destroy() {
	}

	@Override
	public final void clear() {
		// not supported
	}

	@Override
	public final void release() {
		// not supported
	}

	/**
	 * Holds the view weakly so queued messages do not keep it alive; once the view is collected,
	 * its messages are dropped. FIRST_SCREEN_MSG inserts an image, while SECOND_SCREEN_MSG and
	 * CLEAR_MSG clear the first and second pad.
	 */
	static final class MessageHandler extends Handler {
		private WeakReference<DualScreenView> viewRef;

		MessageHandler(DualScreenView master) {
			this.viewRef = new WeakReference<DualScreenView>(master);
		}

		@Override
		public final void handleMessage(Message msg) {
			if (msg != null) {
				DualScreenView view = null;
				switch (msg.what) {
				case FIRST_SCREEN_MSG:
					view = this.viewRef.get();
					if (view != null) {
						view.insertFace((Bitmap) msg.obj);
					}
					break;

				case SECOND_SCREEN_MSG:
					view = this.viewRef.get();
					if (view != null) {
						view.releaseFirst();
					}
					break;

				case CLEAR_MSG:
					view = this.viewRef.get();
					if (view != null) {
						view.releaseSecond();
					}
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		}
	}

}
