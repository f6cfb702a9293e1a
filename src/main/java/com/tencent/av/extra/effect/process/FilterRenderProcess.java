/*
 * Turns a YUV video frame into an RGB texture with a GL shader, runs an optional image filter and
 * an optional pendant pass (VideoFilterList) over it in either order, and reads the result back as
 * an EffectFrame. process drives each frame: it picks a PBO or common frame reader, calls
 * updatePreviewSize to size the upload buffer, framebuffers, reader and face-track scale, then
 * preRender draws the frame into the RGB framebuffer. renderFilter and renderPendant pass
 * GLTexture pairs from stage to stage, and postRender reads the final texture. Every GL call needs
 * a current context on the calling thread, and clear releases the textures, framebuffers, reader
 * and program factory built up along the way.
 */
package com.tencent.av.extra.effect.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLES20;
import android.util.Log;

import com.tencent.av.extra.effect.filter.qqavimage.QQAVImageFilter;
import com.tencent.av.extra.effect.program.RGBToYUVProgram;
import com.tencent.av.extra.effect.program.TextureProgram;
import com.tencent.av.extra.effect.program.TextureProgramFactory;
import com.tencent.av.extra.effect.program.YUVTextureProgram;
import com.tencent.av.extra.effect.reader.CommonFrameReader;
import com.tencent.av.extra.effect.reader.EffectFrameReader;
import com.tencent.av.extra.effect.reader.PboFrameReader;
import com.tencent.av.extra.effect.shader.ShaderParameter;
import com.tencent.av.extra.effect.utils.AVGLUtils;
import com.tencent.av.extra.effect.utils.VideoUtils;
import com.tencent.filter.Frame;
import com.tencent.ttpic.filter.VideoFilterList;
import com.tencent.ttpic.util.AlgoUtils;
import com.tencent.ttpic.util.VideoMaterialUtil;
import com.tencent.ttpic.util.VideoPrefsUtil;
import com.tencent.ttpic.util.youtu.VideoPreviewFaceOutlineDetector;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import static android.opengl.GLES20.glActiveTexture;
import static android.opengl.GLES20.glBindFramebuffer;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glClear;
import static android.opengl.GLES20.glClearColor;
import static android.opengl.GLES20.glDeleteFramebuffers;
import static android.opengl.GLES20.glDeleteTextures;
import static android.opengl.GLES20.glDisable;
import static android.opengl.GLES20.glDisableVertexAttribArray;
import static android.opengl.GLES20.glDrawArrays;
import static android.opengl.GLES20.glEnableVertexAttribArray;
import static android.opengl.GLES20.glGenTextures;
import static android.opengl.GLES20.glTexImage2D;
import static android.opengl.GLES20.glTexParameterf;
import static android.opengl.GLES20.glUniform1f;
import static android.opengl.GLES20.glUniform1i;
import static android.opengl.GLES20.glUniformMatrix4fv;
import static android.opengl.GLES20.glUseProgram;
import static android.opengl.GLES20.glVertexAttribPointer;
import static android.opengl.GLES20.glViewport;

public class FilterRenderProcess {
  private static final String TAG = "FilterRenderProcess";

  /**
   * Column-major 4x4 matrix uploaded to the YUV shader's color-matrix uniform (parameter 9) on
   * every draw.
   */
  private static final float[] COLOR_MATRIX_YUV = new float[]{
      1.0f, 1.0f, 1.0f, 0f,
      0.00093f, -0.3437f, 1.77216f, 0,
      1.401687f, -0.71417f, 0.00099f, 0,
      -0.70100f, 0.525000f, -0.882800f, 1
  };

  /**
   * Internal plane-layout codes chosen in process; they are separate from the uniform values sent
   * to the shader.
   */
  private static final int INPUT_FORMAT_I420 = 0x1;
  private static final int INPUT_FORMAT_NV12 = 0x2;
  private static final int INPUT_FORMAT_NV21 = 0x3;

  /**
   * Divisor applied to the smaller preview side when choosing mFaceTrackScale in
   * updatePreviewSize.
   */
  private static final int FACE_TRACK_MIN_LENGTH = 120;

  /**
   * When true, process writes each incoming frame's raw bytes to a file before rendering it.
   */
  public static boolean saveImage = false;

  private WeakReference<Context> mContextReference;
  private int mWidth = 0;
  private int mHeight = 0;

  /**
   * Byte count of one RGBA frame (4 bytes per pixel), recomputed whenever the preview size
   * changes.
   */
  private int mFinalRgbaDataLength = 0;
  /**
   * Y, U and V plane textures in that order; NV12 and NV21 put the interleaved chroma plane in
   * slot 1 and leave slot 2 unused.
   */
  private int[] mYuvTextureId = new int[3];
  private int[] mRgbCenterTextureId = new int[1];
  /**
   * -1 means not created yet; process calls initial while it is still -1, and clear sets it back
   * to -1.
   */
  private int mRgbCenterTextureFbo = -1;
  private int[] mFilterCenterTextureId = new int[1];
  private int mFilterCenterTextureFbo = -1;

  /**
   * Staging buffer of width*height*3/2 bytes; each plane upload rewinds it to position 0 and
   * reuses it.
   */
  private ByteBuffer mYuvDataBuffer = null;

  private byte[] mTempNv12Data = null;
  private byte[] mTempRgbData;

  private byte[] mFinalRgbaData;

  private byte[] mFaceTrackYData;

  private byte[] mFaceTrackScaleData;
  private byte[] mFaceTrackRotateData;

  /**
   * Integer down-scale (1, 2, 4, 8 or 16) applied to the Y plane before face tracking.
   */
  private int mFaceTrackScale = 1;

  /**
   * Either a PboFrameReader or a CommonFrameReader; process replaces it when the needed kind
   * changes.
   */
  private EffectFrameReader frameReader;

  private TextureProgramFactory mProgramFactory;

  private FloatBuffer mVertexBuffer = null;

  private boolean isGLES30Supported = false;


  /**
   * Reads the device's GLES version string and truncates it to its major number, so "3.0" gives 3;
   * a null configuration or a parse error leaves 0.
   */
  private int getOpenGlEsVersion(Context context) {

    ActivityManager activityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();

    int reqGlEsVersion = 0;
    if (configurationInfo != null) {
      try {
        Float f = Float.valueOf(configurationInfo.getGlEsVersion());
        reqGlEsVersion = f.intValue();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    Log.i(TAG, "getOpenGlEsVersion version =  " + reqGlEsVersion);
    return reqGlEsVersion;
  }

  /**
   * Sets single-face detection and muted materials for the shared detector, then enables the PBO
   * path only if the device reports GLES 3 or above and the native pboReader library loads.
   */
  public FilterRenderProcess(Context context) {
    mContextReference = new WeakReference<>(context);
    mRgbCenterTextureId[0] = -1;

    VideoPreviewFaceOutlineDetector
        .getInstance()
        .setFaceDetectMode(VideoPreviewFaceOutlineDetector.FACE_DETECT_MODE.SINGLE);
    //默认不需要声音
    VideoPrefsUtil.setMaterialMute(true);

    isGLES30Supported = getOpenGlEsVersion(context) >= 3;
    Log.i(TAG, "isGLES30Supported =  " + isGLES30Supported);
    try {
      System.loadLibrary("pboReader");
    } catch (UnsatisfiedLinkError e) {
      e.printStackTrace();
      Log.e(TAG, "load lib error", e);
      isGLES30Supported = false;
    }
  }

  /**
   * Creates the textures and program factory only while the RGB texture id is still -1, so
   * repeated calls do nothing until clear resets the ids.
   */
  public void initial() {

    Log.d(TAG, "initial: " + mWidth + "|" + mHeight + "|" + mRgbCenterTextureId[0]);
    if (mRgbCenterTextureId[0] == -1) {
      // 创建三个yuv纹理id
      glGenTextures(mYuvTextureId.length, mYuvTextureId, 0);
      glGenTextures(mRgbCenterTextureId.length, mRgbCenterTextureId, 0);
      glGenTextures(mFilterCenterTextureId.length, mFilterCenterTextureId, 0);

      // 初始化程序工厂
      mProgramFactory = new TextureProgramFactory();

      if (frameReader == null) {
        if (isGLES30Supported) {
          frameReader = new PboFrameReader();
        } else {
          frameReader = new CommonFrameReader();
        }
      }
    }
  }

  /**
   * Returns inputFrame untouched when there is neither a filter nor a pendant list, and returns
   * null when the size is zero or the frame has no data. Otherwise it converts, renders and reads
   * back the frame.
   */
  public EffectFrame process(EffectFrame inputFrame, QQAVImageFilter filter,
      VideoFilterList pendantList, boolean isPendantFirst) {

    int yuvFormat = INPUT_FORMAT_I420;

    EffectFrame textureFrame = null;

    if (filter == null && pendantList == null) {
      Log.d(TAG, " no filter and pendant!");
      return inputFrame;
    }

    boolean needInitial = false;

    // The PBO reader is used only for non-external frames on GLES 3. Swapping reader kinds
    // destroys the old one and sets needInitial, so updatePreviewSize configures the new reader
    // even if the size has not changed.
    if (!inputFrame.externalFlag && isGLES30Supported) {
      if (frameReader == null) {
        frameReader = new PboFrameReader();
      } else {
        if (!(frameReader instanceof PboFrameReader)) {
          frameReader.destroy();
          frameReader = new PboFrameReader();
          needInitial = true;
        }
      }
    } else {
      if (frameReader == null) {
        frameReader = new CommonFrameReader();
      } else {
        if (!(frameReader instanceof CommonFrameReader)) {
          frameReader.destroy();
          frameReader = new CommonFrameReader();
          needInitial = true;
        }
      }
    }

    // Height and width are passed in swapped positions, so mWidth holds the frame's height and
    // mHeight its width.
    updatePreviewSize(inputFrame.frameHeight, inputFrame.frameWidth,
        inputFrame.targetHeight, inputFrame.targetWidth, needInitial);
    if (pendantList != null) {
      pendantList.updateVideoSize(mWidth, mHeight, VideoMaterialUtil.SCALE_FACE_DETECT);
    }

    Log.d(TAG, " process:" + (inputFrame.frameData == null ? 0 : inputFrame.frameData.length)
        + "|" + inputFrame.frameWidth
        + "|" + inputFrame.frameHeight
        + "|" + inputFrame.frameAngle
        + "|" + mWidth
        + "|" + mHeight
        + "|" + inputFrame.targetWidth
        + "|" + inputFrame.targetHeight
    );

    Log.d(TAG, " mRgbCenterTextureId:" + mRgbCenterTextureId[0]
        + "|mRgbCenterTextureFbo:" + mRgbCenterTextureFbo
        + "|filter:" + filter + "|pendantList:" + pendantList);

    if (mWidth != 0 && mHeight != 0 && null != inputFrame.frameData) {

      if (mWidth != 0 && mRgbCenterTextureFbo == -1) {
        initial();
      }


      if (saveImage) {
        VideoUtils
            .writeImageDataToFile("yuv", inputFrame.frameData, inputFrame.frameWidth,
                inputFrame.frameHeight, "FilterBegin");
      }

      // yuvFormat stays I420 unless one of these branches picks NV21 or NV12 from the frame's
      // color-format fields. An external frame with color format 0, or a non-external frame with
      // frameFormat 100, keeps I420.
      if (inputFrame.externalFlag) {

        if (inputFrame.externalColorFormat != 0) {
          if (inputFrame.externalColorFormat == 1) {
            yuvFormat = INPUT_FORMAT_NV21;
          } else if (inputFrame.externalColorFormat == 3) {
            yuvFormat = INPUT_FORMAT_NV12;
          } else {
            yuvFormat = INPUT_FORMAT_NV21;
          }
        }
      } else {
        if (inputFrame.frameFormat != 100) {

          if (inputFrame.externalColorFormat == 17) {
            yuvFormat = INPUT_FORMAT_NV21;
          } else if (inputFrame.externalColorFormat == 18) {
            yuvFormat = INPUT_FORMAT_NV12;
          } else {
            yuvFormat = INPUT_FORMAT_NV21;
          }
        }
      }

      preRender(inputFrame.frameData, yuvFormat, inputFrame.frameAngle);

      // The RGB framebuffer filled by preRender is the first stage's source. Whichever stage runs
      // first hands its output GLTexture to the other stage.
      int tempTextureId = mRgbCenterTextureId[0];
      int tempFboId = mRgbCenterTextureFbo;

      if (isPendantFirst) {

        GLTexture pendantRenderTexture = renderPendant(pendantList, inputFrame.frameData,
            tempFboId, tempTextureId, inputFrame.frameAngle);

        GLTexture filterRenderTexture = renderFilter(filter, pendantRenderTexture.fbo,
            pendantRenderTexture.textureId, mFilterCenterTextureFbo,
            mFilterCenterTextureId[0]);

        textureFrame = postRender(filterRenderTexture.textureId, inputFrame.frameAngle);

      } else {

        GLTexture filterRenderTexture = renderFilter(filter, tempFboId, tempTextureId,
            mFilterCenterTextureFbo, mFilterCenterTextureId[0]);

        GLTexture pendantRenderTexture = renderPendant(pendantList, inputFrame.frameData,
            filterRenderTexture.fbo, filterRenderTexture.textureId, inputFrame.frameAngle);

        textureFrame = postRender(pendantRenderTexture.textureId, inputFrame.frameAngle);
      }

      // Copies the external metadata from the input frame and always marks the output color format
      // as 21.
      textureFrame.externalFlag = inputFrame.externalFlag;
      textureFrame.externalStride = inputFrame.externalStride;
      textureFrame.externalColorFormat = 21;
      textureFrame.externalSrcType = inputFrame.externalSrcType;
    } else {
      Log.d(TAG, " width :" + mWidth + "height" + mHeight);
      textureFrame = null;
    }
    return textureFrame;
  }

  /**
   * With a filter, it resizes the filter, draws the source texture into the filter framebuffer and
   * returns that pair. Without one, it passes the source pair through unchanged.
   */
  private GLTexture renderFilter(QQAVImageFilter filter, int sourceFboId, int sourceTextureId,
      int filterFboId, int filterTextureId) {
    GLTexture result;
    if (filter != null) {

      filter.onOutputSizeChanged(mWidth, mHeight);

      filter.onDraw2(sourceTextureId, filterFboId);

      result = new GLTexture(filterFboId, filterTextureId);
    } else {
      result = new GLTexture(sourceFboId, sourceTextureId);
    }
    return result;
  }

  /**
   * Feeds face tracking from the frame's Y plane: it copies the first width*height bytes, scales
   * them by SCALE_FACE_DETECT, rotates them, and runs tracking before the pendant list renders
   * with the detected faces.
   */
  private GLTexture renderPendant(VideoFilterList pendantList, byte[] nv12Data, int sourceFboId,
      int sourceTextureId, int sourceAngle) {
    GLTexture result;

    if (pendantList == null) {
      result = new GLTexture(sourceFboId, sourceTextureId);
    } else {

      // Size of the scaled plane. For a 720x1280 preview at scale 4 this is 921600/4/4 = 57600
      // bytes, a 180x320 plane.
      int length = (mWidth * mHeight) / mFaceTrackScale / mFaceTrackScale;

      if (mFaceTrackScaleData == null || mFaceTrackScaleData.length != length) {
        mFaceTrackScaleData = new byte[length];
      }

      if (mFaceTrackRotateData == null || mFaceTrackRotateData.length != length) {
        mFaceTrackRotateData = new byte[length];
      }

      if (mFaceTrackYData == null || mFaceTrackYData.length != mHeight * mWidth) {
        mFaceTrackYData = new byte[mHeight * mWidth];
      }

      System.arraycopy(nv12Data, 0, mFaceTrackYData, 0, mWidth * mHeight);
      AlgoUtils.nativeScalePlane(mFaceTrackYData, mFaceTrackScaleData, mHeight,
          mWidth, (float) VideoMaterialUtil.SCALE_FACE_DETECT,
          (float) VideoMaterialUtil.SCALE_FACE_DETECT,
          false, true);

      // Frame angles that are multiples of 3, such as 0 or 3, rotate by 270 degrees; any other
      // angle rotates by 90.
      int angle = (sourceAngle % 3 == 0) ? 270 : 90;

      EffectController.nativeRotatePlane(mFaceTrackScaleData, mFaceTrackRotateData,
          mHeight / mFaceTrackScale, mWidth / mFaceTrackScale, angle);

      VideoPreviewFaceOutlineDetector.getInstance().init();
      VideoPreviewFaceOutlineDetector.getInstance()
          .doTrackProcesesByY(mFaceTrackRotateData, mWidth / mFaceTrackScale,
              mHeight / mFaceTrackScale);

      // When the detector asks for a full detection, it is queued as a job that reads the shared
      // rotated-plane array instead of a copy of it.
      if (VideoPreviewFaceOutlineDetector.getInstance().needDetectFace()) {
        VideoPreviewFaceOutlineDetector
            .getInstance()
            .postJob(new Runnable() {
              @Override
              public void run() {
                VideoPreviewFaceOutlineDetector
                    .getInstance()
                    .doFaceDetectByY(mFaceTrackRotateData, mWidth / mFaceTrackScale,
                        mHeight / mFaceTrackScale);
              }
            });
      }

      Frame res = pendantList.updateAndRender(
          sourceFboId,
          sourceTextureId,
          VideoPreviewFaceOutlineDetector.getInstance().getPhotoAngle(
              pendantList.getMaterial().isSupportLandscape()),
          mWidth,
          mHeight,
          VideoPreviewFaceOutlineDetector.getInstance().getAllFaces(),
          VideoPreviewFaceOutlineDetector.getInstance().getAllFaceAngles(),
          VideoMaterialUtil.SCALE_FACE_DETECT);

      result = new GLTexture(res.getFBO(), res.getTextureId());
    }
    return result;
  }

  /**
   * Uploads the frame's planes and draws them as RGB into the RGB framebuffer at the current
   * preview size.
   */
  private void preRender(byte[] input, int yuvFormat, int angle) {
    drawYuvToTexture(mHeight, mWidth, yuvFormat, COLOR_MATRIX_YUV, input,
        mYuvTextureId, mRgbCenterTextureFbo, angle);
  }

  /**
   * Reads the finished texture back through whichever frame reader process selected.
   */
  private EffectFrame postRender(int textureId, int angle) {
    return frameReader.read(textureId, angle);
  }

  /**
   * Returns without drawing until updatePreviewSize has allocated the staging buffer, or when
   * there is no frame data.
   */
  private void drawYuvToTexture(int height, int width, int yuvFormat,
      float[] colorMatrix, byte[] yuv,
      int[] textureId, int sourceFboId, int angle) {

    if (mYuvDataBuffer == null || yuv == null) {
      return;
    }

    byte[] newYuv = yuv;

    // I420 input whose height is not a multiple of 8 is repacked as NV12 and drawn with the NV12
    // path. For example, a height of 180 gives 180 % 8 = 4, so it is converted.
    if (yuvFormat == INPUT_FORMAT_I420 && height % 8 != 0) {
      newYuv = i420ToNv12(yuv, height, width);
      yuvFormat = INPUT_FORMAT_NV12;
    }

    mYuvDataBuffer.position(0);
    mYuvDataBuffer.put(newYuv, 0, width * height);
    mYuvDataBuffer.position(0);

    // y
    glActiveTexture(GLES20.GL_TEXTURE0);
    glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);
    glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    // The luminance texture is allocated with height as its width argument and width as its height
    // argument, matching the swapped dimensions this method receives.
    glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, height, width, 0,
        GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, mYuvDataBuffer);

    // I420 uploads U and V as two quarter-size single-channel textures: U starts at offset w*h and
    // V at w*h + w*h/4.
    if (yuvFormat == INPUT_FORMAT_I420) {
      mYuvDataBuffer.position(0);
      mYuvDataBuffer.put(newYuv, width * height, width * height / 4);
      mYuvDataBuffer.position(0);
      // u
      glActiveTexture(GLES20.GL_TEXTURE1);
      glBindTexture(GLES20.GL_TEXTURE_2D, textureId[1]);
      glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
      glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, height / 2, width / 2, 0,
          GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, mYuvDataBuffer);

      mYuvDataBuffer.position(0);
      mYuvDataBuffer.put(newYuv, width * height + width * height / 4, width * height / 4);
      mYuvDataBuffer.position(0);
      // v
      glActiveTexture(GLES20.GL_TEXTURE2);
      glBindTexture(GLES20.GL_TEXTURE_2D, textureId[2]);
      glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

      glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, height / 2, width / 2, 0,
          GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, mYuvDataBuffer);
    } else {

      // For NV12 and NV21, the interleaved chroma plane of w*h/2 bytes is uploaded as a
      // half-by-half LUMINANCE_ALPHA texture, so each texel carries one U,V byte pair.
      mYuvDataBuffer.position(0);
      mYuvDataBuffer.put(newYuv, width * height, width * height / 2);
      mYuvDataBuffer.position(0);
      // vu
      glActiveTexture(GLES20.GL_TEXTURE1);
      glBindTexture(GLES20.GL_TEXTURE_2D, textureId[1]);
      glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
      glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

      glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA,
          height / 2, width / 2, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE,
          mYuvDataBuffer);
    }

    // 绑定fbo
    glBindFramebuffer(GLES20.GL_FRAMEBUFFER, sourceFboId);
    glViewport(0, 0, width, height);
    glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

    TextureProgram program = mProgramFactory.make(YUVTextureProgram.class);
    ShaderParameter[] shaderParameters = program.getParameters();

    // 激活渲染程序
    glUseProgram(program.getId());

    // Shader parameters are addressed by fixed indices into the YUVTextureProgram's parameter
    // array, so their order must match that program's definition.
    glUniform1f(shaderParameters[2].handle, 1);

    // 传递纹理尺寸参数
    glUniform1f(shaderParameters[7].handle, height);
    glUniform1f(shaderParameters[8].handle, width);

    glUniformMatrix4fv(shaderParameters[9].handle, 1, false, colorMatrix, 0);

    // 传递yuv的图片格式参数
    if (yuvFormat == INPUT_FORMAT_NV21) {
      glUniform1i(shaderParameters[10].handle, 3);
    } else if (yuvFormat == INPUT_FORMAT_NV12) {
      glUniform1i(shaderParameters[10].handle, 1);
    } else if (yuvFormat == INPUT_FORMAT_I420) {
      glUniform1i(shaderParameters[10].handle, 0);
    }
    glUniform1i(shaderParameters[11].handle, 0);

    // 不进行blend操作
    glDisable(GLES20.GL_BLEND);

    // y
    glActiveTexture(GLES20.GL_TEXTURE0);
    glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);
    glUniform1i(shaderParameters[4].handle, 0);

    // u
    glActiveTexture(GLES20.GL_TEXTURE1);
    glBindTexture(GLES20.GL_TEXTURE_2D, textureId[1]);
    glUniform1i(shaderParameters[5].handle, 1);

    // v
    if (yuvFormat == INPUT_FORMAT_I420) {
      glActiveTexture(GLES20.GL_TEXTURE2);
      glBindTexture(GLES20.GL_TEXTURE_2D, textureId[2]);
      glUniform1i(shaderParameters[6].handle, 2);
    }

    //旋转视频源纹理
    if (angle % 3 == 0) {
      glUniformMatrix4fv(shaderParameters[1].handle, 1, false,
          AVGLUtils.matrixVRotate270, 0);
    } else {
      glUniformMatrix4fv(shaderParameters[1].handle, 1, false,
          AVGLUtils.matrixVRotate90, 0);
    }

    // 传入变换矩阵
    glUniformMatrix4fv(shaderParameters[3].handle, 1, false, AVGLUtils.matrix, 0);
    // 传入坐标
    glVertexAttribPointer(shaderParameters[0].handle, 2, GLES20.GL_FLOAT, false, 8,
        mVertexBuffer);

    glEnableVertexAttribArray(shaderParameters[0].handle);
    glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    glDisableVertexAttribArray(shaderParameters[0].handle);
    // 解绑fbo
    glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
  }

  /**
   * Draws an RGB texture into the target framebuffer with the RGBToYUV program. Its rotation
   * choice is the reverse of drawYuvToTexture's (90 for angles that are multiples of 3, otherwise
   * 270).
   */
  private void drawTextureRotate(int width, int height, int sourceTextureId,
      int targetFboId, int angle) {
    // 绑定fbo
    glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFboId);

    glViewport(0, 0, width, height);

    TextureProgram program = mProgramFactory.make(RGBToYUVProgram.class);
    ShaderParameter[] shaderParameters = program.getParameters();
    glUseProgram(program.getId());

    glDisable(GLES20.GL_BLEND);

    glActiveTexture(GLES20.GL_TEXTURE0);
    glBindTexture(GLES20.GL_TEXTURE_2D, sourceTextureId);
    glUniform1i(shaderParameters[4].handle, 0);
    glUniform1f(shaderParameters[2].handle, 1);

    //旋转视频源纹理
    if (angle % 3 == 0) {
      glUniformMatrix4fv(shaderParameters[1].handle, 1, false,
          AVGLUtils.matrixVRotate90, 0);
    } else {
      glUniformMatrix4fv(shaderParameters[1].handle, 1, false,
          AVGLUtils.matrixVRotate270, 0);
    }

    // 传入变换矩阵
    glUniformMatrix4fv(shaderParameters[3].handle, 1, false, AVGLUtils.matrix, 0);
    // 传入坐标
    glVertexAttribPointer(shaderParameters[0].handle, 2, GLES20.GL_FLOAT, false, 8,
        mVertexBuffer);

    glEnableVertexAttribArray(shaderParameters[0].handle);
    glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    // 解绑fbo
    glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
  }

  public int getPreviewWidth() {
    return mWidth;
  }

  public int getPreviewHeight() {
    return mHeight;
  }

  /**
   * A zero size or an unchanged size only sets up or resets the reader, and only when needCheck is
   * true. A new size reallocates the staging buffer and framebuffers, resizes the reader and
   * recomputes the face-track scale.
   */
  public void updatePreviewSize(int width, int height,
      int targetWidth, int targetHeight, boolean needCheck) {
    if (width == 0 || height == 0 ||
        (this.mWidth == width && this.mHeight == height)) {
      if (needCheck) {
        if (frameReader != null) {
          if (frameReader.getIsInit()) {
            frameReader.reset(width, height);
          } else {
            frameReader.setup(width, height, mProgramFactory);
          }
        }
      }

    } else {
      this.mWidth = width;
      this.mHeight = height;
      mFinalRgbaDataLength = this.mWidth * this.mHeight * 4;

      if (mYuvDataBuffer != null) {
        mYuvDataBuffer.clear();
      }

      mYuvDataBuffer = ByteBuffer.allocate(width * height * 3 / 2);

      mRgbCenterTextureFbo = AVGLUtils
          .initFrameBuffer(this.mWidth, this.mHeight, mRgbCenterTextureId[0]);
      mFilterCenterTextureFbo = AVGLUtils
          .initFrameBuffer(this.mWidth, this.mHeight, mFilterCenterTextureId[0]);
      // The cross-multiplied test checks for the same aspect ratio without division. For 1280x720
      // with a 640x360 target, 720*640 == 1280*360 == 460800 and 1280 > 640, so the reader is
      // sized 640x360.
      if (width > targetWidth && height * targetWidth == width * targetHeight) {
        if (frameReader != null) {
          if (frameReader.getIsInit()) {
            frameReader.reset(targetWidth, targetHeight);
          } else {
            frameReader.setup(targetWidth, targetHeight, mProgramFactory);
          }
        }

      } else {
        if (frameReader != null) {
          if (frameReader.getIsInit()) {
            frameReader.reset(width, height);
          } else {
            frameReader.setup(width, height, mProgramFactory);
          }
        }
      }

      intVBuffer();

      // temp is the smaller side divided by 120. For 720x1280, temp = min(6, 10) = 6, which gives
      // scale 4 and SCALE_FACE_DETECT 0.25. A side under 120 gives temp 0, which fails the first
      // test and lands on scale 2.
      mFaceTrackScale = 1;
      int temp = mWidth / FACE_TRACK_MIN_LENGTH;
      temp = temp < mHeight / FACE_TRACK_MIN_LENGTH ? temp : mHeight / FACE_TRACK_MIN_LENGTH;
      if (temp > 0 && temp < 2) {
        mFaceTrackScale = 1;
      } else if (temp < 4) {
        mFaceTrackScale = 2;
      } else if (temp < 8) {
        mFaceTrackScale = 4;
      } else if (temp < 16) {
        mFaceTrackScale = 8;
      } else {
        mFaceTrackScale = 16;
      }
      VideoMaterialUtil.SCALE_FACE_DETECT = 1.0 / mFaceTrackScale;
    }
  }


  /**
   * Zeroing the size and setting the ids back to -1 forces the next process call to reallocate
   * buffers and regenerate textures.
   */
  public void clear() {

    // 清除yuv资源
    if (mYuvDataBuffer != null) {
      mYuvDataBuffer.clear();
      mYuvDataBuffer = null;
    }
    mWidth = 0;
    mHeight = 0;

    // 清除fbo资源
    if (mRgbCenterTextureFbo != -1) {
      // A single delete call frees both framebuffers, because they are always created together in
      // updatePreviewSize.
      glDeleteFramebuffers(2, new int[]{mRgbCenterTextureFbo, mFilterCenterTextureFbo}, 0);
      mRgbCenterTextureFbo = -1;
      mFilterCenterTextureFbo = -1;
    }

    // 清除textureid资源
    if (mRgbCenterTextureId[0] != -1) {
      glDeleteTextures(mRgbCenterTextureId.length, mRgbCenterTextureId, 0);
      glDeleteTextures(mYuvTextureId.length, mYuvTextureId, 0);
      glDeleteTextures(mFilterCenterTextureId.length, mFilterCenterTextureId, 0);
      mYuvTextureId[0] = -1;
      mYuvTextureId[1] = -1;
      mYuvTextureId[2] = -1;
      mRgbCenterTextureId[0] = -1;
      mFilterCenterTextureId[0] = -1;
    }

    if(frameReader != null){
      frameReader.destroy();
      frameReader = null;
    }
    if (mProgramFactory != null) {
      mProgramFactory.clear();
      mProgramFactory = null;
    }
    mContextReference = null;
  }

  /**
   * Builds the quad's vertex buffer once, since its coordinates do not depend on the preview size.
   * It uses a direct buffer in native byte order so GL can read it.
   */
  private void intVBuffer() {
    if (mVertexBuffer == null) {
      // opengl的世界的中心是原点, 且坐标大小都是[-1, 1].
      float easy = 0.5f;
      float offsetX = 0f;
      float offsetY = 0f;
      // Corners at plus or minus 0.5 in triangle-strip order: bottom-left, bottom-right, top-left,
      // top-right.
      float[] coord = {-easy + offsetX, -easy + offsetY,
          easy + offsetX, -easy + offsetY,
          -easy + offsetX, easy + offsetY,
          easy + offsetX, easy + offsetY};
      ByteBuffer byteBuf = ByteBuffer.allocateDirect(4 * coord.length);
      byteBuf.order(ByteOrder.nativeOrder());
      // 创建一个浮点型的buffer, 并且将顶点数组加载进去
      mVertexBuffer = byteBuf.asFloatBuffer();
      mVertexBuffer.put(coord);
      mVertexBuffer.position(0);
    }
  }

  /**
   * Copies the Y plane as is, then interleaves U and V into one plane. With width*height = 16,
   * quarter is 4, so U bytes 16-19 and V bytes 20-23 become UVUVUVUV at offsets 16-23. The
   * returned array is a reused field that the next call overwrites.
   */
  public byte[] i420ToNv12(byte[] i420, int width, int height) {
    if (mTempNv12Data == null || mTempNv12Data.length != width * height * 3 / 2) {
      mTempNv12Data = new byte[width * height * 3 / 2];
    }
    int uvIndex = width * height;
    final ByteBuffer bufY = ByteBuffer.wrap(mTempNv12Data, 0, uvIndex);
    final ByteBuffer bufUV = ByteBuffer.wrap(mTempNv12Data, uvIndex, uvIndex / 2);
    bufY.put(i420, 0, uvIndex);
    int quarter = uvIndex / 4;
    // 交错写入u、v分量
    for (int i = uvIndex; i < uvIndex + quarter; i++) {
      bufUV.put(i420[i]);
      bufUV.put(i420[i + quarter]);
    }

    return mTempNv12Data;
  }

  /**
   * Framebuffer and texture id pair passed between the filter, pendant and readback stages.
   */
  class GLTexture {

    int fbo;
    int textureId;

    GLTexture(int fbo, int textureId) {
      this.fbo = fbo;
      this.textureId = textureId;
    }
  }
}
