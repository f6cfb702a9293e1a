/*
 * Builds two kinds of URL. Instance methods append fixed vcs/ paths to the base URL, which is read
 * from YCoreManager on each call, so a changed session takes effect at once. Static methods build
 * storage object URLs from a host, a bucket and an object id via objectUrl, then append the step.
 * trimSlash keeps a single slash between parts.
 */
package com.drarara.kit.utils;

import com.drarara.kit.manager.YCoreManager;

/**
 * The kit's URLs. The kit's own requests go to the session's base URL (VcsParams, handed in by the
 * host app); file uploads go to the storage (CMS) address named by the basic configuration, as
 * {storage}/{bucket}/{objectId}/{step}.
 */
public class UrlBuilder {
    private static UrlBuilder instance;

    public static synchronized UrlBuilder getInstance() {
        if (instance == null) {
            instance = new UrlBuilder();
        }
        return instance;
    }

    /** The session's base URL, which always ends with "/". */
    private String baseUrl() {
        // Read on every call rather than cached. The paths below rely on its trailing slash, since
        // they add none.
        return YCoreManager.getInstance().getVcsParams().getBaseUrl();
    }

    public String getBasicConfigUrl() {
        return baseUrl() + "vcs/config/basic";
    }

    public String getRejectedTransactionsUrl() {
        return baseUrl() + "vcs/transactions/rejected";
    }

    public String getCmsTokenUrl() {
        return baseUrl() + "vcs/cms/token";
    }

    /** Opens an upload session (GET), answered with its uploadId. */
    public static String getUploadUrl(String ip, String bucketName, String objectId) {
        return objectUrl(ip, bucketName, objectId) + "/uploads";
    }

    /** The state of an upload session (GET): which blocks the storage holds. */
    public static String getProfileUrl(String ip, String bucketName, String objectId) {
        return objectUrl(ip, bucketName, objectId) + "/profile";
    }

    /** Receives one block (POST, multipart). */
    public static String getRbuUrl(String ip, String bucketName, String objectId) {
        return objectUrl(ip, bucketName, objectId) + "/rbu";
    }

    /** Starts merging the blocks (POST). */
    public static String getMergeUrl(String ip, String bucketName, String objectId) {
        return objectUrl(ip, bucketName, objectId) + "/merge";
    }

    /** The state of the merge of one upload session (GET). */
    public static String getMergeItemUrl(String ip, String bucketName, String objectId, String uploadId) {
        return objectUrl(ip, bucketName, objectId) + "/merge/" + uploadId;
    }

    /** Where a tenant's transactions are submitted (PUT). */
    public static String getTransactionUrl(String transactionUrl, String tenant) {
        // tenant is inserted as given. For example, base "x/" with tenant t gives
        // "x/t/transactions".
        return trimSlash(transactionUrl) + "/" + tenant + "/transactions";
    }

    private static String objectUrl(String ip, String bucketName, String objectId) {
        String host = trimSlash(ip);
        if (!host.startsWith("http://") && !host.startsWith("https://")) {
            host = "http://" + host;
        }
        // Bucket and object id are inserted as given, without URL encoding.
        return host + "/" + bucketName + "/" + objectId;
    }

    private static String trimSlash(String url) {
        // Only one trailing slash is removed, so "a//" becomes "a/".
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
