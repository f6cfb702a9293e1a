/*
 * Seven request codes drive the flows. Camera then crop goes TAKE_PICTURE then CROP_PICTURE.
 * Camera, crop and zoom goes CROP_PICTURE_SAMEZOOM then CROP_PICTURE_ANDZOOM. Album then crop goes
 * SELECT_PICTURE then CROP_PICTURE. TAKE_PICTURE_NO_CROP and CLICK_ALBUM_ZOOM finish in one step.
 * Each entry method stores the target path, the sizes and the watermark id. onActivityResult reads
 * these either to start the next step or to scale, watermark, save and report through onPhotoBack.
 * The instance-state methods carry the fields across activity recreation while the camera, gallery
 * or crop app is in front.
 */
package com.talrolix.android.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.talrolix.android.util.image.BitmapUtil;
import com.talrolix.android.util.image.StorageUtil;
import com.talrolix.android.util.file.FileUtil;
import com.talrolix.android.util.log.LogUtil;

import java.io.File;

/**
 * Base activity that runs a photo flow (camera or gallery, then optional crop, scale and
 * watermark) and delivers the result through onPhotoBack. The state of one flow lives in the
 * fields below and must survive until onActivityResult returns for that flow.
 */
public abstract class AbsPhotoActivity extends AbsActivity {
	private final static String tag = AbsPhotoActivity.class.getSimpleName();
	/**
	 * These values are the request codes passed to startActivityForResult and matched in
	 * onActivityResult, so they must not collide with request codes a subclass uses.
	 */
	protected static final int TAKE_PICTURE = 100;// 拍照
	protected static final int CROP_PICTURE = 102;// 裁剪图片
	protected static final int TAKE_PICTURE_NO_CROP = 103;// 拍照后不进行裁剪
	protected static final int CLICK_ALBUM_ZOOM = 104;// 点击相册并进行等比缩放
	protected static final int CROP_PICTURE_SAMEZOOM = 105;// 拍照后进行裁剪
	protected static final int CROP_PICTURE_ANDZOOM = 106;// 裁剪后进行等比缩放并保存
	protected static final int SELECT_PICTURE = 107;// 点击相册并进行裁剪

	/**
	 * Full target path, root + "/" + moduleName + "/" + photoName. In the SELECT_PICTURE case the
	 * crop output is written to this path, so a later CROP_PICTURE result reads the cropped
	 * file.
	 */
	private String picSavePath;// 拍照后保存的图片地址
	private String photoName;// 保存的图片名称
	private String moduleName;// 拍照保存图片的模块名称
	/**
	 * cropX and cropY are the exact size requested by cropPhoto and the SELECT_PICTURE crop, and
	 * the scaling target in every zoom path.
	 */
	private int cropX;// 裁剪的宽
	private int cropY;// 裁剪的高
	/**
	 * Zero or below means no watermark. Zero is also what onRestoreInstanceState reads back when
	 * the key is missing, since getInt defaults to 0.
	 */
	private int waterMarkPicResId;// 水印图片的id

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved because the external app may stay in front long enough for the system to destroy
		// this activity; without this, picSavePath would be null when the result arrives.
		outState.putString("picSavePath", picSavePath);
		outState.putString("photoName", photoName);
		outState.putString("moduleName", moduleName);
		outState.putInt("cropX", cropX);
		outState.putInt("cropY", cropY);
		outState.putInt("waterMarkPicResId", waterMarkPicResId);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The platform restores state before delivering the pending result, so the handlers see
		// the values of the flow that was started.
		picSavePath = savedInstanceState.getString("picSavePath");
		photoName = savedInstanceState.getString("photoName");
		moduleName = savedInstanceState.getString("moduleName");
		cropX = savedInstanceState.getInt("cropX");
		cropY = savedInstanceState.getInt("cropY");
		waterMarkPicResId = savedInstanceState.getInt("waterMarkPicResId");
	}

	/**
	 * 点击相册中的并进行等比缩放
	 * 
	 * @param moduleName
	 *            保存图片的文件夹名称
	 * @param photoName
	 *            保存图片的名称
	 * @param cropX
	 *            等比缩放的宽度
	 * @param cropY
	 *            等比缩放的高度
	 * @param waterMarkPicResId
	 *            需要的水印图标的id,大于0有效,其他则无效
	 */
	protected void clickAlbumAndZoom(String moduleName, String photoName,
			int cropX, int cropY, int waterMarkPicResId) {
		// Each entry method overwrites the shared fields, so starting a second flow before the
		// first one returns makes the first result use the second flow's size, name and watermark.
		this.cropX = cropX;
		this.cropY = cropY;
		this.waterMarkPicResId = waterMarkPicResId;

		this.moduleName = moduleName;
		this.photoName = photoName;
		// In this flow picSavePath is only reported back to onPhotoBack and used as the save
		// target. The album image itself is read from the path the media query returns.
		picSavePath = new StringBuffer(StorageUtil.getRootPath(this)).append("/")
				.append(moduleName).append("/").append(photoName).toString();
		// ACTION_PICK over the external images URI lets the user choose an item, and its content
		// URI comes back in data.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// 打开相册选择
		startActivityForResult(intent, CLICK_ALBUM_ZOOM);
	}

	/**
	 * 点击相册中的资源并进行裁剪
	 * 
	 * @param moduleName
	 *            保存图片的文件夹名称,如果存在则不再创建,否则创建
	 * @param photoName
	 *            保存图片的名称
	 * @param cropX
	 *            裁剪的宽度
	 * @param cropY
	 *            裁剪的高度
	 * @param waterMarkPicResId
	 *            需要的水印图标的id,大于0有效,其他则无效
	 */
	protected void clickAlbumAndCrop(String moduleName, String photoName,
			int cropX, int cropY, int waterMarkPicResId) {
		this.cropX = cropX;
		this.cropY = cropY;
		this.waterMarkPicResId = waterMarkPicResId;

		this.moduleName = moduleName;
		this.photoName = photoName;
		// SELECT_PICTURE later rebuilds picSavePath from moduleName and photoName through
		// getSavePath, which gives the same string as this line.
		picSavePath = new StringBuffer(StorageUtil.getRootPath(this)).append("/")
				.append(moduleName).append("/").append(photoName).toString();
		// Unlike clickAlbumAndZoom, this creates the module folder, because the crop step may
		// write its output under picSavePath.
		File f = new File(StorageUtil.getRootPath(this) + "/" + moduleName);
		if (!f.exists()) {
			f.mkdirs();
		}
		// 打开相册选择
		Intent intent = new Intent(Intent.ACTION_PICK);
		// Like clickAlbumAndZoom, this picks from EXTERNAL_CONTENT_URI.
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// The chosen item comes back as SELECT_PICTURE, which starts the crop that finishes as
		// CROP_PICTURE.
		startActivityForResult(intent, SELECT_PICTURE);
	}

	/**
	 * 跳转到系统的相机,采用等比例缩放的方式
	 * 
	 * @param moduleName
	 *            拍照后保存图片的文件夹名称,如果存在则不再创建,否则创建
	 * @param photoName
	 *            拍照后保存图片的名称,其类型需要自行在名称后面追加
	 * @param cropX
	 *            缩放的宽度
	 * @param cropY
	 *            缩放的高度
	 * @param waterMarkPicResId
	 *            需要的水印图标的id,大于0有效,其他则无效
	 */
	protected void takePhotoAndZoom(String moduleName, String photoName,
			int cropX, int cropY, int waterMarkPicResId) {
		this.cropX = cropX;
		this.cropY = cropY;
		this.waterMarkPicResId = waterMarkPicResId;

		this.moduleName = moduleName;
		this.photoName = photoName;
		picSavePath = new StringBuffer(StorageUtil.getRootPath(this)).append("/")
				.append(moduleName).append("/").append(photoName).toString();
		// The folder is created before the camera starts, so the target directory exists when the
		// camera writes to picSavePath.
		File f = new File(StorageUtil.getRootPath(this) + "/" + moduleName);
		if (!f.exists()) {
			f.mkdirs();
		}
		// 打开相机拍照
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full-size image to this file URI. The result then comes back with
		// the file on disk and not in data, so the result handlers check the file and not the
		// intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://"
				+ picSavePath));
		// TAKE_PICTURE_NO_CROP finishes in one step: the saved file is scaled toward cropX by
		// cropY, optionally watermarked, and written back over picSavePath.
		startActivityForResult(intent, TAKE_PICTURE_NO_CROP);
	}

	/**
	 * 跳转到系统的相机,采用裁剪的方式(不通过data部分回传bitmap)
	 * 
	 * @param moduleName
	 *            拍照后保存图片的文件夹名称,如果存在则不再创建,否则创建
	 * @param photoName
	 *            拍照后保存图片的名称,其类型需要自行在名称后面追加
	 * @param cropX
	 *            裁剪的宽度
	 * @param cropY
	 *            裁剪的高度
	 * @param waterMarkPicResId
	 *            需要的水印图标的id,大于0有效,其他则无效
	 */
	protected void takePhotoAndCrop(String moduleName, String photoName,
			int cropX, int cropY, int waterMarkPicResId) {
		this.cropX = cropX;
		this.cropY = cropY;
		this.waterMarkPicResId = waterMarkPicResId;

		this.moduleName = moduleName;
		this.photoName = photoName;
		picSavePath = new StringBuffer(StorageUtil.getRootPath(this)).append("/")
				.append(moduleName).append("/").append(photoName).toString();
		File f = new File(StorageUtil.getRootPath(this) + "/" + moduleName);
		if (!f.exists()) {
			f.mkdirs();
		}
		// 打开相机拍照
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://"
				+ picSavePath));
		// TAKE_PICTURE only checks that the file exists and then calls cropPhoto; the bitmap
		// reaches onPhotoBack only after CROP_PICTURE.
		startActivityForResult(intent, TAKE_PICTURE);
	}

	/**
	 * 拍照后进行裁剪并等比缩放
	 * 
	 * @param moduleName
	 *            拍照后保存图片的文件夹名称,如果存在则不再创建,否则创建
	 * @param photoName
	 *            拍照后保存图片的名称
	 */
	public void takePhotoForCropAndZoom(String moduleName, String photoName,
			int cropX, int cropY, int waterMarkPicResId) {
		// First of three steps: the camera, then an unsized crop through cropPhotoAndZoom, then
		// scaling to cropX by cropY in the CROP_PICTURE_ANDZOOM handler.
		this.cropX = cropX;
		this.cropY = cropY;
		this.waterMarkPicResId = waterMarkPicResId;

		this.moduleName = moduleName;
		this.photoName = photoName;
		picSavePath = new StringBuffer(StorageUtil.getRootPath(this)).append("/")
				.append(moduleName).append("/").append(photoName).toString();
		File f = new File(StorageUtil.getRootPath(this) + "/" + moduleName);
		if (!f.exists()) {
			f.mkdirs();
		}
		
		// 打开相机拍照
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://"
				+ picSavePath));
		// 拍照后进行裁剪
		startActivityForResult(intent, CROP_PICTURE_SAMEZOOM);
		
	}

	/**
	 * Crops the camera file in place: the input and the output are the same URI. The requested
	 * output is exactly cropX by cropY, and the result comes back as CROP_PICTURE.
	 */
	private void cropPhoto() {
		Intent intent = new Intent("com.android.camera.action.CROP");
		Uri uri = Uri.parse("file://" + picSavePath);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// outputX and outputY ask for exactly cropX by cropY; decodeBitmap later checks whether
		// the crop tool kept to that size.
		intent.putExtra("outputX", cropX);
		intent.putExtra("outputY", cropY);
		intent.putExtra("scale", "true");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", "false"); // 不直接在data中回传数据
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", "true");
		startActivityForResult(intent, CROP_PICTURE);
	}

	/**
	 * Same as cropPhoto, but it sends no outputX or outputY. The crop tool picks the size, and the
	 * CROP_PICTURE_ANDZOOM handler scales the result to cropX by cropY afterwards.
	 */
	private void cropPhotoAndZoom() {
		Intent intent = new Intent("com.android.camera.action.CROP");
		Uri uri = Uri.parse("file://" + picSavePath);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", "true");
		// The crop overwrites the camera file, so the CROP_PICTURE_ANDZOOM handler reads the
		// cropped image from picSavePath.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", "false"); // 不直接在data中返回值
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", "true");
		startActivityForResult(intent, CROP_PICTURE_ANDZOOM);
	}

	/**
	 * Returns the decoded file only when its size is exactly cropX by cropY. Otherwise it returns
	 * null and the caller falls back to scaling. For example, a crop request of 300x400 that
	 * yields 300x399 gives null.
	 */
	private Bitmap decodeBitmap() {
		// 读取拍照后的图片
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass only fills outWidth and outHeight, so checking the size costs no pixel memory.
		options.inJustDecodeBounds = true; // 先不分配内存
		BitmapFactory.decodeFile(picSavePath, options);
		Bitmap bitmap = null;
		// Only an exact match passes. A 600x800 result for a 300x400 request also gives null, even
		// though its aspect ratio is right.
		if (options.outWidth == cropX && options.outHeight == cropY) {
			// Second pass, decoding the full pixels now that the size is known to be exactly cropX
			// by cropY.
			bitmap = BitmapFactory.decodeFile(picSavePath);
		} else {

			LogUtil.debug(tag, "裁剪要求:" + cropX + ":" + cropY + " 裁剪完的图片:"
					+ options.outWidth + ":" + options.outHeight);
		}
		return bitmap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.print(this, "AbsPhotoActivity onActivityResult:" + resultCode);

		// Result code 0 is a cancel. The subclass then gets a null bitmap and empty strings,
		// whatever the request was, and super.onActivityResult is not called on this path.
		if (resultCode == 0) {
			onPhotoBack(null, "", "", "");
		} else {
			// Each handled case ends in either a follow-up startActivityForResult or one
			// onPhotoBack call. Failures only log, so in those cases the subclass is never called.
			switch (requestCode) {
			case TAKE_PICTURE:
				// This is the first stage of the two-step take-then-crop flow. The crop is started
				// only if the camera actually wrote the file.
				if (FileUtil.exists(new Object[] { picSavePath })) {
					// 拍照成功,并进行裁剪
					cropPhoto();
				} else {
					LogUtil.debug(tag, "未找到拍摄完成的照片,无法进行裁剪!");
				}
				break;
			case CROP_PICTURE:
				// 裁剪图片完成
				// 读取拍照后的图片
				Bitmap bitmap = decodeBitmap();
				// Non-null here means the crop matched the requested size exactly.
				if (bitmap != null) {
					// With a watermark, the bitmap returned by addWaterMark replaces the local
					// reference, so the watermarked version is both the one saved and the one
					// reported.
					if (waterMarkPicResId > 0) {
						// 设置图片的水印
						Bitmap waterMarkBitmap = BitmapFactory.decodeResource(
								getResources(), waterMarkPicResId);
						bitmap = BitmapUtil.addWaterMark(bitmap, waterMarkBitmap);
						// The watermarked bitmap overwrites the file at root/moduleName/photoName,
						// so picSavePath points at the watermarked image from here on.
						FileUtil.saveBitmap(bitmap, StorageUtil.getRootPath(this)
								+ "/" + moduleName, photoName);
						onPhotoBack(bitmap, moduleName, photoName, picSavePath);
					} else {
						// With no watermark and an exact-size crop, the crop output is already on
						// disk, so nothing is saved again here.
						onPhotoBack(bitmap, moduleName, photoName, picSavePath);
					}
				} else {
					LogUtil.print(this, "调用等比缩放对图片进行处理!");
					// This is the fallback when the crop tool ignored the requested size. The file
					// is scaled toward cropX by cropY and then re-saved.
					bitmap = BitmapUtil.scaleBitmap(picSavePath, cropX, cropY);
					// A null from scaleBitmap ends the flow with just a log line, and onPhotoBack
					// is not called.
					if (bitmap != null) {
						LogUtil.debug(tag, "等比缩放完的图片:" + bitmap.getWidth() + " "
								+ bitmap.getHeight());
						if (waterMarkPicResId > 0) {
							// 加水印
							Bitmap waterMarkBitmap = BitmapFactory
									.decodeResource(getResources(),
											waterMarkPicResId);
							bitmap = BitmapUtil.addWaterMark(bitmap, waterMarkBitmap);
							FileUtil.saveBitmap(bitmap, StorageUtil.getRootPath(this)
									+ "/" + moduleName, photoName);
							onPhotoBack(bitmap, moduleName, photoName,
									picSavePath);
						} else {
							// Both branches save the scaled bitmap over picSavePath, so the file
							// on disk afterwards matches the bitmap passed to onPhotoBack.
							FileUtil.saveBitmap(bitmap, StorageUtil.getRootPath(this)
									+ "/" + moduleName, photoName);
							onPhotoBack(bitmap, moduleName, photoName,
									picSavePath);
						}
					} else {
						LogUtil.debug(tag, "等比缩放时未能找到正确的图片!");
					}
				}
				break;
			case TAKE_PICTURE_NO_CROP:
				// The existence check covers an OK result with no file at picSavePath; that case
				// logs the same message as a failed scale.
				if (FileUtil.exists(new Object[] { picSavePath })) {
					LogUtil.print(this, "调用等比缩放对图片进行处理!");
					// 等比进行缩放
					bitmap = BitmapUtil.scaleBitmap(picSavePath, cropX, cropY);
					if (bitmap != null) {
						LogUtil.debug(tag, "等比缩放完的图片:" + bitmap.getWidth() + " "
								+ bitmap.getHeight());
						if (waterMarkPicResId > 0) {
							// 加水印
							Bitmap waterMarkBitmap = BitmapFactory
									.decodeResource(getResources(),
											waterMarkPicResId);
							bitmap = BitmapUtil.addWaterMark(bitmap, waterMarkBitmap);
							FileUtil.saveBitmap(bitmap, StorageUtil.getRootPath(this)
									+ "/" + moduleName, photoName);
							onPhotoBack(bitmap, moduleName, photoName,
									picSavePath);
						} else {
							// Without a watermark, the scaled image still overwrites the original
							// camera file at picSavePath.
							FileUtil.saveBitmap(bitmap, StorageUtil.getRootPath(this)
									+ "/" + moduleName, photoName);
							onPhotoBack(bitmap, moduleName, photoName,
									picSavePath);
						}
					} else {
						LogUtil.debug(
								tag,
								"拍摄完成进行等比缩放时,未找到图片,无法进行等比缩放!");
					}
				} else {
					LogUtil.debug(
							tag,
							"拍摄完成进行等比缩放时,未找到图片,无法进行等比缩放!");
				}
				break;
			case CLICK_ALBUM_ZOOM:
				// 点击相册并进行等比缩放
				if (data != null) {
					// The content URI of the chosen image, used below to find its file path in the
					// DATA column.
					Uri filePath = data.getData();
					String[] projection = { MediaStore.Images.Media.DATA };
					// This resolves the picked content URI to a file path through the DATA column
					// and only reads the first row. The cursor is managed by the activity and is
					// not closed here.
					Cursor cursor = managedQuery(filePath, projection,
							null, null, null);
					// getColumnIndexOrThrow throws IllegalArgumentException when the provider does
					// not expose the DATA column.
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					// 等比进行缩放
					bitmap = BitmapUtil.scaleBitmap(cursor.getString(column_index), cropX, cropY);
					if (bitmap != null) {
						LogUtil.info(tag, "点击相册等比缩放完的图片:"
								+ bitmap.getWidth() + " " + bitmap.getHeight());
						if (waterMarkPicResId > 0) {
							// 加水印
							Bitmap waterMarkBitmap = BitmapFactory
									.decodeResource(getResources(),
											waterMarkPicResId);
							bitmap = BitmapUtil.addWaterMark(bitmap, waterMarkBitmap);
							// The album file is left untouched; the scaled copy is written into
							// the module folder under photoName, which is the picSavePath
							// reported.
							FileUtil.saveBitmap(bitmap, StorageUtil.getRootPath(this)
									+ "/" + moduleName, photoName);
							onPhotoBack(bitmap, moduleName, photoName,
									picSavePath);
						} else {
							FileUtil.saveBitmap(bitmap, StorageUtil.getRootPath(this)
									+ "/" + moduleName, photoName);
							onPhotoBack(bitmap, moduleName, photoName,
									picSavePath);
						}
					} else {
						LogUtil.debug(tag, "选择相册的图片未找到,无法进行等比缩放!");
					}
				} else {
					LogUtil.debug(tag,
							"选择相册的图片进行等比缩放data为null!");
					// This return also skips super.onActivityResult for this case.
					return;
				}
				break;
			case CROP_PICTURE_SAMEZOOM:
				// Second of the three steps: the camera file must exist before the unsized crop
				// starts.
				if (FileUtil.exists(new Object[] { picSavePath })) {
					cropPhotoAndZoom();
				} else {
					LogUtil.debug(tag, "未找到拍摄完成的照片,无法进行裁剪!");
				}
				break;
			case CROP_PICTURE_ANDZOOM:
				// 裁剪完成,进行等比缩放
				LogUtil.print(this, "调用等比缩放对图片进行处理!");
				// Scaling uses zoomBitmap with float sizes, unlike the scaleBitmap calls in the
				// other cases.
				bitmap = BitmapUtil.zoomBitmap(picSavePath, (float) cropX, (float) cropY);
				if (bitmap != null) {
					LogUtil.debug(tag, "等比缩放完的图片:" + bitmap.getWidth() + " "
							+ bitmap.getHeight());
					if (waterMarkPicResId > 0) {
						// 加水印
						Bitmap waterMarkBitmap = BitmapFactory.decodeResource(
								getResources(), waterMarkPicResId);
						bitmap = BitmapUtil.addWaterMark(bitmap, waterMarkBitmap);
						FileUtil.saveBitmap(bitmap, StorageUtil.getRootPath(this)
								+ "/" + moduleName, photoName);
						onPhotoBack(bitmap, moduleName, photoName, picSavePath);
					} else {
						// Either way the scaled result overwrites the cropped file at picSavePath
						// before it is reported.
						FileUtil.saveBitmap(bitmap, StorageUtil.getRootPath(this)
								+ "/" + moduleName, photoName);
						onPhotoBack(bitmap, moduleName, photoName, picSavePath);
					}
				} else {
					LogUtil.debug(tag, "等比缩放时未能找到正确的图片!");
				}
				break;
			case SELECT_PICTURE:
				// 点击相册并进行裁剪
				if (data != null) {
					data.getData();
					// geturi maps a file URI that the media store has indexed to its content URI;
					// other URIs pass through unchanged. The crop intent below is given whichever
					// URI results.
					Uri fileUri = geturi(data);
					String[] projection = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(fileUri, projection, null,
							null, null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					// Rebuilt from the stored names; it equals what clickAlbumAndCrop set, and the
					// CROP_PICTURE handler reads the crop output from it.
					picSavePath = getSavePath(moduleName, photoName);
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(fileUri, "image/*");
					intent.putExtra("crop", "true");
					// Requests the exact size, so CROP_PICTURE takes its exact-match branch when
					// the tool complies and falls back to scaling when it does not.
					intent.putExtra("outputX", cropX);
					intent.putExtra("outputY", cropY);
					intent.putExtra("scale", "true");
					// The crop output is written to the module folder, not to the picked item.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://"
							+ picSavePath));
					intent.putExtra("return-data", "false"); // 不直接在data中回传数据
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", "true");
					// 选择图片后进行裁剪
					startActivityForResult(intent, CROP_PICTURE);
				}

				break;

			}
			// Reached for every result that is not a cancel, except CLICK_ALBUM_ZOOM with null
			// data, so the superclass still receives these results.
			super.onActivityResult(requestCode, resultCode, data);

		}
	}

	/**
	 * 获取相册选择出来的图片的uri
	 * 
	 * @param data2
	 *            相册返回的intent
	 * @return 图片在媒体库中的uri,查不到时返回原uri
	 */
	public Uri geturi(Intent data2) {
		// The content type comes from the returned intent. For a file URI, a null type is
		// accepted, and a null scheme makes equals throw.
		Uri data = data2.getData();
		String s = data2.getType();
		String filePath = null;
		filePath = data.getEncodedPath();

		if (data.getScheme().equals("file") && (s == null || s.contains("image/"))) {
			if (filePath != null) {
				// The encoded path is decoded so that it matches the DATA column. For example,
				// "%E5%9B%BE.jpg" becomes the raw file name.
				String filePath2 = Uri.decode(filePath); // 路径信息中文字符解码

				ContentResolver cr = this.getContentResolver();
				// The path is bound as a selection argument rather than concatenated, so quotes
				// and other special characters in file names need no escaping.
				StringBuffer where = new StringBuffer();
				where.append("(").append(MediaStore.Images.ImageColumns.DATA)
						.append("=").append("?").append(")");
				// Searches the external images table for rows whose DATA equals the decoded path,
				// returning only the _ID column.
				Cursor cur = cr.query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.ImageColumns._ID },
						where.toString(), new String[] { filePath2 }, null);
				cur.moveToFirst();
				int image_id = 0;
				// If several rows match, the last row's _ID wins. An id of 0 is read as "not
				// found".
				while (!cur.isAfterLast()) {
					image_id = cur.getInt(cur
							.getColumnIndex(MediaStore.Images.ImageColumns._ID));
					cur.moveToNext();
				}
				if (image_id == 0) {
					return data;
				}
				// The media id becomes the last path segment; for example, id 42 ends the content
				// URI with /42.
				Uri uri = Uri.parse("content://media/external/images/media/"
						+ image_id);
				if (uri != null) {
					return uri;
				}
			}
		}
		// Non-file schemes, non-image types and a null encoded path all return the original URI
		// unchanged.
		return data;
	}

	/**
	 * 在保存完图片之后返回相应的资源信息
	 * 
	 * @param bitmap
	 *            当带有水印时返回带有水印的图片
	 * @param moduleName
	 *            保存照片的模块名称
	 * @param photoName
	 *            保存照片的名称,包含后缀名称
	 * @param srcPath
	 *            图片的路径
	 */
	public abstract void onPhotoBack(Bitmap bitmap, String moduleName,
			String photoName, String srcPath);

	/**
	 * This builds the same root/moduleName/photoName path that the entry methods store in
	 * picSavePath.
	 */
	protected String getSavePath(String moduleName, String photoName) {
		return new StringBuffer(StorageUtil.getRootPath(this)).append("/")
				.append(moduleName).append("/").append(photoName).toString();
	}

}
