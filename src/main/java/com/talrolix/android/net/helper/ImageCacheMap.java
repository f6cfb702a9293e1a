/*
 * Per-instance cache from picture id to a BitmapWapper, recording both whether an image was
 * already requested and whether its bitmap has arrived.
 */
package com.talrolix.android.net.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片缓存
 * 
 */
public class ImageCacheMap {
    /**
     * 缓存容器
     */
    private Map<Long, BitmapWapper> cacheMap = new HashMap<Long, BitmapWapper>();

    /**
     * 放入缓存
     * 
     * @param picId
     * @param bitmap
     */
    public void put(long picId, Bitmap bitmap) {
        // Reuses the wrapper left by isFirstLoad, so putting a bitmap fills that placeholder
        // instead of replacing it.
        BitmapWapper bitmapWapper = cacheMap.get(picId);
        if (bitmapWapper == null) {
            bitmapWapper = BitmapWapper.get();
        }
        bitmapWapper.setBitmap(bitmap);
        cacheMap.put(picId, bitmapWapper);
    }

    /**
     * 获取当前对象图片
     * 
     * @param picId
     * @return
     */
    public Bitmap get(long picId) {
        return (cacheMap.get(picId) != null && cacheMap.get(picId).getBitmap() != null) ? cacheMap.get(picId).getBitmap() : null;
    }

    /**
     * 获取当前对象drawable
     * 
     * @param picId
     * @return
     */
    public BitmapDrawable getBitmapDrawable(long picId) {
    	return (cacheMap.get(picId) != null && cacheMap.get(picId).getBitmapDrawable() != null) ? cacheMap.get(picId).getBitmapDrawable() : null;
    }

    /**
     * 是否已加载
     * 
     * @param picId
     * @return
     */
    public boolean isLoaded(long picId) {
        // True only once put has stored a non-null bitmap; a placeholder left by isFirstLoad still
        // reads false.
        return (cacheMap.get(picId) != null && cacheMap.get(picId).getBitmap() != null) ? true : false;
    }

    /**
     * 是否第一次加载
     * 
     * @param picId
     * @return
     */
    public boolean isFirstLoad(long picId) {
        // Marks the id on the first call by storing an empty wrapper, so for id 7 the first call
        // returns true and every later call returns false, even before the bitmap arrives.
        boolean b = false;
        if (cacheMap.get(picId) == null) {
            b = true;
            cacheMap.put(picId, BitmapWapper.get());
        }
        return b;
    }

    /**
     * 获取对象
     * 
     * @return
     */
    public static ImageCacheMap get() {
        // Returns a new, empty cache on each call; nothing is shared between instances.
        return new ImageCacheMap();
    }
}
