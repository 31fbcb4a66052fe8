/*
 * Describes one row of the total assets list. vType picks one of the VT_ constants, and each
 * constructor fills the fields that kind of row uses: a title, or a left and right value.
 */
package com.evvinia.sdkwallet.vo;

/**
 * 财产总额页面 列表参数
 */
public class TotalAssetsItemVo {
	public static final int VT_TOTAL = 1;
	public static final int VT_TITLE = 2;
	public static final int VT_AMOUNT = 3;
	public static final int VT_LCB = 4;
	public static final int VT_EMPTY = 5;
	public int vType;
	public boolean isShow;
	public Object left, right;
	public String title;
	/**
	 * Starts at -1 until a caller assigns a total.
	 */
	public long totalAssets = -1;
	public long totalBonus;// 总收益

	public TotalAssetsItemVo(boolean show, int type, String title) {
		isShow = show;
		vType = type;
		this.title = title;
	}

	public TotalAssetsItemVo(boolean show, int type) {
		isShow = show;
		vType = type;
	}

	public TotalAssetsItemVo(boolean show, int type, Object left, Object right) {
		isShow = show;
		vType = type;
		this.left = left;
		this.right = right;
	}
}
