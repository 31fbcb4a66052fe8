/*
 * Looks up Android resources of the host app by type and name at runtime, so code can reach
 * layouts, ids, styles and drawables without compiling against their R constants. One shared
 * instance keeps the first Context it was given, and its instance methods resolve names through
 * Resources.getIdentifier. The static styleable helpers instead walk the app's generated R class
 * by reflection. Large drawables can be fetched through a soft-reference cache keyed by name.
 */
package com.calvonix.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 资源的载入
 */
public class MResource {
	/**
	 * Each constant is a resource type name, matched both against getIdentifier's type argument
	 * and against the simple names of R's nested classes.
	 */
	public static final String ANIM = "anim";
	public static final String ARRAY = "array";
	public static final String ATTR = "attr";
	public static final String COLOR = "color";
	public static final String DIMEN = "dimen";
	public static final String DRAWABLE = "drawable";
	public static final String ID = "id";
	public static final String LAYOUT = "layout";
	public static final String MENU = "menu"; //菜单
	public static final String STRING = "string";
	public static final String STYLE = "style";
	public static final String STYLEABLE = "styleable";
	public static final String XML = "xml";

	private static MResource resource;

	/**
	 * Static, so every caller shares it; soft references let the garbage collector free cached
	 * drawables under memory pressure, after which they are loaded again.
	 */
	private static final ConcurrentHashMap<String, SoftReference<Drawable>> softDrawableCache = new ConcurrentHashMap<String, SoftReference<Drawable>>();

	private Context context;

	private MResource(Context context) {
		this.context = context;
	}

	/**
	 * Finds the nested R class whose simple name equals type, then its public field named idName,
	 * and returns that field's value: an Integer for plain ids and an int[] for styleable arrays.
	 * Any lookup or access failure is printed and null is returned.
	 */
	private static Object getResourceId(Context context, String idName,
			String type) {
		String fullName = context.getPackageName() + ".R";
		Object resId = null;
		try {
			for (Class<?> clazz : Class.forName(fullName).getClasses()) {
				if (clazz.getSimpleName().equals(type)) {
					for (Field field : clazz.getFields()) {
						if (field.getName().equals(idName)) {
							// The R fields are static, so null is passed as the receiver.
							resId = field.get(null);
							return resId;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	public static int getStyleable(Context context, String idName) {
		return (Integer) getResourceId(context, idName, STYLEABLE);
	}

	public static int[] getStyleableArray(Context context, String idName) {
		return (int[]) getResourceId(context, idName, STYLEABLE);
	}

	/**
	 * Creates the instance on the first call only; later calls return that same instance, and the
	 * context they pass is not stored.
	 */
	public static MResource initMResource(Context context) {
		if (resource == null) {
			resource = new MResource(context);
		}
		return resource;
	}

	public int getAnimIdByName(String name) {
		return getIdByName(ANIM, name);
	}

	/**
	 * A hit needs both a cache entry and a referent not yet cleared. Otherwise the drawable is
	 * reloaded, and only a non-null result is stored, so a name that fails to load is tried again
	 * on every call.
	 */
	public Drawable getBigDrawable(String name) {
		Drawable drawable = null;
		SoftReference<Drawable> softDrawable = softDrawableCache.get(name);
		if (softDrawable != null && softDrawable.get() != null) {
			return softDrawable.get();
		} else {
			drawable = getDrawable(name);
			if (drawable != null) {
				softDrawableCache.put(name,
						new SoftReference<Drawable>(drawable));
			}

		}

		return drawable;
	}

	public int getColorByName(String name) {
		return context.getResources().getColor(getColorIdByName(name));
	}

	public int getColorIdByName(String name) {
		return getIdByName(COLOR, name);
	}

	public Context getContext() {
		return context;
	}

	public int getDimenIdByName(String name) {
		return getIdByName(DIMEN, name);
	}

	public float getDimensionByName(String name) {
		return context.getResources().getDimension(getDimenIdByName(name));
	}

	public int getDimensionPixelSizeByName(String name) {
		return context.getResources().getDimensionPixelSize(
				getDimenIdByName(name));
	}

	/**
	 * Returns null when the resource cannot be loaded, including on OutOfMemoryError.
	 */
	public Drawable getDrawable(String name) {

		Drawable drawable = null;
		try {
			drawable = context.getResources().getDrawable(
					getId(DRAWABLE, name));
		} catch (OutOfMemoryError e) {

		} catch (Exception e) {

		}
		return drawable;
	}

	public int getDrawableIdByName(String name) {
		return getIdByName(DRAWABLE, name);
	}

	/**
	 * getIdentifier returns 0 when no resource of that type and name exists in the app's package.
	 */
	public int getId(String type, String name) {
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}

	public int getIdByName(String name) {
		return getIdByName(ID, name);
	}

	public int getIdByName(String type, String name) {
		return getId(type, name);
	}

	public int getLayoutIdByName(String name) {
		return getIdByName(LAYOUT, name);
	}

	public String getString(String name) {
		return context.getResources().getString(getId(STRING, name));
	}

	public String[] getStringArray(String name) {
		return context.getResources().getStringArray(getId(ARRAY, name));
	}

	public int getStringIdByName(String name) {
		return getIdByName(STRING, name);
	}

	public int getStyleIdByName(String name) {
		return getIdByName(STYLE, name);
	}

	public int getStyleableIdByName(String name) {
		return getIdByName(STYLEABLE, name);
	}

	public int getXMLIdByNanme(String name) {
		return getIdByName(XML, name);
	}

}
