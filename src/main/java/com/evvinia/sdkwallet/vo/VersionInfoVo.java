/*
 * Reads an app version-check reply into flags and strings: whether a newer version exists, whether
 * the update is forced, the app status, version number, download URL, publish time and update
 * notes.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * 版本号参数
 */
public class VersionInfoVo {

	/** 是否有新版本 */
	private boolean isNewVersion;

	/** 是否强制升级 */
	private boolean isForced;

	/**
	 * Copied from appStatus with 0 passed as the fallback; it is null only when the params were
	 * empty.
	 */
	private Long appStatus;

	private String versionNo;

	private String downloadUrl;

	private String publishDate;
	/** 更新内容 */
	private String updateContent;

	public VersionInfoVo(RequestParams mParams) {
		super();
		// With empty params both flags stay false and every object field stays null.
		if(StringUtils2.isEmpty(mParams))
			return;
		// New-version is decided by a text search of the whole reply, not by a key lookup. Any
		// occurrence of update, including the key itself with the value false, sets it true.
		this.isNewVersion = (mParams.toString().contains("update"));
		this.isForced = mParams.get("update", false);
		this.appStatus = mParams.get("appStatus", 0L);
		this.versionNo = mParams.get("version", "");
		this.downloadUrl = mParams.get("url", "");
		this.publishDate = mParams.get("publishTime", "");
		this.updateContent = mParams.get("description", "");
	}

	public Long getAppStatus() {
		return appStatus;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	/**
	 * Boxes the primitive flag, so it is never null.
	 */
	public Boolean getIsForced() {
		return isForced;
	}

	public boolean getIsNewVersion() {
		return isNewVersion;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public void setAppStatus(Long appStatus) {
		this.appStatus = appStatus;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setIsForced(Boolean isForced) {
		this.isForced = isForced;
	}

	public void setIsNewVersion(Boolean isNewVersion) {
		this.isNewVersion = isNewVersion;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

}
