/*
 * Reports Java heap figures from the process Runtime and native heap figures from
 * android.os.Debug. The Runtime is held in a soft reference, which initRuntimeRef refills before
 * each heap read.
 */
package cn.org.bjca.anysign.android.api.memory;

import android.os.Debug;

import java.lang.ref.SoftReference;

/**
 * 内存信息获取。 <br>
 * 这是本API提供的辅助API中的一种
 */
public final class MemoryUtils
{
	private static SoftReference<Runtime> runtimeRef;
	
	/**
	 * 取得Total Memory的数据。
	 */
	public static final long getTotalMemory()
	{
		initRuntimeRef();
		Runtime runtime = runtimeRef.get();
		return runtime.totalMemory();
	}
	
	/**
	 * 取得Used Memory的数据。
	 */
	public static final long getUsedMemory()
	{
		initRuntimeRef();
		Runtime runtime = runtimeRef.get();
		// Used memory is the allocated heap minus its free part, e.g. 64 MB total with 24 MB free
		// gives 40 MB.
		return (runtime.totalMemory() - runtime.freeMemory() );
	}
	
	/**
	 * 取得Max Memory的数据。
	 */
	public static final long getMaxMemory()
	{
		initRuntimeRef();
		Runtime runtime = runtimeRef.get();
		return runtime.maxMemory();
	}
	
	
	/**
	 * 取得NativeHeap Allocated的数据。
	 */
	public static final long getNativeHeapAllocated()
	{
		return Debug.getNativeHeapAllocatedSize();
	}
	
	/**
	 * 取得NativeHeap Free的数据。
	 */
	public static final long getNativeHeapFree()
	{
		return Debug.getNativeHeapFreeSize();
	}

	
	
	
	
	private static void initRuntimeRef()
	{
		SoftReference<Runtime> cache = runtimeRef;
		// Refill when the reference was never set or has been cleared, so the getters can
		// dereference runtimeRef right after.
		if (null == cache || null==cache.get())
		{
			runtimeRef= new SoftReference<Runtime>(Runtime.getRuntime());
		}

	}
}
