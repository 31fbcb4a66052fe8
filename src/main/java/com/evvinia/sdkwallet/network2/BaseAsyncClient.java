/*
 * Wraps one Apache DefaultHttpClient with pooled, thread-safe connections and runs each request on
 * a fixed pool of ten threads, returning an HttpResult around the task's Future. Every constructor
 * ends in the SchemeRegistry one. That constructor sets timeouts, pool limits, HTTP/1.0 and the
 * user agent, then adds two interceptors: outgoing requests get gzip negotiation plus any default
 * headers they lack, and gzip responses are unwrapped by GzipEntity. get builds the URL with
 * buildUrl and hands off to execute, which tells the callback the headers and URI, submits a
 * RequestTask, and records the Future under the caller's Context. setTimeout and addDefaultHeader
 * change shared settings used by later requests.
 */
package com.evvinia.sdkwallet.network2;

import android.content.Context;

import com.evvinia.sdkwallet.network.json.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

/**
 * 异步HttpClient，主要做对HttpClient对象的基础处理
 */
public class BaseAsyncClient {
	// 每个路由的最大连接数
	private int maxConnectionsPerRoute = 10;
	// 连接超时设置
	private int timeoutMillis = 10 * 1000;
	// 是否需要对空字符进行encode处理
	private boolean encodeSpaces = true;
	// 使用线程池来实现异步
	private ExecutorService executor;
	/**
	 * Futures started per Context. Keys are weak (WeakHashMap), and each Future is held through a
	 * WeakReference, so this map keeps neither a finished screen nor a finished task alive.
	 */
	private final Map<Context, List<WeakReference<Future<?>>>> contextRequests;
	// 公共的请求头信息
	private final Map<String, String> defaultHeaders;
	// HttpClient的上下文
	private final HttpContext httpContext;
	// HttpClient实例
	private final DefaultHttpClient httpClient;

	/**
	 * 无参构造函数，使用默认的SSLSocketFactory和默认端口
	 */
	public BaseAsyncClient() {
		// Uses ports 80 and 443 with the library's default SSL socket factory.
		this(false, 80, 443);
	}

	/**
	 * 提供SchemeRegistry的构造函数
	 * 
	 * @param schemeRegistry
	 *            客户端请求协议
	 */
	public BaseAsyncClient(SchemeRegistry schemeRegistry) {
		// Field initializers have already run when this body starts, so timeoutMillis and
		// maxConnectionsPerRoute hold 10000 and 10 here. Changing those defaults changes the pool
		// and timeouts built below.
		BasicHttpParams basicHttpParams = new BasicHttpParams();
		ConnManagerParams.setTimeout(basicHttpParams, this.timeoutMillis);
		ConnManagerParams.setMaxConnectionsPerRoute(basicHttpParams, new ConnPerRouteBean(this.maxConnectionsPerRoute));
		// The total cap equals the per-route cap, so a single host can use the whole pool. It also
		// matches the ten executor threads.
		ConnManagerParams.setMaxTotalConnections(basicHttpParams, 10);

		HttpConnectionParams.setSoTimeout(basicHttpParams, this.timeoutMillis);
		HttpConnectionParams.setConnectionTimeout(basicHttpParams, this.timeoutMillis);
		HttpConnectionParams.setTcpNoDelay(basicHttpParams, true);
		HttpConnectionParams.setSocketBufferSize(basicHttpParams, 8192);

		HttpProtocolParams.setVersion(basicHttpParams, HttpVersion.HTTP_1_0);
		HttpProtocolParams.setUserAgent(basicHttpParams, "bocop_android_httpclient/1.4.5");

		// The thread-safe manager lets the ten executor threads share this one client.
		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(basicHttpParams, schemeRegistry);
		this.executor = Executors.newFixedThreadPool(10);
		this.contextRequests = new WeakHashMap<>();
		this.defaultHeaders = new HashMap<>();
		// One context is shared by every request. SyncBasicHttpContext synchronizes its attribute
		// access because requests run on several threads at once.
		this.httpContext = new SyncBasicHttpContext(new BasicHttpContext());
		this.httpClient = new DefaultHttpClient(cm, basicHttpParams);
		this.httpClient.addRequestInterceptor(new HttpRequestInterceptor() {
			public void process(HttpRequest httpRequest, HttpContext context) {
				// Headers already on the request win. gzip is requested, and defaults are added,
				// only when the request has no header of that name, so headers passed to get
				// override addDefaultHeader values.
				if (!httpRequest.containsHeader("Accept-Encoding")) {
					httpRequest.addHeader("Accept-Encoding", "gzip");
				}
				// defaultHeaders is read again for every request on the executor thread, so
				// headers added later apply to later requests.
				for (String str : BaseAsyncClient.this.defaultHeaders.keySet()) {
					if (!httpRequest.containsHeader(str)) {
						httpRequest.addHeader(str, BaseAsyncClient.this.defaultHeaders.get(str));
					}
				}
			}
		});
		this.httpClient.addResponseInterceptor(new HttpResponseInterceptor() {
			public void process(HttpResponse httpResponse, HttpContext context) {
				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity == null) {
					return;
				}
				// Only a Content-Encoding element named gzip (case ignored) swaps in GzipEntity.
				// The first match ends the scan, so the body is wrapped at most once. Missing or
				// other encodings leave the entity untouched.
				Header contentEncoding = httpEntity.getContentEncoding();
				if (contentEncoding != null) {
					HeaderElement[] headerElements = contentEncoding.getElements();
					for (HeaderElement headerElement : headerElements) {
						if (headerElement.getName().equalsIgnoreCase("gzip")) {
							httpResponse.setEntity(new BaseAsyncClient.GzipEntity(httpEntity));
							return;
						}
					}
				}
			}
		});
		// 设置默认的重试机制
		this.httpClient.setHttpRequestRetryHandler(new RetryHandler(5, 1500));
	}

	/**
	 * 提供 boolean useCustomSsl, int httpPort, int httpsPort作为构造函数
	 * 
	 * @param useCustomSsl
	 *            是否使用{@link SslHelper}提供的SSLSocketFactory
	 * @param httpPort
	 *            http端口，如果小于1的话，会默认为80
	 * @param httpsPort
	 *            https端口，如果小于1的话，会默认为443
	 */
	public BaseAsyncClient(boolean useCustomSsl, int httpPort, int httpsPort) {
		this(createSchemeRegistry(useCustomSsl, httpPort, httpsPort));
	}

	/**
	 * 拼接请求URL和QueryString参数
	 * 
	 * @param encodeSpaces
	 *            是否把空格替换为%20
	 * @param baseUrl
	 *            url地址
	 * @param params
	 *            QueryString参数，为null时不拼接
	 * @return 拼接后的url
	 */
	public static String buildUrl(boolean encodeSpaces, String baseUrl, RequestParams params) {
		if (encodeSpaces) {
			baseUrl = baseUrl.replace(" ", "%20");
		}
		if (params != null) {
			String queryString = params.toQueryString();
			if (!baseUrl.contains("?")) {
				baseUrl = baseUrl + "?" + queryString;
			} else {
				baseUrl = baseUrl + "&" + queryString;
			}
		}
		return baseUrl;
	}

	private static SchemeRegistry createSchemeRegistry(boolean useCustomSsl, int httpPort, int httpsPort) {
		// Ports below 1 fall back to the standard ones. For example, (0, -1) registers http on 80
		// and https on 443.
		if (httpPort < 1) {
			httpPort = 80;
		}
		if (httpsPort < 1) {
			httpsPort = 443;
		}
		SSLSocketFactory sslSocketFactory = null;
		if (useCustomSsl) {
			sslSocketFactory = SslHelper.getSocketFactory();
		} else {
			sslSocketFactory = SSLSocketFactory.getSocketFactory();
		}
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), httpPort));
		schemeRegistry.register(new Scheme("https", sslSocketFactory, httpsPort));
		return schemeRegistry;
	}

	/**
	 * 发送GET请求
	 * 
	 * @param context
	 *            应用上下文
	 * @param urlString
	 *            请求的URL
	 * @param header
	 *            请求头，可以为null
	 * @param requestParams
	 *            QueryString参数，可以为null
	 * @param response
	 *            请求的responseCallback
	 * @return 请求结果
	 */
	public HttpResult get(Context context, String urlString, Header[] header, RequestParams requestParams,
			ResponseCallback response) {
		String builtUrl = buildUrl(this.encodeSpaces, urlString, requestParams);
		// Caller headers are set before execute, so the request interceptor later sees them and
		// skips defaults with the same name.
		HttpUriRequest request = new HttpGet(builtUrl);
		if (header != null) {
			request.setHeaders(header);
		}
		// GET sends no body, so no Content-Type is passed.
		return execute(this.httpClient, this.httpContext, request, null, response, context);
	}

	/**
	 * 用来实际发送一个请求的方法
	 * 
	 * @param client
	 *            Http客户端
	 * @param httpContext
	 *            Http上下文
	 * @param httpUriRequest
	 *            Http请求
	 * @param contentType
	 *            请求的contentType
	 * @param responseCallback
	 *            返回的callback
	 * @param context
	 *            应用上下文
	 * @return 包装了请求Future的结果
	 */
	protected HttpResult execute(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest httpUriRequest,
			String contentType, ResponseCallback responseCallback, Context context) {
		if (contentType != null) {
			httpUriRequest.setHeader("Content-Type", contentType);
		}
		// The callback gets the request's headers and URI on the calling thread, before the task
		// is queued, so responseCallback must not be null. Headers added by the interceptors are
		// not in this list, because interceptors run only when the request executes.
		responseCallback.onHeaders(httpUriRequest.getAllHeaders());
		responseCallback.onUri(httpUriRequest.getURI());

		RequestTask task = new RequestTask(client, httpContext, httpUriRequest, responseCallback);
		// Returns at once. The request runs on one of the ten pool threads and waits in the queue
		// when all are busy.
		Future<?> future = this.executor.submit(task);

		// A null context skips tracking; the returned HttpResult still wraps the Future.
		if (context != null) {
			List<WeakReference<Future<?>>> requestList = this.contextRequests.get(context);
			if (requestList == null) {
				requestList = new LinkedList<WeakReference<Future<?>>>();
				this.contextRequests.put(context, requestList);
			}
			requestList.add(new WeakReference<Future<?>>(future));
		}
		return new HttpResult(future);
	}

	/**
	 * 用来设置超时，如果小于1000ms就设置为默认的10s
	 * 
	 * @param maxTime
	 *            超时时间ms
	 */
	public void setTimeout(int maxTime) {
		// Example: 500 becomes 10000, while 15000 is kept. The value is written into the client's
		// params for pool wait, socket read and connect timeouts, so it applies to requests made
		// afterwards.
		if (maxTime < 1000) {
			maxTime = 10 * 1000;
		}
		this.timeoutMillis = maxTime;
		HttpParams httpParams = this.httpClient.getParams();
		ConnManagerParams.setTimeout(httpParams, this.timeoutMillis);
		HttpConnectionParams.setSoTimeout(httpParams, this.timeoutMillis);
		HttpConnectionParams.setConnectionTimeout(httpParams, this.timeoutMillis);
	}

	/**
	 * 为HttpClient添加头
	 * 
	 * @param header
	 *            要添加的header字段
	 * @param value
	 *            要添加的header字段的值
	 */
	public void addDefaultHeader(String header, String value) {
		// Stored by name, so calling again with the same header replaces the earlier value.
		this.defaultHeaders.put(header, value);
	}

	/**
	 * 用来支持gzip的类，内部类
	 */
	private static class GzipEntity extends HttpEntityWrapper {
		public GzipEntity(HttpEntity wrapped) {
			super(wrapped);
		}

		@Override
		public InputStream getContent() throws IOException {
			// Each call wraps the underlying stream in a new GZIPInputStream, so readers receive
			// decompressed bytes.
			return new GZIPInputStream(this.wrappedEntity.getContent());
		}

		@Override
		public long getContentLength() {
			// -1 marks the length as unknown, because the wrapped entity's length counts
			// compressed bytes.
			return -1L;
		}
	}
}
