/*
 * Sends text to a URL as an HTTP POST body and returns the response body as a string. The request
 * body is always written as UTF-8, while the encoding argument only decodes the response. Only a
 * 200 response is read. Any other code, or any exception, yields an empty string, and exceptions
 * are logged rather than rethrown. Streams and the connection are released in finally.
 */
package com.calvonix.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件描述：POST请求提交文本数据
 */
public class HttpPostMap {
	private static final int BUFFERSIZE = 2048;
	/**
	 * Not used by getURLContent, which keeps its own buffer for each call.
	 */
	private static StringBuffer result;

	/**
	 * Do post url content.
	 * 
	 * @param urlAddress
	 *            the url address
	 * @param inputText
	 *            the input text
	 * @param encoding
	 *            the encoding
	 */
	public static String getURLContent(String urlAddress, String inputText,
			String encoding) {

		HttpURLConnection httpUrlConn = null;
		URL url;
		StringBuffer result = new StringBuffer();

		InputStream inputStream = null;
		OutputStream outputStream = null;

		OutputStreamWriter out = null;
		try {
			url = new URL(urlAddress);
			LogUtils.d("网络访问地址", urlAddress);
			httpUrlConn = (HttpURLConnection) url.openConnection();
			httpUrlConn.setRequestMethod("POST");
			httpUrlConn.setDoOutput(true);
			httpUrlConn.setUseCaches(false);
			httpUrlConn.setDefaultUseCaches(false);
			httpUrlConn.setConnectTimeout(30 * 1000);
			httpUrlConn.setReadTimeout(60 * 1000);
			// 向httpUrlConn输入数据
			outputStream = httpUrlConn.getOutputStream();
			out = new OutputStreamWriter(outputStream, "UTF-8");

			out.write(inputText);
			out.flush();
			// getResponseCode sends the written body and waits for the status line, within the 30
			// s connect and 60 s read timeouts set above.
			if (httpUrlConn.getResponseCode() == 200) {
				result = new StringBuffer();

				inputStream = httpUrlConn.getInputStream();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream, encoding));
				String line = null;
				// readLine drops line terminators, so a multi-line response comes back with its
				// lines joined without separators.
				while ((line = reader.readLine()) != null) {
					result.append(line);
				}

			}

		} catch (Exception ex) {
			LogUtils.d("ex.printStackTrace()", ex.getMessage());
		} finally {

			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
				if (out != null) {
					out.close();
				}
				if (httpUrlConn != null) {
					httpUrlConn.disconnect();
				}
			} catch (Exception e) {

			}

		}

		// Empty if no 200 response was read by this call.
		return result.toString();
	}

}
