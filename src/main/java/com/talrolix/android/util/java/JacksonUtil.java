/*
 * Converts objects to JSON text and back through one shared Jackson 1 ObjectMapper, which the
 * static block configures before either method can run. Both methods wrap any failure in an
 * IllegalArgumentException that keeps the original exception as its cause.
 */
package com.talrolix.android.util.java;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * JSON 与 VO 对象互转(Jackson 1)
 */
public class JacksonUtil {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	static {
		// Unknown JSON properties are skipped instead of raising an error, so a response with
		// extra fields still maps onto the target class.
		MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		MAPPER.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
		// Null fields are left out of the output, so a bean whose fields are all null serializes
		// as {}.
		MAPPER.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
	}

	/**
	 * 对象转为JSON字符串
	 */
	public static String toJson(Object object) {
		try {
			return MAPPER.writeValueAsString(object);
		} catch (Exception e) {
			throw new IllegalArgumentException("对象转JSON失败: " + e.getMessage(), e);
		}
	}

	/**
	 * JSON字符串转为对象
	 */
	public static <T> T toObject(String json, Class<T> clazz) {
		try {
			return MAPPER.readValue(json, clazz);
		} catch (Exception e) {
			throw new IllegalArgumentException("JSON转对象失败: " + e.getMessage(), e);
		}
	}
}
