// Stand-in for com.yanzhenjie.nohttp.rest.Request (the NoHttp library, not served here): a request
// with its parameters, headers and body, carried out over HttpURLConnection. GET sends the
// parameters in the query string; POST and PUT send them as a form (multipart when a file is among
// them), or in the query string when a body of its own was set.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class Request<T> {
    private static final int DEFAULT_TIMEOUT = 10 * 1000;

    private final String url;
    private final RequestMethod requestMethod;
    private final List<Map.Entry<String, Object>> params = new ArrayList<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private int connectTimeout = DEFAULT_TIMEOUT;
    /**
     * Nothing in this stub changes the read timeout, so it always stays at ten seconds; NoHttp's
     * own Request also has setReadTimeout to change it.
     */
    private int readTimeout = DEFAULT_TIMEOUT;
    private String definedBody;
    private String definedContentType;

    public Request(String url, RequestMethod requestMethod) {
        this.url = url;
        this.requestMethod = requestMethod;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return requestMethod;
    }

    public void add(String key, String value) {
        params.add(new AbstractMap.SimpleEntry<String, Object>(key, value == null ? "" : value));
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, FileBinary binary) {
        params.add(new AbstractMap.SimpleEntry<String, Object>(key, binary));
    }

    public void add(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                add(entry.getKey(), entry.getValue());
            }
        }
    }

    /** A header set again under the same name replaces the earlier value. */
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setAccept(String accept) {
        addHeader("Accept", accept);
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setDefineRequestBodyForJson(String body) {
        definedBody = body;
        definedContentType = "application/json; charset=utf-8";
    }

    /** Called on the worker thread right before the request goes out. */
    public void onPreExecute() {
    }

    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody);

    /** Carries out the request on the calling thread. */
    Response<T> execute() {
        onPreExecute();
        HttpURLConnection connection = null;
        try {
            boolean withBody = requestMethod.allowRequestBody();
            boolean hasFile = hasFile();
            boolean paramsInQuery = !withBody || (definedBody != null && !hasFile);
            String target = paramsInQuery ? appendQuery(url, encodeParams()) : url;
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setRequestMethod(requestMethod.name());
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setUseCaches(false);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // The connection works out the length of the body itself.
                if (!"Content-Length".equalsIgnoreCase(header.getKey()) && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (withBody) {
                byte[] body;
                String contentType;
                if (hasFile) {
                    String boundary = "----NoHttpBoundary" + UUID.randomUUID().toString().replace("-", "");
                    body = multipartBody(boundary);
                    contentType = "multipart/form-data; boundary=" + boundary;
                } else if (definedBody != null) {
                    body = definedBody.getBytes(StandardCharsets.UTF_8);
                    contentType = definedContentType;
                } else {
                    body = encodeParams().getBytes(StandardCharsets.UTF_8);
                    contentType = "application/x-www-form-urlencoded; charset=utf-8";
                }
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            Headers responseHeaders = new Headers(code, connection.getHeaderFields());
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] responseBody = in == null ? new byte[0] : readAll(in);
            T result = parseResponse(responseHeaders, responseBody);
            return new Response<>(this, responseHeaders, result, null);
        } catch (MalformedURLException | IllegalArgumentException e) {
            return new Response<>(this, null, null, new URLError(e.getMessage()));
        } catch (UnknownHostException e) {
            return new Response<>(this, null, null, new UnKnownHostError(e.getMessage()));
        } catch (SocketTimeoutException e) {
            return new Response<>(this, null, null, new TimeoutError(e.getMessage()));
        } catch (java.net.ConnectException e) {
            return new Response<>(this, null, null, new NetworkError(e.getMessage()));
        } catch (Exception e) {
            return new Response<>(this, null, null, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private boolean hasFile() {
        for (Map.Entry<String, Object> param : params) {
            if (param.getValue() instanceof FileBinary) {
                return true;
            }
        }
        return false;
    }

    private String encodeParams() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> param : params) {
            if (param.getValue() instanceof FileBinary) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode((String) param.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String appendQuery(String url, String query) {
        if (query.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private byte[] multipartBody(String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> param : params) {
            out.write(("--" + boundary + "\r\n").getBytes(StandardCharsets.UTF_8));
            if (param.getValue() instanceof FileBinary) {
                java.io.File file = ((FileBinary) param.getValue()).getFile();
                out.write(("Content-Disposition: form-data; name=\"" + param.getKey() + "\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                InputStream in = new FileInputStream(file);
                out.write(readAll(in));
            } else {
                out.write(("Content-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n"
                        + param.getValue()).getBytes(StandardCharsets.UTF_8));
            }
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
