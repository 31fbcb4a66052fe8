/*
 * Loads drawable resources by name as Bitmaps through a process-wide cache. getImageLoad lazily
 * creates one instance with double-checked locking on a volatile field, and keeps the Context and
 * MResource from the first call only. imageLoad returns a cached Bitmap, or decodes the resource
 * id that MResource resolves from the name and caches the result. Bitmaps that the LRU cache
 * evicts for space are moved into softCaches under SoftReference.
 */
package com.calvonix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.calvonix.utils.MResource;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImageLoad {
	private volatile static ImageLoad imageLoad;
	private Context context;
	
	private Map<String, SoftReference<Bitmap>> softCaches;

	private LruCache<String, Bitmap> lruCache = null;
	
	private MResource mResource;

	private ImageLoad(Context context,MResource mResource) {
		this.softCaches = new LinkedHashMap<String, SoftReference<Bitmap>>();
		this.context = context;
		this.mResource = mResource;
		int memClass = (int) Runtime.getRuntime().maxMemory();
		// Because sizeOf returns byte counts, the limit is one eighth of the maximum heap in
		// bytes; a 256 MB heap gives a 32 MB cache.
		lruCache = new LruBitmapCache(memClass/8);
	}

	public static ImageLoad getImageLoad(Context context,MResource mResource) {
		if (imageLoad == null) {
			synchronized (ImageLoad.class) {
				if (imageLoad == null) {
					imageLoad = new ImageLoad(context,mResource);
				}
			}
		}
		return imageLoad;
	}

	public Bitmap imageLoad(String result) {
		String imageNmae = result;

		Bitmap bit;

		if (lruCache != null && lruCache.get(imageNmae) != null) {
			return lruCache.get(imageNmae);

		}
		bit = BitmapFactory.decodeResource(context.getResources(), mResource.getDrawableIdByName(imageNmae));
		lruCache.put(imageNmae, bit);
		return bit;
	}
	
	class LruBitmapCache extends LruCache<String, Bitmap>{

		public LruBitmapCache(int maxSize) {
			super(maxSize);
		}

		@Override
		protected int sizeOf(String key, Bitmap value) {
			return bitmapSize(key, value);
		}
		
		
		@Override
		protected void entryRemoved(boolean evicted, String key,
				Bitmap oldValue, Bitmap newValue) {
			moveToSoftCache(evicted, key, oldValue, newValue);
		}
		
		protected void moveToSoftCache(boolean evicted,String key,Bitmap oldValue,Bitmap newValue){
			// evicted is true only when an entry is dropped to make room, not on replacement or
			// explicit removal.
			if (evicted) {
				SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(oldValue);
				softCaches.put(key, softReference);
			}
		}
		
		protected int bitmapSize(String key,Bitmap value){
			return value.getByteCount();
		}
	}
	
	
}
