/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in backend (see StubServer): JSON as the client maps it (Jackson 1, unknown
 * fields ignored), and reply VOs of the app's own classes filled from plain maps.
 */
public class Json {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	static {
		MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		MAPPER.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
		MAPPER.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> map(String json) {
		try {
			Map<String, Object> map = MAPPER.readValue(json, LinkedHashMap.class);
			return map != null ? map : new LinkedHashMap<String, Object>();
		} catch (Exception e) {
			throw new IllegalArgumentException("not JSON: " + json, e);
		}
	}

	/** A bean or map as a plain map (a copy). */
	public static Map<String, Object> map(Object bean) {
		try {
			return map(MAPPER.writeValueAsString(bean));
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String json(Object value) {
		try {
			return MAPPER.writeValueAsString(value);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static Class<?> type(String className) throws ClassNotFoundException {
		return Class.forName(className, true, Json.class.getClassLoader());
	}

	/**
	 * A new VO of the named class, its fields taken from the given maps in turn (later ones win);
	 * a field whose value does not fit the VO's type is left out.
	 */
	@SafeVarargs
	@SuppressWarnings("unchecked")
	public static Object fill(String className, Map<String, ?>... sources) throws Exception {
		Object vo = type(className).newInstance();
		for (Map<String, ?> source : sources) {
			if (source == null) {
				continue;
			}
			for (Map.Entry<String, ?> e : source.entrySet()) {
				if (vo instanceof Map) {
					((Map<String, Object>) vo).put(e.getKey(), e.getValue());
					continue;
				}
				try {
					MAPPER.updatingReader(vo).readValue(MAPPER.writeValueAsString(Collections.singletonMap(e.getKey(), e.getValue())));
				} catch (Exception unfit) {
					// this VO has the field with another type: left out
				}
			}
		}
		return vo;
	}

	/** A map of the given keys and values. */
	public static Map<String, Object> of(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}
}
