/*
 * Carries the integrating app's look for shared buttons and the title bar as resource ids plus
 * text sizes with their units. Nothing is validated. Every field keeps Java's default 0 until its
 * setter runs, so an untouched instance asks for SDK defaults throughout.
 */
package com.evvinia.sdkwallet.facade;

/**
 * 接入方的界面资源：公用按钮和标题栏的样式（0 表示使用SDK默认）
 */
public class ResourceParams {
    private int commonBtnBgId;
    /**
     * Only written together with commonBtnTextUnit through setCommonBtnText, so the size and unit
     * never come from different calls.
     */
    private float commonBtnTextSize;
    private int commonBtnTextUnit;
    private int titleBarBgResId;
    private int titleTextColorId;
    private float titleTextSize;
    private int titleTextUnit;
    private int backBgDrawableId;

    public int getCommonBtnBgId() {
        return commonBtnBgId;
    }

    public void setCommonBtnBgId(int commonBtnBgId) {
        this.commonBtnBgId = commonBtnBgId;
    }

    public float getCommonBtnTextSize() {
        return commonBtnTextSize;
    }

    public int getCommonBtnTextUnit() {
        return commonBtnTextUnit;
    }

    /**
     * Unit and size are stored as a matched pair. The unit int is kept exactly as given, with no
     * check against any set of unit constants.
     */
    public void setCommonBtnText(int unit, float size) {
        this.commonBtnTextUnit = unit;
        this.commonBtnTextSize = size;
    }

    public int getTitleBarBgResId() {
        return titleBarBgResId;
    }

    public void setTitleBarBgResId(int titleBarBgResId) {
        this.titleBarBgResId = titleBarBgResId;
    }

    public int getTitleTextColorId() {
        return titleTextColorId;
    }

    public void setTitleTextColorId(int titleTextColorId) {
        this.titleTextColorId = titleTextColorId;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public int getTitleTextUnit() {
        return titleTextUnit;
    }

    /**
     * Same pairing as setCommonBtnText: title text size and unit change together, so a size is
     * never read with a stale unit.
     */
    public void setTitleText(int unit, float size) {
        this.titleTextUnit = unit;
        this.titleTextSize = size;
    }

    public int getBackBgDrawableId() {
        return backBgDrawableId;
    }

    public void setBackBgDrawableId(int backBgDrawableId) {
        this.backBgDrawableId = backBgDrawableId;
    }
}
