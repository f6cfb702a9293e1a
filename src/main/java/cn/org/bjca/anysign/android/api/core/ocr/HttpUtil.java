/*
 * A single static POST helper; each call opens one connection and always disconnects it in
 * finally.
 */
package cn.org.bjca.anysign.android.api.core.ocr;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 识别服务的HTTP调用
 */
public final class HttpUtil {
	private static final int TIMEOUT_MS = 15000;

	private HttpUtil() {
	}

	/**
	 * 以UTF-8 JSON正文POST到url，返回应答正文；失败时返回null
	 */
	public static Object post(String url, String json) {
		// Returns the body as a String typed as Object; any status other than 200, other 2xx codes
		// included, and any exception, such as a null json or a timeout, give null.
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each get 15 s of their own, so one slow call can take about
			// 30 s.
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int r;
			// Reads until the stream reports its end; the body is decoded as UTF-8 whatever the
			// response headers say.
			while ((r = in.read(buf)) > 0) {
				body.write(buf, 0, r);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
