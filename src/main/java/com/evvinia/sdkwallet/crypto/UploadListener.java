package com.evvinia.sdkwallet.crypto;

/**
 * 文件上传监听
 */
public interface UploadListener {
	/**
	 * 开始上传
	 * 
	 * @param startPoint
	 *            上传起始点位置
	 * @param fileLength
	 *            上传的文件字节长度
	 * 
	 */
	public void onStart(long startPoint, long fileLength);

	/**
	 * 上传失败
	 * 
	 * @param errorCode 错误代码
	 * 
	 * @param msg
	 *            失败信息
	 * 
	 */
	public void onFailure(String errorCode, String msg);

	/**
	 * 上传完成
	 * 
	 */
	public void onComplete();

	/**
	 * 上传进度条更新
	 * 
	 * @param pos
	 *            当前已上传位置
	 * @param length
	 *            上传的文件字节长度
	 * 
	 */
	public void onProgress(long pos, long length);
}
