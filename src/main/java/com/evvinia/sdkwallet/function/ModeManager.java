/*
 * Keeps a registry of views per mode and per visibility, and applies it when the mode changes.
 * Callers register views with the push methods, then call changeMode. The target mode's views get
 * their registered visibility, and any view marked visible in another mode is made invisible
 * unless the target mode lists it. After that the listener is told the previous and new flags. The
 * registry and currentFlag are shared by all calls, and nothing is ever removed.
 */
package com.evvinia.sdkwallet.function;

import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 页面UI链式管理类
 */
public class ModeManager implements NavigationCallback{
	/**
	 * Outer key is the mode flag, inner key is View.VISIBLE, INVISIBLE or GONE. Each set ignores a
	 * view added twice.
	 */
	public Map<Integer, Map<Integer, Set<View>>> modeViews;
	private OnModeChangeListener listener;
	private int currentFlag;

	public ModeManager() {
		this.modeViews = new HashMap<Integer, Map<Integer, Set<View>>>();
		// Pre-seeds mode 0 and four fixed flags, each with three empty visibility sets; other
		// flags get maps on first use in addViews.
		this.modeViews.put(Integer.valueOf(0), new HashMap<Integer, Set<View>>());
		this.modeViews.put(Integer.valueOf(-2147483644), new HashMap<Integer, Set<View>>());
		this.modeViews.put(Integer.valueOf(-2147483645), new HashMap<Integer, Set<View>>());
		this.modeViews.put(Integer.valueOf(-2147483646), new HashMap<Integer, Set<View>>());
		this.modeViews.put(Integer.valueOf(-2147483647), new HashMap<Integer, Set<View>>());
		for (Map.Entry<Integer, Map<Integer, Set<View>>> entry : this.modeViews.entrySet()) {
			Map<Integer, Set<View>> viewsByVisibility = entry.getValue();
			viewsByVisibility.put(Integer.valueOf(View.VISIBLE), new HashSet<View>());
			viewsByVisibility.put(Integer.valueOf(View.INVISIBLE), new HashSet<View>());
			viewsByVisibility.put(Integer.valueOf(View.GONE), new HashSet<View>());
		}
	}


	public int getFlag() {
		return this.currentFlag;
	}


	public NavigationCallback pushGoneView(int flag, View... views) {
		addViews(flag, View.GONE, views);
		return this;
	}

	public NavigationCallback pushInvisibleView(int flag, View... views) {
		addViews(flag, View.INVISIBLE, views);
		return this;
	}

	public NavigationCallback pushVisibleView(int flag, View ... views) {
		addViews(flag, View.VISIBLE, views);
		return this;
	}

	private void addViews(int flag, int visibility, View... views) {
		Map<Integer, Set<View>> viewsByVisibility;
		// Creates the missing mode or visibility map on demand, so a push for a new flag simply
		// registers that flag.
		if(modeViews.containsKey(flag))
			viewsByVisibility = modeViews.get(flag);
		else{
			viewsByVisibility = new HashMap<Integer, Set<View>>();
			modeViews.put(flag, viewsByVisibility);
		}
		Set visibilityViews;
		if(viewsByVisibility.containsKey(visibility))
			visibilityViews = viewsByVisibility.get(visibility);
		else
		{
			visibilityViews = new HashSet<View>();
			viewsByVisibility.put(visibility, visibilityViews);
		}
		for(View view:views)
			visibilityViews.add(view);

	}

	public void changeMode(int flag) {
		changeMode(flag, null);
	}
	/**
	 * 切换到指定模式，按该模式设置各View的可见性，其他模式的可见View设为不可见，然后回调监听
	 * @param flag 要切换到的模式
	 * @param obj 传给监听的参数
	 */
	public void changeMode(int flag, Object obj) {
		// currentFlag starts at 0, so the first change reports 0 as the previous flag.
		int previousFlag = this.currentFlag;
		Map<Integer, Set<View>> targetMode = modeViews.get(flag);
		this.currentFlag = flag;
		for(Map.Entry<Integer, Map<Integer, Set<View>>> entry:modeViews.entrySet()){
			// Within the target mode the sets are applied in the order VISIBLE, INVISIBLE, GONE,
			// so a view listed in several of them ends with the last one. Entries for other modes
			// never touch the target's views, so HashMap order does not change the result.
			if(entry.getKey() == flag){
				// For an unregistered flag, targetMode is null and no key matches. Every view
				// marked visible in any mode then becomes INVISIBLE; for example, changeMode(5)
				// with nothing pushed for 5 hides them all.
				if (targetMode == null) {
                    continue;
                }
				Set<View> views = targetMode.get(View.VISIBLE);
				if (views != null)
					for (View view : views) {
						view.setVisibility(View.VISIBLE);
					}
				views = targetMode.get(View.INVISIBLE);
				if (views != null)
					for (View view : views) {
						view.setVisibility(View.INVISIBLE);
					}
				views = targetMode.get(View.GONE);
				if (views != null)
					for (View view : views) {
						view.setVisibility(View.GONE);
					}
			}else{
				Map<Integer, Set<View>> value = entry.getValue();
				if (value != null) {
					Set<View> set = value.get(View.VISIBLE);
					// Only the VISIBLE sets of other modes are hidden. Views registered there as
					// INVISIBLE or GONE keep whatever state they have. Example: A is visible in
					// mode 0 and B in mode 1; changeMode(1) shows B and makes A INVISIBLE.
					if (set != null)
						for (View view : set)
							if (!isInMode(targetMode, view))
								view.setVisibility(View.INVISIBLE);
				}
			}
		}
		// The listener runs after all visibility updates, so it sees the new state.
		OnModeChangeListener onModeChangeListener = this.listener;
		if (onModeChangeListener != null)
			onModeChangeListener.onModeChange(previousFlag, this.currentFlag,obj);
	}
	public void setListener(OnModeChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Checks all three visibility sets of the mode, so a view the target lists as GONE is left for
	 * the target loop to set rather than forced to INVISIBLE.
	 */
	private boolean isInMode(Map<Integer, Set<View>> mode, View view) {
		if (mode == null)
			return false;
		for (Set<View> views : mode.values())
			if (views != null && views.contains(view))
				return true;
		return false;
	}

	/**
	 * 回调接口
	 */
	public static abstract interface OnModeChangeListener {
		/**
		 * 接口回调方法
		 * @param previousFlag  前一个标志
		 * @param currentFlag 	当前的标志
		 * @param object 其他的对象参数
		 */
		public abstract void onModeChange(int previousFlag, int currentFlag, Object object);
	}
}
