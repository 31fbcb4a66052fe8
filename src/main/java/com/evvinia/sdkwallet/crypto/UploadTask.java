/*
 * Uploads a local file to a socket server with resume support and reports through an optional
 * UploadListener. The caller sets the file, recorder and listener, applies the session parameters,
 * and then runs the task. run sends a length-prefixed header built from the file's length, CRC32
 * and stored source id. It reads back a source id and a resume offset, streams the rest of the
 * file as DESede-encrypted 8 KB chunks, and reads a length-prefixed reply whose JYJG code decides
 * success. The recorder keeps the source id between attempts and drops it after success.
 */
package com.evvinia.sdkwallet.crypto;

import com.evvinia.sdkwallet.network.json.JsonParseException;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.Logger;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.zip.CRC32;

public class UploadTask implements Runnable {
	private String label = "";

	public UploadTask(String label) {
		this.label = label;
	}

	private CacheHelper fileRecorder;
	/**
	 * 上传文件对象
	 */
	private File file;
	private UploadListener listener;
	private final String tag = "UploadClient";

	/**
	 * 源ID
	 */
	private String sourceId;
	/**
	 * 会话ID
	 */
	private String sessionId;
	/**
	 * token
	 */
	private String token;
	/**
	 * 文件名
	 */
	private String fileName = "";
	/**
	 * 文件长度
	 */
	private long fileLength;
	/**
	 * 文件校验码
	 */
	private long crc;
	/**
	 * 请求类型
	 */
	private final String reqType = "upload";
	/**
	 * 平台
	 */
	private String platform = "00004";

	/**
	 * The notify helpers make the listener optional: each one does nothing when no listener is
	 * set.
	 */
	private void notifyInit(long startPoint, long fileLength) {
		if (listener == null) {
			return;
		}

		listener.onStart(startPoint, fileLength);
	}

	private void notifySuccess() {
		if (listener == null) {
			return;
		}

		listener.onComplete();
	}

	private void notifyProgress(long pos, long leng) {
		if (listener == null) {
			return;
		}

		listener.onProgress(pos, leng);
	}

	private void notifyError(String code, String message) {
		if (listener == null) {
			return;
		}
		listener.onFailure(code, message);
	}

	/**
	 * Refreshes the sourceId, fileLength and crc fields as a side effect, and run and its logging
	 * read these fields later. encodeHeader therefore has to run before those values are used.
	 */
	private RequestParams buildRequestParams() {
		// 获取源ID，根据获取回的源ID
		sourceId = fileRecorder != null && file != null ? fileRecorder
				.getSourceId(file) : "";

		// 获取文件长度
		fileLength = file == null ? 0 : file.length();
		crc = computeCrc();
		RequestParams params = new RequestParams();
		try {
			params.put("reqtype", reqType);
			params.put("sessionid", sessionId);
			params.put("token", token);
			params.put("filelength", Long.valueOf(fileLength));
			params.put("crc", Long.valueOf(crc));
			params.put("filename", fileName);
			params.put("sourceid", sourceId);
			params.put("platform", platform);

		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		return params;

	}

	public void setListener(UploadListener listener) {
		this.listener = listener;
	}

	public void setFileRecorder(CacheHelper fileRecorder) {
		this.fileRecorder = fileRecorder;
	}

	public void setFile(File file) {
		this.file = file;
	}

	/**
	 * A missing session id or token becomes an empty string, while a missing filename or platform
	 * keeps its current value.
	 */
	public void applyParams(Map<String, String> params) {
		// 获取会话ID
		sessionId = params.containsKey("sessionid") ? params.get("sessionid")
				: "";
		// 获取token
		token = params.containsKey("token") ? params.get("token") : "";
		// 获取文件名
		fileName = params.containsKey("filename") ? params.get("filename")
				: fileName;
		// 获取平台
		platform = params.containsKey("platform") ? params.get("platform")
				: platform;
	}

	/**
	 * Feeds the whole file into a CRC32 in 64 KB chunks. A null, missing or unreadable file yields
	 * 0 instead of an exception.
	 */
	private long computeCrc() {
		long crcValue = 0;

		if (file == null) {
			return crcValue;
		}

		try {
			FileInputStream is = new FileInputStream(file);
			try {
			CRC32 crc = new CRC32();

			int readSize = 64 * 1024;
			byte[] buf = new byte[readSize];
			int len;

			while ((len = is.read(buf)) != -1) {
				crc.update(buf, 0, len);
			}

			crcValue = crc.getValue();
			} finally {
				is.close();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return crcValue;
	}

	/**
	 * 生成请求头，网络通迅时的所有报文，都由两部分组成，报文长度+报文内容
	 */
	private byte[] encodeHeader() {

		RequestParams params = buildRequestParams();

        byte[] data = null;
        try {
            Logger.info(tag, "head info--->sourceid:" + sourceId);
            data = params.toString().getBytes("UTF-8");
        }catch (UnsupportedEncodingException e){
            data = new byte[4];
            e.printStackTrace();
        }

		// 构建报文头
		byte[] datalen = new byte[2];
		// Two-byte big-endian length prefix: a 300-byte body gives 0x01 0x2C. Only the low 16 bits
		// of the length are kept, so the range is 0-65535.
		datalen[0] = (byte) (data.length >> 8 & 0xFF);
		datalen[1] = (byte) (data.length & 0xFF);
		byte[] head = new byte[data.length + 2];
		System.arraycopy(datalen, 0, head, 0, 2);
		System.arraycopy(data, 0, head, 2, data.length);
		return head;
	}

	private String resolveAddress() {
		InetAddress result = null;
		try {
			result = InetAddress.getByName(ServerConfig.getHost());

		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}if(result==null){
			return  null;
		}
		String ip = result.getHostAddress();
		Logger.debug(tag, ip);
		return ip;
	}

	@Override
	public void run() {
		Logger.info(tag, "上传开始+" + label);
		notifyInit(0, fileLength);
		Socket socket = null;
		OutputStream os = null;
		InputStream is = null;
		PushbackInputStream in = null;
		byte[] head = this.encodeHeader(); // 请求头
		String ip = this.resolveAddress();
		// A failed host lookup ends the task with code f1003 before any socket is opened.
		if (ip==null||"".equals(ip)){
			notifyError("f1003","ip地址为空");
			return ;
		}
		RandomAccessFile raf = null;
		BufferedInputStream bi = null;
		try {
			socket = new Socket(ip, ServerConfig.port);
			socket.setKeepAlive(true);
			socket.setSoTimeout(60000);
			os = socket.getOutputStream();
			os.write(head); // 先写入请求头
			is = socket.getInputStream();
			in = new PushbackInputStream(is);
			CipherHelper2 cipher  = CipherHelper2.getInstance();

			// The first reply line is split on ';'. The text after '=' in the first part is the
			// server's source id, and the text after '=' in the second part is the byte offset to
			// resume from; "sourceid=abc;pos=16384" resumes reading at byte 16384.
			String msg = LineReader.readLine(in);
			Logger.info(tag, "Image upload result info--->" + msg);
			if (!msg.contains("sourceid")) {
				notifyError("f1001", "返回信息不包含sourceid");
				return;
			}
			String[] msgs = msg.split(";");
			String responseId = msgs[0].substring(msgs[0].indexOf("=") + 1);
			int pos = Integer.valueOf(msgs[1].substring(msgs[1].indexOf("=") + 1));
			// The returned id is stored only when sourceId is null; buildRequestParams sets
			// sourceId to the recorder's value, or to an empty string when there is no recorder or
			// no file.
			if (sourceId == null) {
				fileRecorder.saveSourceId(responseId, file);
			}
			Logger.debug(tag, "\nuploadThread sourceid:" + (sourceId == null ? "null" : sourceId));
			Logger.debug(tag, "\nuploadThread responseid:" + (responseId == null ? "null" : responseId));
			Logger.debug(tag, "\nuploadThread pos:" + pos);

			raf = new RandomAccessFile(file, "r");
			raf.seek(pos);

			byte[] bytes = new byte[8 * 1024];
			int len = -1;
			Logger.debug("start read file", "" + System.currentTimeMillis());
			int n = 0;
			while ((len = raf.read(bytes)) != -1) {
				byte[] read = null;
				// NoPadding needs whole 8-byte blocks, so a short final read is rounded up, for
				// example from 13 bytes to 16. A full 8 KB read is already block-aligned.
				if (len < (8 * 1024)) {
					if (len % 8 > 0) {
						// 补齐到8字节的整数倍
                        len = (len / 8 + 1) * 8;
					}
					byte[] bs = new byte[len];
					System.arraycopy(bytes, 0, bs, 0, len);
					read =cipher.encrypt(bs,"DESede/ECB/NoPadding");
				} else {
					read =cipher.encrypt(bytes,"DESede/ECB/NoPadding");
				}
				Logger.info(tag, "上传ing+" + label + n);
				os.write(read, 0, read.length);
				n++;
				// Progress is the number of chunks sent times 8 KB, capped at fileLength. With a
				// fileLength of 20000, the third chunk reports 20000 instead of 24576.
				long pos1 = (n) * 8 * 1024;
				pos1 = pos1 >= fileLength ? fileLength : pos1;
				this.notifyProgress(pos1, fileLength);

			}
			Logger.debug("end read file", "" + System.currentTimeMillis());
			Logger.debug("filelength", "" + fileLength);
			Logger.debug("crc", "" + crc);

			// 向服务器表明上传动作结束
			socket.shutdownOutput();
			bi = new BufferedInputStream(is);
			byte[] rs = new byte[1024];
			int i = -1;
			byte[] responses = new byte[2];
			bi.read(responses, 0, 2);
			// The two length bytes are turned into hex text and parsed in base 16, which equals
			// big-endian decoding: 0x01 0x2C becomes "012C", which is 300.
			String datalen = CryptoUtil.bytesToHex(responses);
			// 取得本报文的长度
			int len_msg = Integer.parseInt(datalen, 16);
			byte[] res = new byte[len_msg];
			int n1 = 0;
			while ((i = bi.read(rs)) != -1) {
				Logger.info(tag, "返回ing+" + label + i);
				System.arraycopy(rs, 0, res, n1, i);
				n1 += i;
			}
			String str_res = new String(res);
			str_res = str_res.trim();
			Logger.debug(tag, "uploadThread str_res:" + str_res);
			if (!StringUtils2.isEmpty(str_res)) {
				RequestParams params = new RequestParams(str_res);
				String jyjg = params.optString("JYJG");
				// A JYJG of "0000", or an empty reply, counts as success and clears the stored
				// source id so the next upload starts fresh. Any other code is reported together
				// with its JYMS text.
				if (null != jyjg && jyjg.equals("0000")) {
					fileRecorder.removeSourceId(file);
					notifySuccess();
				} else {
					notifyError(jyjg, params.optString("JYMS"));
				}
			} else {
				fileRecorder.removeSourceId(file);
				notifySuccess();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception during the transfer, including a malformed first reply line, is
			// reported with code f1002.
			notifyError("f1002", e.toString());
		} finally {
			Logger.info(tag, "上传结束+" + label);
			try {
				if (bi != null) {
					bi.close();
				}
				if (raf != null) {
					raf.close();
				}
				if (in != null) {
					in.close();
				}
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}

				if (socket != null) {
					socket.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// After cleanup the running thread's interrupt flag is set, so later code on the same
			// thread sees it as interrupted.
			Thread.currentThread().interrupt();
		}

	}
}
