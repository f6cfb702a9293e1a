/*
 * Keeps one shared instance that tracks the display metrics of a bound Context and serves UI
 * images and config values stored as entries inside zip-packed assets. getInstance(Context)
 * creates or rebinds the instance and calls refreshDisplayMetrics, which puts the screen into one
 * of three size classes and derives the dp scale and bitmap decode options from the density. The
 * drawable loaders read a named entry from XSS.data or XSSP.data, decode it with or without
 * density scaling depending on the size class, and keep the result in drawableCache under the
 * entry name through soft references. saveContext and restoreContext swap the bound Context and
 * set needsReconfig, so the next getInstance() or checkNeedReConfig refreshes the metrics. The
 * conversion helpers turn dp into pixels using dpToPixelScale and screenSize, so they reflect the
 * most recent refresh.
 */
package cn.org.bjca.anysign.android.api.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 用来管理资源，包括图片等
 * 
 */
public class ConfigManager {

	/**
	 * 当前SDK的上下文
	 */
	private Context context;

	/**
	 * 当前SDK的savedContext
	 */
	private Context savedContext;
	
	/**
	 * 恢复Context后需要重新初始化ConfigManager
	 */
	private boolean needsReconfig = false;

	/**
	 * 需要修改密度为160dpi来进行图片解析
	 */
	private BitmapFactory.Options decodeOptions;
	
	/**
	 * individual and supersign bg resource file
	 */
	private static final String SINGLE_BACKGROUND_SMALL_PNG = "single_background_small.png";
	/**
	 * These names are entry names inside an asset zip and also serve as the drawableCache keys.
	 */
	private static final String MULTIPLE_BACKGROUND_PNG = "multiple_background.png";
	private static final String TEXT_BG_PNG = "text_bg.png";
	private static final String MULTIPLE_BACKGROUND_SCROLL_PNG = "multiple_background_scroll.png";
	
	/**
	 * configuration file
	 */
	private static final String CONFIG_FILE_NAME = "XSS.config";
	
    /**
     * 签名的资源图片：橡皮，签字笔，确定，取消，清除。
     */
	private static final String ERASER_PNG = "eraser.png";
	private static final String PEN_PNG = "pen.png";
	private static final String OK_PNG = "ok.png";
	private static final String CANCEL_PNG = "cancel.png";
	private static final String CLEAR_PNG = "clear.png";
	
	/**
     * 签名的按下资源图片：橡皮，签字笔，确定，取消，清除。
     */
	private static final String ERASER_PRESSED_PNG = "eraser_pressed.png";
	private static final String PEN_PRESSED_PNG = "pen_pressed.png";
	private static final String OK_PRESSED_PNG = "ok_pressed.png";
	private static final String CANCEL_PRESSED_PNG = "cancel_pressed.png";
	private static final String CLEAR_PRESSED_PNG = "clear_pressed.png";

	/**
	 * 手写板边框
	 */
	private static final String DOODLE_FRAME_PNG = "doodle_frame.png";
	private static final String AA_ROUND_PEN_CAP_PNG = "aa_round_pen_cap.png";

	/**
	 * 屏幕尺寸类型
	 */
	public static final int SCREEN_SIZE_5_5_INCH = 0;
	/**
	 * The size classes are ordered from small to large, and the code relies on that order: "<=
	 * SCREEN_SIZE_7_INCH" means 7 inch or smaller.
	 */
	public static final int SCREEN_SIZE_7_INCH = 1;
	public static final int SCREEN_SIZE_10_INCH = 2;
	/**
	 * This starts as the 10 inch class, but the constructor's refreshDisplayMetrics overwrites it
	 * before any caller can read it.
	 */
	private int screenSize = SCREEN_SIZE_10_INCH;

	/**
	 * 窗口宽高
	 */
	private int screenWidthPixels;
	/**
	 * Both sizes are in raw pixels, copied from the default display's DisplayMetrics on each
	 * refresh.
	 */
	private int screenHeightPixels;
	
	/**
	 * 设备密度
	 */
	private int deviceDensity = 0;
	
	/**
	 * 图片大小适应
	 */
	private static final int BASE_DENSITY_DPI = 160;
	/**
	 * dpToPixelScale is densityDpi / 160, so 320 dpi gives 2.0. flexPixelScale is its square root
	 * (about 1.414 there), and getFlexablePxSize uses it for a gentler scaling.
	 */
	private float dpToPixelScale = 1;
	private double flexPixelScale = 1;
	
	/**
	 * 单独签名用删除按钮
	 */
	private static final String DELETE_PNG = "delete.png";
	/**
	 * This is loaded from XSS.data through getBitmapDrawable, like most of the signing images.
	 */
	private static final String DELETE_PRESSED_PNG = "delete_pressed.png";
	
	/**
	 * 多签删除按钮
	 */
	private static final String GRID_DELETE_PNG = "grid_delete.png";
	private static final String GRID_DELETE_P_PNG = "grid_delete_p.png";
	
	/**
	 * 多签列表控制按钮
	 */
	private static final String SCROLL_UP_PNG = "scroll_up.png";
	/**
	 * The scroll buttons are decoded as nine-patch drawables, not plain bitmaps.
	 */
	private static final String SCROLL_UP_PRESSED_PNG = "scroll_up_pressed.png";
	private static final String SCROLL_DOWN_PNG = "scroll_down.png";
	private static final String SCROLL_DOWN_PRESSED_PNG = "scroll_down_pressed.png";
	
	/**
	 * 最后一次hint信息
	 */
	private Object hintSerial;
	
	/**
	 * 音频相关图片
	 */
	
	private final static String AUDIO_BACKGROUND_PNG ="audio_background.png";
	/**
	 * The audio images are read from XSSP.data through getPatchBitmapDrawable, not from XSS.data.
	 */
	private final static String AUDIO_BTN_RECORDING_PNG ="audio_btn_recording.png";
	private final static String AUDIO_BTN_STOP_RECORDING_PNG ="audio_btn_stoprecording.png";
	private final static String AUDIO_BTN_PLAY_PNG ="audio_btn_play.png";
	private final static String AUDIO_BTN_STOP_PLAY_PNG ="audio_btn_stopplay.png";
	private final static String AUDIO_BTN_SAVE_PNG ="audio_btn_save.png";
	
	/**
	 * 配置中的SERVER_CERT
	 */
	private String serverCert;
	
	/**
	 * 配置中的SEAL_TYPE
	 */
	private String  sealType;
	
	/**
	 * Most super-sign images are decoded as plain bitmaps. Only the delete-signed image goes
	 * through the nine-patch loader.
	 */
	private final static String SUPERSIGN_BACKGROUND_PNG = "supersign_background.png";
	private final static String SUPERSIGN_SIGN_BACKGROUND_PNG = "supersign_signbackground.png";
	
	private final static String SUPERSIGN_DELETE_SIGNED_PNG = "supersign_delete_signed.png";
	private final static String SUPERSIGN_PEN_PNG = "supersign_pen.png";
	
	private final static String SUPERSIGN_ACROSS_MI_BJ_PNG = "supersign_across_mi_bj.png";
	private final static String SUPERSIGN_COR_HORIZON_PNG = "supersign_cor_horizon.png";
	private final static String SUPERSIGN_COR_VERTICAL_PNG = "supersign_cor_vertical.png";
	
	private final static String SUPERSIGN_CANCEL_PNG = "supersign_cancel.png";
	private final static String SUPERSIGN_SAVE_PNG = "supersign_save.png";
	
	private final static String RECORD_INFORMER_PNG = "record_informer.png";
	private final static String BUBBLE_PNG = "bubble.png";
	
	/**
	 * 照相相关
	 */
	private final static String CAMERA_SHOOT_STATE_LIST = "state_list_camera_shoot";
	private final static String CAMERA_SHOOT_PNG = "camera_shoot.png";
	private final static String CAMERA_SHOOT_PRESSED_PNG = "camera_shoot_pressed.png";
	/**
	 * The state_list_ names are not asset entries. They are the cache keys under which
	 * getStateListDrawable stores the assembled StateListDrawable.
	 */
	private final static String CAMERA_SWITCH_STATE_LIST = "state_list_camera_switch";
	private final static String CAMERA_SWITCH_PNG = "camera_switch.png";
	private final static String CAMERA_SWITCH_PRESSED_PNG = "camera_switch_pressed.png";
	private final static String CAMERA_CLOSE_STATE_LIST = "state_list_camera_close";
	private final static String CAMERA_CLOSE_PNG = "camera_close.png";
	private final static String CAMERA_CLOSE_PRESSED_PNG = "camera_close_pressed.png";
	
	/**
	 * 拍照预览相关
	 */
	private final static String PHOTO_BTN_OK_PNG = "photo_btn_ok.png";
	private final static String PHOTO_BTN_RESHOOT_PNG = "photo_btn_reshoot.png";
	/**
	 * Two separate keys are used even though both buttons use the same two images, so each button
	 * gets its own StateListDrawable with its own state.
	 */
	private final static String PREVIEW_BTN_BG_OK_STATE_LIST = "state_list_preview_btn_bg_ok";
	private final static String PREVIEW_BTN_BG_RESHOOT_STATE_LIST = "state_list_preview_btn_bg_reshoot";
	private final static String PHOTO_BTN_BG_PNG = "photo_btn_bg.png";
	private final static String PHOTO_BTN_BG_PRESSED_PNG = "photo_btn_bg_pressed.png";
	
	
	//双屏签用
	private final static String TWO_SCREEN_EDIT_BACKGROUND_PNG = "two_screen_edit_background.png";
	/**
	 * These images are loaded from XSS.data, with the doodle frame as a plain bitmap and the two
	 * backgrounds as nine-patches.
	 */
	private final static String TWO_SCREEN_DOODLE_FRAME_PNG = "two_screen_doodle_frame.png";
	private final static String TWO_SCREEN_BACKGROUND_PNG = "two_screen_background.png";
	
	/**
	 * 缓存原始Drawable
	 */
	private HashMap<String, SoftReference<Drawable>> drawableCache;
	
	/**
	 * 位图缓存
	 */
	private SoftReference<Bitmap> bitmapBuffer;
	
	private SoftReference<Bitmap> spareBitmapBuffer;
	
	/**
	 * Proportion for points to actual pixels when drawing using text size
	 */
	private static final float POINT_SCALE = 0.45f;
	
	/**
	 * This stays -1 until the task posted in refreshDisplayMetrics runs on the content view. After
	 * that it holds the content view's top offset inside the window.
	 */
	int statusBarHeight = -1;

	/** top of the content view inside the window, see StatusBarOffsetTask */
	int bottomInset;
	
	/**
	 * 获取实例.如果需要在别的类中使用ConfigManager，请使用getInstance(Context).
	 * 
	 * @return 实例
	 */
	public static ConfigManager getInstance() {
		// This overload never creates the instance, so getInstance(Context) must run first. Until
		// then the field is null and reading needsReconfig throws a NullPointerException.
		ConfigManager instance = ConfigManager.instance;
		// 需要重新配置时刷新
		if (instance.needsReconfig) {
			// The refresh happens here only after restoreContext has set the flag, so the metrics
			// match the restored Context.
			instance.refreshDisplayMetrics();
		}
		return instance;
	}

	/**
	 * 获取实例. 获得实例并绑定一个上下文,用于读取图片资源的DPI等设置.
	 * 
	 * @param context
	 *                当前执行的上下文,建议为Activity
	 * @return 实例
	 */
	public static ConfigManager getInstance(Context context) {
		// The first call creates the instance. The constructor already binds this context and
		// reads the metrics.
		if (ConfigManager.instance == null) {
			ConfigManager.instance = new ConfigManager(context);

		}
		// Passing a null context keeps the previous binding, which lets callers fetch the instance
		// without replacing its Context.
		if (context != null) {

			// Every call then refreshes the metrics, even for an existing instance, so each
			// rebinding picks up the new window's display values.
			ConfigManager.instance.context = context;
		}
		// 重置Config
		ConfigManager.instance.refreshDisplayMetrics();

		return ConfigManager.instance;
	}

	/**
	 * This is the single shared instance that both getInstance variants read and write.
	 */
	private static ConfigManager instance = null;

	/**
	 * 私有构造方法,构建新的实例前,请确保当前线程可以正常访问context
	 * 
	 * @param context
	 *                当前的执行上下文
	 */
	private ConfigManager(Context context) {
		super();
		// The context must be assigned before the metrics refresh, because refreshDisplayMetrics
		// gets the WindowManager from it. A null context here throws a NullPointerException.
		this.context = context;
		//重置Config
		this.refreshDisplayMetrics();
		// The cache starts empty. Drawables are decoded lazily on first request, using the density
		// options already set by the refresh.
		this.drawableCache = new HashMap<String, SoftReference<Drawable>>();
	}

	/**
	 * 判断是否为签名数据类型
	 * 
	 * @param mode 数据类型
	 * @return 是否为签名数据类型
	 */
	public boolean isSignDataType(int mode) {
		// Two ranges count as sign data types: for example mode 25 and mode 300 give true, while
		// 150 and 40 give false.
		return (mode >= 20 && mode <= 39) || (mode >= 200 && mode <= 399);
	}
	
	/**
	 * 获取密度
	 * 
	 * @return int 密度
	 */
	public int getDeviceDensity() {
		// This is the raw densityDpi of the last refresh, and stays 0 only before the first one.
		return this.deviceDensity;
	}

	/**
	 * 设置Context
	 * 
	 * @param context
	 *                当前执行的上下文
	 */
	public void setContext(Context context) {
		// The metrics are re-read right away so the scale and size class follow the new Context.
		// Drawables already in the cache are not re-decoded.
		this.context = context;

		// 进行重置ConfigManager
		this.refreshDisplayMetrics();
	}

	/**
	 * 保存Context,用于在当前Activity已经销毁,重启Activity.
	 */
	public void saveContext() {
		// Only the reference is kept. Nothing is refreshed or cleared.
		this.savedContext = this.context;
	}

	/**
	 * 恢复Context,用于在当前Activity重启Activity.
	 */
	public void restoreContext() {
		// The refresh is deferred: needsReconfig makes the next getInstance() or checkNeedReConfig
		// call refreshDisplayMetrics against the restored Context.
		this.context = this.savedContext;
		this.needsReconfig = true;
	}

	/**
	 * 需要时重新配置
	 */
	public void checkNeedReConfig() {
		// This is a no-op unless restoreContext has set the flag since the last refresh.
		if (this.needsReconfig) {
			this.refreshDisplayMetrics();
		}
	}

	/**
	 * 设置屏幕尺寸
	 * 
	 * @param screenSize
	 */
	private void setScreenSize(int screenSize) {
		this.screenSize = screenSize;
	}
	
	/**
	 * 刷新DisplayMetrics
	 */
	private void refreshDisplayMetrics() {
		// The metrics come from the default display of the bound Context's WindowManager. The
		// computed diagonal is in inches, taken from pixel counts divided by the per-axis dpi.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wmManage = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		wmManage.getDefaultDisplay().getMetrics(dm);
		
		this.screenWidthPixels = dm.widthPixels;
		this.screenHeightPixels = dm.heightPixels;
		
		//屏幕对角线英寸数
		double distance = Math.sqrt(Math.pow(this.screenWidthPixels/dm.xdpi , 2) + Math.pow(this.screenHeightPixels/dm.ydpi , 2));
		
		// Example: 1080x1920 at 401 dpi on both axes gives about 2.69 by 4.79 inches, a 5.49 inch
		// diagonal, so the 5.5 inch class. 1280x800 at 160 dpi gives 9.43, so the 10 inch class.
		// Diagonals from 6.0 to 7.5 inclusive fall in the 7 inch class.
		if (distance > 7.5) {
			this.setScreenSize(ConfigManager.SCREEN_SIZE_10_INCH);
		} else if (distance < 6.0) {
			this.setScreenSize(ConfigManager.SCREEN_SIZE_5_5_INCH);
		} else {
			this.setScreenSize(ConfigManager.SCREEN_SIZE_7_INCH);
		}
		
		// This sets dpToPixelScale, flexPixelScale and decodeOptions from the density, so every
		// conversion and decode after this point uses the new density.
		this.setDeviceDensity(dm.densityDpi);
		
		// The content view's top is known only after layout, so its reading is posted to the
		// view's queue. Until that runnable runs, statusBarHeight keeps its previous value, which
		// starts at -1. Non-Activity contexts skip this step entirely.
		if (this.context instanceof Activity) {
			final Window window = ((Activity) this.context).getWindow();
			final View contentView = window.findViewById(Window.ID_ANDROID_CONTENT);
			Runnable task = new Runnable() {
				@Override
				public void run() {
					statusBarHeight = contentView.getTop();
				}
			};
			contentView.post(task);
		}
		// The flag is cleared only after all values are recomputed, so getInstance() and
		// checkNeedReConfig stop refreshing.
		this.needsReconfig = false;
	}
	
	
	/**
	 * 设置密度
	 * 
	 * @param density 密度
	 */
	private void setDeviceDensity(int density) {
		this.deviceDensity = density;
		
		// Example: 240 dpi gives a scale of 240 / 160 = 1.5 and a flex scale of about 1.2247.
		this.dpToPixelScale = density / (float)BASE_DENSITY_DPI;
		this.flexPixelScale = Math.pow(this.dpToPixelScale, 0.5);
		
		//用于解码正常密度资源
		BitmapFactory.Options options = new BitmapFactory.Options(); 
		// The assets are treated as 160 dpi images and decoded for the device density. At 320 dpi,
		// a 100 px wide image decodes to 200 px.
		options.inDensity = BASE_DENSITY_DPI;
		options.inScreenDensity = density;
		options.inTargetDensity = density;
		this.decodeOptions = options;
	}
	
	/**
	 * Returns the named property from the XSS.config entry, or null if the entry is absent, the
	 * key is absent, or reading fails.
	 */
	private String readConfigProperty(String configName) {
		String configValue = null;
		try {
			// The archive is scanned again on each call. getServerCert and getSealType keep the
			// value they get so this repeats only while the result is null.
			byte[] zipData = this.readAssetZipEntry("XSS.data", CONFIG_FILE_NAME);
			if (zipData != null) {
				Gb2312Properties properties = new Gb2312Properties();
				properties.load(new ByteArrayInputStream(zipData));
				String value = properties.getProperty(configName);
				if (value != null) {
					configValue = value;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return configValue;
	}

	/**
	 * 获取资源
	 */
	private byte[] readAssetZipEntry(String assetName, String entryName) throws IOException {
		// Walks the zip entries in order until one name matches exactly, then reads that entry
		// fully into memory. Returns null when no entry matches.
		InputStream _is = this.context.getAssets().open(assetName);
		ZipInputStream _zis = new ZipInputStream(_is);
		ZipEntry entry;
		byte[] entryData = null;
		byte[] readBuffer = new byte[1024];
		int readLeft = readBuffer.length;
		int readBytes = 0;
		while((entry = _zis.getNextEntry()) != null) {
			// The match is an exact, case-sensitive string comparison of the whole entry name,
			// including any directory prefix.
			if (entry.getName().equals(entryName)) {
				ByteArrayOutputStream entryOutput = new ByteArrayOutputStream();
				// ZipInputStream returns -1 at the end of the current entry, so this loop stops at
				// the entry boundary and does not read into later entries. Each read takes at most
				// 1024 bytes.
				while ((readBytes = _zis.read(readBuffer, 0, readLeft)) != -1) {
					entryOutput.write(readBuffer, 0, readBytes);
				}
				// flush stream
				entryOutput.flush();
				entryData = entryOutput.toByteArray();
				_zis.close();
				return entryData;
			}
		}
		_zis.close();
		return entryData;
	}
	
	/**
	 * Returns a cached nine-patch drawable from XSS.data, or decodes it. Screens of 7 inches or
	 * less decode without decodeOptions, and larger ones with them. A missing entry returns null
	 * and caches nothing, so the archive is scanned again on the next call.
	 */
	private Drawable getNinePatchDrawable(String assetEntry) {
		Drawable patchDrawable = null;
		SoftReference<Drawable> drawableBuffer;
		try {
			// The soft reference may already have been cleared by the garbage collector. In that
			// case the entry is decoded again and the cache slot is replaced.
			if ((drawableBuffer = this.drawableCache.get(assetEntry)) != null) {
				if ((patchDrawable = drawableBuffer.get()) != null) {
					return patchDrawable;
				}
			}
			
			byte[] zipData = this.readAssetZipEntry("XSS.data", assetEntry);
			if (zipData != null) {
				ByteArrayInputStream zipDataInput = new ByteArrayInputStream(zipData);
				
				if (this.context != null) {
					if (this.screenSize <= SCREEN_SIZE_7_INCH) {
						//得到低密度Resource
						patchDrawable = NinePatchDrawable.createFromResourceStream(
									this.context.getResources(), null, zipDataInput, null, null);
					} else {
						//转换为指定目标Resource
						patchDrawable = NinePatchDrawable.createFromResourceStream(
								this.context.getResources(), null, zipDataInput, null, this.decodeOptions);
					}
				} else {
					//没有Context采用原生数据进行创建
					patchDrawable = NinePatchDrawable.createFromStream(zipDataInput, null);
				}
				// Later callers get this same Drawable object for as long as the soft reference
				// stays uncleared.
				this.drawableCache.put(assetEntry, new SoftReference<Drawable>(patchDrawable));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return patchDrawable;
	}
	
	/**
	 * Works like getBitmapDrawable but reads from XSSP.data. Both archives share one cache keyed
	 * by entry name alone, so an entry name must not appear in both archives.
	 */
	private Drawable getPatchBitmapDrawable(String assetEntry) {
		Drawable patchDrawable = null;
		SoftReference<Drawable> drawableBuffer;
		try {
			if ((drawableBuffer = this.drawableCache.get(assetEntry)) != null) {
				if ((patchDrawable = drawableBuffer.get()) != null) {
					return patchDrawable;
				}
			}
			
			byte[] zipData = this.readAssetZipEntry("XSSP.data", assetEntry);
			if (zipData != null) {
				
				// These are the shared density options from setDeviceDensity. They are used only
				// on the larger-screen branches below.
				BitmapFactory.Options options = this.decodeOptions;
				
				if (this.context != null) {
					// On screens of 7 inches or less the bytes are decoded without options, so the
					// 160 dpi scaling of decodeOptions is not applied.
					if (this.screenSize <= SCREEN_SIZE_7_INCH) {
						patchDrawable = new BitmapDrawable(this.context.getResources(), 
								BitmapFactory.decodeByteArray(zipData, 0, zipData.length, null));
					} else {
						patchDrawable = new BitmapDrawable(this.context.getResources(), 
								BitmapFactory.decodeByteArray(zipData, 0, zipData.length, options));
					}
				} else {
					if (this.screenSize <= SCREEN_SIZE_7_INCH) {
						patchDrawable = new BitmapDrawable(
								BitmapFactory.decodeByteArray(zipData, 0, zipData.length, null));
					} else {
						patchDrawable = new BitmapDrawable(
								BitmapFactory.decodeByteArray(zipData, 0, zipData.length, options));
					}
				}
				this.drawableCache.put(assetEntry, new SoftReference<Drawable>(patchDrawable));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return patchDrawable;
	}
	
	
	/**
	 * Plain bitmap loader for XSS.data. It uses the same cache check, size-class choice of decode
	 * options and caching as the nine-patch loader.
	 */
	private Drawable getBitmapDrawable(String assetEntry) {
		Drawable patchDrawable = null;
		SoftReference<Drawable> drawableBuffer;
		try {
			if ((drawableBuffer = this.drawableCache.get(assetEntry)) != null) {
				if ((patchDrawable = drawableBuffer.get()) != null) {
					return patchDrawable;
				}
			}
			
			byte[] zipData = this.readAssetZipEntry("XSS.data", assetEntry);
			if (zipData != null) {
				BitmapFactory.Options options = this.decodeOptions;
				
				if (this.context != null) {
					if (this.screenSize <= SCREEN_SIZE_7_INCH) {
						patchDrawable = new BitmapDrawable(this.context.getResources(), 
								BitmapFactory.decodeByteArray(zipData, 0, zipData.length, null));
					} else {
						patchDrawable = new BitmapDrawable(this.context.getResources(), 
								BitmapFactory.decodeByteArray(zipData, 0, zipData.length, options));
					}
				} else {
					if (this.screenSize <= SCREEN_SIZE_7_INCH) {
						patchDrawable = new BitmapDrawable(
								BitmapFactory.decodeByteArray(zipData, 0, zipData.length, null));
					} else {
						patchDrawable = new BitmapDrawable(
								BitmapFactory.decodeByteArray(zipData, 0, zipData.length, options));
					}
				}
				this.drawableCache.put(assetEntry, new SoftReference<Drawable>(patchDrawable));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return patchDrawable;
	}

	/**
	 * Returns the cached StateListDrawable or creates and caches an empty one right away. Callers
	 * detect the empty case with getCurrent() and add their states, so the key must be used only
	 * for state lists or the cast fails.
	 */
	private StateListDrawable getStateListDrawable(String key) {
		SoftReference<Drawable> drawableBuffer;
		StateListDrawable resultDrawable;

		if ((drawableBuffer = this.drawableCache.get(key)) != null) {
			if ((resultDrawable = (StateListDrawable)drawableBuffer.get()) != null) {
				return resultDrawable;
			}
		}

		resultDrawable = new StateListDrawable();

		this.drawableCache.put(key, new SoftReference<Drawable>(resultDrawable));

		return resultDrawable;
	}
	
	/**
	 * Truncates toward zero: 2.9 becomes 2 and -2.9 becomes -2.
	 */
	private static final int truncateToInt(float value) {
		return (int)(value);
	}
	
	/**
	 * Re-reads the metrics and replaces the cache, so later requests decode again at the current
	 * density. Drawables already handed out are unaffected.
	 */
	private void reinitialize() {
		this.refreshDisplayMetrics();
		this.drawableCache = new HashMap<String, SoftReference<Drawable>>();;
	}
	
	/**
	 * 回收资源
	 */
	public void recycle() {
		// After this, the instance has no Context. A later getInstance(Context) with a non-null
		// context binds a new one and refreshes the metrics.
		this.clearBuffer();
		this.context = null;
		this.savedContext = null;
	}
	
	/**
	 * Empties the drawable cache and recycles the buffered bitmap if it is still reachable. Anyone
	 * still holding that Bitmap can no longer draw it.
	 */
	public void clearBuffer() {
		if (this.drawableCache != null) {
			this.drawableCache.clear();
		}
		
		if (this.bitmapBuffer != null) {
			Bitmap bitmapData = this.bitmapBuffer.get();
			if (bitmapData != null) {
				bitmapData.recycle();
				// The buffer reference is dropped only when a live bitmap was recycled. A
				// reference that the garbage collector has already cleared is left in place.
				this.bitmapBuffer = null;
			}
		}
	}
	
	/**
	 * 获取签名组件 橡皮
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getEraser() {
		// This and the following getters return the shared cached drawable for one entry, or null
		// when the entry is missing or cannot be read.
		return getBitmapDrawable(ERASER_PNG);
	}
	
	/**
	 * 获取签名组件 橡皮点击状态
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getEraserP() {
		return getBitmapDrawable(ERASER_PRESSED_PNG);
	}
	
	/**
	 * 获取签名组件 签字笔
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getPen() {
		return getBitmapDrawable(PEN_PNG);
	}
	
	/**
	 * 获取签名组件 签字笔点击状态
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getPenP() {
		return getBitmapDrawable(PEN_PRESSED_PNG);
	}

	/**
	 * @return Drawable
	 */
	public Drawable getOK() {
		return getBitmapDrawable(OK_PNG);
	}

	/**
	 * @return Drawable
	 */
	public Drawable getOKP() {
		return getBitmapDrawable(OK_PRESSED_PNG);
	}

	/**
	 * @return Drawable
	 */
	public Drawable getClear() {
		return getBitmapDrawable(CLEAR_PNG);
	}

	/**
	 * @return Drawable
	 */
	public Drawable getClearP() {
		return getBitmapDrawable(CLEAR_PRESSED_PNG);
	}

	/**
	 * @return Drawable
	 */
	public Drawable getCancel() {
		return getBitmapDrawable(CANCEL_PNG);
	}

	/**
	 * @return Drawable
	 */
	public Drawable getCancelP() {
		return getBitmapDrawable(CANCEL_PRESSED_PNG);
	}
	
	
	/**
	 * @return Drawable
	 */
	public Drawable getBubble() {
		// The bubble is loaded as a nine-patch so it stretches around its content.
		return getNinePatchDrawable(BUBBLE_PNG);
	}

	/**
	 * 获取手写板边框
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getDoodleFrameWork() {
		return getBitmapDrawable(DOODLE_FRAME_PNG);
	}
	
	/**
	 * 获取单独签名删除按钮
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getDelete() {
		return getBitmapDrawable(DELETE_PNG);
	}
	
	/**
	 * 获取单独签名删除按钮点击状态
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getDeleteP() {
		return getBitmapDrawable(DELETE_PRESSED_PNG);
	}
	
	/**
	 * 获取圆形笔帽图片
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getAARoundPenCap() {
		return getBitmapDrawable(AA_ROUND_PEN_CAP_PNG);
	}
	
	
	/**
	 * 获取多签列表删除按钮
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getGridDelete() {
		return getBitmapDrawable(GRID_DELETE_PNG);
	}
	
	/**
	 * 获取多签列表删除按钮点击状态
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getGridDeleteP() {
		return getBitmapDrawable(GRID_DELETE_P_PNG);
	}
	
	/**
	 * 获取多签列表右上方按钮
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getScrollUp() {
		return getNinePatchDrawable(SCROLL_UP_PNG);
	}
	
	/**
	 * 获取多签列表右上方按钮点击状态
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getScrollUpPressed() {
		return getNinePatchDrawable(SCROLL_UP_PRESSED_PNG);
	}
	
	/**
	 * 获取多签列表右下方按钮
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getScrollDown() {
		return getNinePatchDrawable(SCROLL_DOWN_PNG);
	}
	
	/**
	 * 获取多签列表右下方按钮点击状态
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getScrollDownPressed() {
		return getNinePatchDrawable(SCROLL_DOWN_PRESSED_PNG);
	}
	
	/**
	 * 返回dp值相应的像素值
	 * 
	 * @param dpSize dp值
	 * @return int 像素值
	 */
	public int dipToPixel(int dpSize) {
		// Rounds half up for positive input: 7 dp at scale 1.5 gives 10.5 + 0.5 = 11 px. Negative
		// results truncate toward zero.
		return (int)(dpSize * this.dpToPixelScale + 0.5f);
	}
	
	/**
	 * 根据屏幕尺寸，适应返回dp值相应的像素值
	 * 
	 * @param dpSize dp值
	 * @return int 像素值
	 */
	public int getFitPxSize(int dpSize) {
		// Only the 10 inch class converts. Example: 20 at scale 2.0 gives 40 px on a 10 inch class
		// screen but stays 20 on a 7 or 5.5 inch class screen.
		return (this.screenSize > SCREEN_SIZE_7_INCH) ? dipToPixel(dpSize) : dpSize;
	}
	
	/**
	 * 返回dp值相应的像素值
	 * 
	 * @param dpSize dp值
	 * @return float 像素值
	 */
	public float dipToPixel(float dpSize) {
		// Unlike the int overload, this one does not round.
		return dpSize * this.dpToPixelScale;
	}
	
	/**
	 * 根据屏幕尺寸，适应返回dp值相应的像素值
	 * 
	 * @param dpSize dp值
	 * @return float 像素值
	 */
	public float getFitPxSize(float dpSize) {
		// Same size-class rule as the int overload, without rounding.
		return (this.screenSize > SCREEN_SIZE_7_INCH) ? dipToPixel(dpSize) : dpSize;
	}
	
	/**
	 * 获取dp到像素的缩放比例
	 * 
	 * @return float 比例
	 */
	public float getDpToPixalRatio() {
		return this.dpToPixelScale;
	}
	
	/**
	 * 获取屏幕宽
	 * 
	 * @return int 像素
	 */
	public int getScreenWidthPixals() {
		return this.screenWidthPixels;
	}
	
	/**
	 * 获取屏幕高
	 * 
	 * @return int 像素
	 */
	public int getScreenHeightPixals() {
		return this.screenHeightPixels;
	}
	
	/**
	 * 返回像素值相应的pt值
	 * 
	 * @param fontSize 像素值
	 * @return int pt值
	 */
	public int pixelToPt(int fontSize) {
		// Example: 30 px at scale 2.0 gives 15 dp, then 15 × 0.45 + 1 = 7.75, which truncates to
		// 7.
		return (int) ((fontSize / this.dpToPixelScale) * POINT_SCALE + 1);
	}
	
	/**
	 * 返回像素值相应的dp值
	 * 
	 * @param fontSize 像素值
	 * @return int dp值
	 */
	public int pixelToDp(int fontSize) {
		// The +1 happens before truncation: 30 px at 2.0 gives 15 + 1 = 16, and 31 px gives 15.5 +
		// 1 = 16.5, which truncates to 16.
		return (int)((float)fontSize / this.dpToPixelScale + 1);
	}

	/**
	 * 获取多签版图标
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getMultipleBackground() {
		return getBitmapDrawable(MULTIPLE_BACKGROUND_PNG);
	}
	
	/**
	 * 获取单独签名版图标
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getSingleBackground() {
		return getNinePatchDrawable(SINGLE_BACKGROUND_SMALL_PNG);
	}
	
	/**
	 * 获取多签列表滚动模式下的图标
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getMultiBackgroundScroll() {
		return getNinePatchDrawable(MULTIPLE_BACKGROUND_SCROLL_PNG);
	}
	
	/**
	 * 获取写字状态下的图标
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getTextBackground() {
		return getBitmapDrawable(TEXT_BG_PNG);
	}
	
	/**
	 * 获取最后一次hint信息
	 * 
	 * @return 最后一次hint信息
	 */
	public Object getHintSerial() {
		// The object is stored and returned unchanged. This class never interprets it.
		return this.hintSerial;
	}
	
	/**
	 * 设置最后一次hint信息
	 * 
	 * @param serial 最后一次hint信息
	 */
	public void setHintSerial(Object serial) {
		this.hintSerial = serial;
	}
	
	public Drawable getAudioBackground() {
		// The audio images are plain bitmaps from XSSP.data, sharing the cache with the other
		// loaders.
		return this.getPatchBitmapDrawable(AUDIO_BACKGROUND_PNG);
	}
	
	public Drawable getAudioBtnRecording() {
		return this.getPatchBitmapDrawable(AUDIO_BTN_RECORDING_PNG);
	}
	
	public Drawable getAudioBtnStopRecording() {
		return this.getPatchBitmapDrawable(AUDIO_BTN_STOP_RECORDING_PNG);
	}
	
	public Drawable getAudioBtnPlay() {
		return this.getPatchBitmapDrawable(AUDIO_BTN_PLAY_PNG);
	}
	
	public Drawable getAudioBtnStopPlay() {
		return this.getPatchBitmapDrawable(AUDIO_BTN_STOP_PLAY_PNG);
	}
	
	public Drawable getAudioBtnSave() {
		return this.getPatchBitmapDrawable(AUDIO_BTN_SAVE_PNG);
	}
	
	/**
	 * 获取双屏签编辑背景
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getTwoScreenEditBg() {
		return getNinePatchDrawable(TWO_SCREEN_EDIT_BACKGROUND_PNG);
	}
	/**
	 * 获取双屏签手写板边框
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getTwoScreenDoodleFrame() {
		return getBitmapDrawable(TWO_SCREEN_DOODLE_FRAME_PNG);
	}
	/**
	 * 获取双屏签主背景
	 * 
	 * @return Drawable 信息
	 */
	public Drawable getTwoScreenMainBg() {
		return getNinePatchDrawable(TWO_SCREEN_BACKGROUND_PNG);
	}
	
	
	/**
	 * Get required activities not declared by the app
	 * 
	 * @return List of undeclared activities
	 */
	public ArrayList<String>  getUndeclaredActivities(){
		// Reports each name in ActivityList.activities that does not exactly match the name of an
		// activity the package declares. Any exception is printed, and the names collected up to
		// that point are returned.
		ArrayList<String> result = new ArrayList<String>();
		try {
			PackageManager manager = this.context.getPackageManager(); 
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES); 
			ActivityInfo[] activities = info.activities;
			String[] required = ActivityList.activities;
			for(String each : required) {
				boolean find = false;
				// A package that declares no activities has a null array, so every required name
				// is reported.
				if (activities != null)
				for (ActivityInfo activity : activities) {
					if (activity.name.equals(each)) {
						find = true;
						break;
					}
				}
				if (!find) {
					result.add(each);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Get required permissions not requested by the app
	 * 
	 * @return List of missing permissions
	 */
	public ArrayList<String> getUnsupportedPermissions() {
		// Same exact-name comparison as for activities, here between PermissionList.permissions
		// and the package's requested permissions.
		ArrayList<String> result = new ArrayList<String>();
		try {
			// 获取该app所需的权限
			PackageManager manager = this.context.getPackageManager(); 
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS); 
			String[] permissions = info.requestedPermissions; 
			String[] required = PermissionList.permissions;
			for(String each : required) {
				boolean find = false;
				// A null requestedPermissions array means the package requests nothing, so every
				// required permission ends up in the result.
				if (permissions != null)
				for (String permision : permissions) {
					if (permision.equals(each)) {
						find = true;
						break;
					}
				}
				if (!find) {
					result.add(each);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns null if no bitmap was set or if the garbage collector has cleared it.
	 */
	public Bitmap getBitmapBuffer() {
		return this.bitmapBuffer != null ? this.bitmapBuffer.get() : null;
	}
	
	public void setBitmapBuffer(Bitmap source) {
		if (this.bitmapBuffer != null) {
			// Only the old reference is cleared. The old Bitmap itself is not recycled.
			this.bitmapBuffer.clear();
		}
		this.bitmapBuffer = new SoftReference<Bitmap>(source);
	}
	
	public StateListDrawable getCameraCloseBtn() {
		StateListDrawable drawable = getStateListDrawable(CAMERA_CLOSE_STATE_LIST);
		// getCurrent() is null on the freshly created, empty drawable, so states are added only
		// when it is first assembled. Later calls return the cached instance without adding states
		// again.
		if (drawable.getCurrent() == null) {
			// A StateListDrawable uses the first entry whose state set matches, so the order of
			// these addState calls decides which image shows.
			drawable.addState(new int[]{-android.R.attr.state_pressed}, 
					this.getPatchBitmapDrawable(CAMERA_CLOSE_PNG));
			drawable.addState(new int[]{android.R.attr.state_pressed}, 
					this.getPatchBitmapDrawable(CAMERA_CLOSE_PRESSED_PNG));
			drawable.addState(new int[]{android.R.attr.state_focused}, 
					this.getPatchBitmapDrawable(CAMERA_CLOSE_PRESSED_PNG));
		}
		return drawable;
	}
	
	public StateListDrawable getCameraShootBtn() {
		StateListDrawable drawable = getStateListDrawable(CAMERA_SHOOT_STATE_LIST);
		if (drawable.getCurrent() == null) {
			drawable.addState(new int[]{-android.R.attr.state_pressed}, 
					this.getPatchBitmapDrawable(CAMERA_SHOOT_PNG));
			drawable.addState(new int[]{android.R.attr.state_pressed}, 
					this.getPatchBitmapDrawable(CAMERA_SHOOT_PRESSED_PNG));
			drawable.addState(new int[]{android.R.attr.state_focused}, 
					this.getPatchBitmapDrawable(CAMERA_SHOOT_PRESSED_PNG));
			// The wildcard entry matches any state and serves as the final fallback.
			drawable.addState(StateSet.WILD_CARD, 
					this.getPatchBitmapDrawable(CAMERA_SHOOT_PNG));
		}
		return drawable;
	}
	
	public StateListDrawable getCameraSwitchBtn() {
		StateListDrawable drawable = getStateListDrawable(CAMERA_SWITCH_STATE_LIST);
		if (drawable.getCurrent() == null) {
			drawable.addState(new int[]{-android.R.attr.state_pressed}, 
					this.getPatchBitmapDrawable(CAMERA_SWITCH_PNG));
			drawable.addState(new int[]{android.R.attr.state_pressed}, 
					this.getPatchBitmapDrawable(CAMERA_SWITCH_PRESSED_PNG));
			drawable.addState(new int[]{android.R.attr.state_focused}, 
					this.getPatchBitmapDrawable(CAMERA_SWITCH_PRESSED_PNG));
			drawable.addState(StateSet.WILD_CARD, 
					this.getPatchBitmapDrawable(CAMERA_SWITCH_PNG));
		}
		return drawable;
	}
	
	
	
	public StateListDrawable getPicPreviewBtnOkBg() {
		StateListDrawable drawable = getStateListDrawable(PREVIEW_BTN_BG_OK_STATE_LIST);
		// Same assembly as the camera buttons. These images come through the XSSP.data loader,
		// which shares its cache with the other loaders.
		if (drawable.getCurrent() == null) {
			drawable.addState(new int[]{-android.R.attr.state_pressed}, 
					this.getPatchBitmapDrawable(PHOTO_BTN_BG_PNG));
			drawable.addState(new int[]{android.R.attr.state_pressed}, 
					this.getPatchBitmapDrawable(PHOTO_BTN_BG_PRESSED_PNG));
			drawable.addState(new int[]{android.R.attr.state_focused}, 
					this.getPatchBitmapDrawable(PHOTO_BTN_BG_PRESSED_PNG));
			drawable.addState(StateSet.WILD_CARD, 
					this.getPatchBitmapDrawable(PHOTO_BTN_BG_PNG));
		}
		return drawable;
	}
	
	public StateListDrawable getPicPreviewBtnCalcelBg() {
		StateListDrawable drawable = getStateListDrawable(PREVIEW_BTN_BG_RESHOOT_STATE_LIST);
		// This reuses the OK button's images under its own cache key, so the two buttons never
		// share press state.
		if (drawable.getCurrent() == null) {
			drawable.addState(new int[]{-android.R.attr.state_pressed}, 
					this.getPatchBitmapDrawable(PHOTO_BTN_BG_PNG));
			drawable.addState(new int[]{android.R.attr.state_pressed}, 
					this.getPatchBitmapDrawable(PHOTO_BTN_BG_PRESSED_PNG));
			drawable.addState(new int[]{android.R.attr.state_focused}, 
					this.getPatchBitmapDrawable(PHOTO_BTN_BG_PRESSED_PNG));
			drawable.addState(StateSet.WILD_CARD, 
					this.getPatchBitmapDrawable(PHOTO_BTN_BG_PNG));
		}
		return drawable;
	}
	
	
	public Drawable getPicPreviewBtnOk() {
		// These are foreground icons decoded from XSSP.data. The matching backgrounds come from
		// the state-list methods above.
		return this.getPatchBitmapDrawable(PHOTO_BTN_OK_PNG);
	}
	
	public Drawable getPicPreviewBtnCalcel() {
		return this.getPatchBitmapDrawable(PHOTO_BTN_RESHOOT_PNG);
	}
	
	public String getServerCert() {
		// The value is read from config once and kept. If the property is absent, the field stays
		// null and the archive is read again on the next call.
		if (this.serverCert == null) {
			this.serverCert = this.readConfigProperty("SERVER_CERT");
		}
		return this.serverCert;
	}
	
	public String getSealType() {
		if (this.sealType == null) {
			// Same lazy caching as getServerCert, for the SEAL_TYPE key.
			this.sealType = this.readConfigProperty("SEAL_TYPE");
		}
		
		return this.sealType;
	}
	
	public Bitmap getRecordInformer() {
		Bitmap informer = null;
		try {
			// Not cached. Each call reads the entry again and decodes it with default options, so
			// no 160 dpi scaling is applied.
			byte[] zipData = this.readAssetZipEntry("XSS.data", RECORD_INFORMER_PNG);
			if (zipData != null) {
				informer = BitmapFactory.decodeByteArray(zipData, 0, zipData.length);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return informer;
	}
	
	/**
	 * 获取状态栏高度
	 * 
	 * @return View的初始Top
	 */
	public int getStatusBarHeight() {
		// This is -1 until the posted content-view task has run after a refresh with an Activity
		// context.
		return this.statusBarHeight;
	}
	
	/**
	 * 获取内容高度
	 * 
	 * @return 内容高度
	 */
	public int getAppUsableAreaHeight() {
		// Above API 12 (HONEYCOMB_MR1), only the content view's top offset is subtracted: 1920 -
		// 75 = 1845. Older versions also subtract the system bar height.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
			return this.screenHeightPixels - this.statusBarHeight;
		} else {
			int systemBarHeight = this.getSystemBarHeight();
			return this.screenHeightPixels - systemBarHeight - this.statusBarHeight;
		}
	}
	
	/**
	 * 获取全屏内容高度
	 * 
	 * @return 全屏内容高度
	 */
	public int getAppUsableAreaHeightFullScreen() {
		// Uses the same version split as getAppUsableAreaHeight, but without subtracting the
		// content view's offset.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
			return this.screenHeightPixels;
		} else {
			int systemBarHeight = this.getSystemBarHeight();
			return this.screenHeightPixels - systemBarHeight;
		}
	}
	
	/**
	 * 获取系统状态栏高度，无法获取时返回48dp对应的像素值
	 * 
	 * @return 状态栏高度
	 */
	public int getSystemBarHeight() {
		// The fallback is 48 dp in pixels, 96 at scale 2.0. The framework dimension
		// "status_bar_height" is looked up by name, and an id of 0 means it was not found.
		int usedHeight = this.dipToPixel(48);
		if (context != null) {
			try {
				Resources resourcesInstance = this.context.getResources();
				int heightResId = 
						resourcesInstance.getIdentifier("status_bar_height", "dimen", "android");
				if (heightResId > 0) {
					return resourcesInstance.getDimensionPixelSize(heightResId);
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return usedHeight;
	}
	
	public Drawable getSuperSignSignBackground() {
		return getBitmapDrawable(SUPERSIGN_SIGN_BACKGROUND_PNG);
	}
	
	public Drawable getSuperSignBackground() {
		return getBitmapDrawable(SUPERSIGN_BACKGROUND_PNG);
	}
	
	public Drawable getSuperSignDeleteSigned() {
		return getNinePatchDrawable(SUPERSIGN_DELETE_SIGNED_PNG);
	}
	
	public Drawable getSuperSignPen() {
		return getBitmapDrawable(SUPERSIGN_PEN_PNG);
	}
	
	
	public Drawable getSuperSignAcrossMiBackground() {
		return getBitmapDrawable(SUPERSIGN_ACROSS_MI_BJ_PNG);
	}

	public Drawable getSuperSignCorHorizon() {
		return this.getBitmapDrawable(SUPERSIGN_COR_HORIZON_PNG);
	}

	public Drawable getSuperSignCorVertical() {
		return this.getBitmapDrawable(SUPERSIGN_COR_VERTICAL_PNG);
	}
	
	public Drawable getSuperCancel() {
		return this.getBitmapDrawable(SUPERSIGN_CANCEL_PNG);
	}

	public Drawable getSuperSave() {
		return this.getBitmapDrawable(SUPERSIGN_SAVE_PNG);
	}
	
	public int getScreenSize() {
		return this.screenSize;
	}
	
	/**
	 * 是否为FHD屏幕分辨率(包括FHD+)
	 * 
	 */
	public boolean isFHDScreenRes() {
		// 2073600 is 1920 × 1080, so a 1080x1920 screen counts in either orientation, and larger
		// pixel counts do too.
		return this.screenWidthPixels * this.screenHeightPixels >= 2073600;
	}
	
	public boolean isBelow7InchDevice() {
		// This is true for both the 7 inch and 5.5 inch size classes.
		return this.screenSize <= SCREEN_SIZE_7_INCH;
	}
	
	/**
	 * On screens of 7 inches or less: densities from 160 up to but not including 240 keep the
	 * size, lower densities scale it down by the dp ratio (40 at 120 dpi gives 30), and higher
	 * ones multiply by the square-root scale (40 at 480 dpi gives 40 × 1.732, which truncates to
	 * 69). Larger screens always use the full dp conversion.
	 */
	public int getFlexablePxSize(int size) {
		int result = size;
		
		int currDensity = this.deviceDensity;
		
		if (this.screenSize <= SCREEN_SIZE_7_INCH) {
			// Density 160 is caught by this range first, so the next branch only handles densities
			// below 160.
			if (BASE_DENSITY_DPI <= currDensity && currDensity < BASE_DENSITY_DPI * 1.5) {
				//保持初始宽度
			} else if (currDensity <= BASE_DENSITY_DPI) {
				//密度较低
				result = this.dipToPixel(result);
			} else {
				result = (int)(result * this.flexPixelScale);
			}
		} else {
			// Example: 40 at 320 dpi on a 10 inch class screen gives 40 × 2.0 + 0.5, which rounds
			// to 80.
			result = this.dipToPixel(result);
		}
		
		return result;
	}
}
