package cn.org.bjca.anysign.json;

import com.google.gson.annotations.Expose;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 报文对象与JSON文本的转换：写出时只取带 {@link Expose} 标记的字段（含父类字段），
 * 读入时按字段名填充同名的字段。
 */
public class JsonConverter {

	public String toJson(Object value, Class<?> type) {
		if (value == null) {
			return null;
		}
		try {
			return toJsonValue(value).toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public <T> T fromJson(String json, Class<T> type) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			return type.cast(fromJsonValue(new JSONObject(json), type));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> result = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					result.add(f);
				}
			}
		}
		return result;
	}

	private Object toJsonValue(Object value) throws IllegalAccessException, JSONException {
		if (value == null) {
			return JSONObject.NULL;
		}
		if (value instanceof String || value instanceof Number || value instanceof Boolean) {
			return value;
		}
		if (value instanceof Character || value instanceof Enum) {
			return value.toString();
		}
		if (value.getClass().isArray()) {
			JSONArray array = new JSONArray();
			int n = Array.getLength(value);
			for (int i = 0; i < n; i++) {
				array.put(toJsonValue(Array.get(value, i)));
			}
			return array;
		}
		if (value instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object item : (Collection<?>) value) {
				array.put(toJsonValue(item));
			}
			return array;
		}
		JSONObject object = new JSONObject();
		for (Field f : fields(value.getClass())) {
			if (f.isAnnotationPresent(Expose.class)) {
				Object fieldValue = f.get(value);
				if (fieldValue != null) {
					object.put(f.getName(), toJsonValue(fieldValue));
				}
			}
		}
		return object;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Object fromJsonValue(Object json, Class<?> type) throws Exception {
		if (json == null || json == JSONObject.NULL) {
			return null;
		}
		if (type == String.class) {
			return json.toString();
		}
		if (type == int.class || type == Integer.class) {
			return Integer.valueOf(json.toString());
		}
		if (type == long.class || type == Long.class) {
			return Long.valueOf(json.toString());
		}
		if (type == float.class || type == Float.class) {
			return Float.valueOf(json.toString());
		}
		if (type == double.class || type == Double.class) {
			return Double.valueOf(json.toString());
		}
		if (type == boolean.class || type == Boolean.class) {
			return Boolean.valueOf(json.toString());
		}
		if (type.isEnum()) {
			return Enum.valueOf((Class<Enum>) type, json.toString());
		}
		if (type.isArray()) {
			JSONArray array = (JSONArray) json;
			Object result = Array.newInstance(type.getComponentType(), array.length());
			for (int i = 0; i < array.length(); i++) {
				Array.set(result, i, fromJsonValue(array.get(i), type.getComponentType()));
			}
			return result;
		}
		JSONObject object = (JSONObject) json;
		java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		Object result = constructor.newInstance();
		for (Field f : fields(type)) {
			if (object.has(f.getName()) && !Modifier.isFinal(f.getModifiers())) {
				if (Collection.class.isAssignableFrom(f.getType())) {
					f.set(result, fromJsonCollection(object.get(f.getName()), f));
				} else {
					f.set(result, fromJsonValue(object.get(f.getName()), f.getType()));
				}
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private Collection<Object> fromJsonCollection(Object json, Field f) throws Exception {
		if (json == null || json == JSONObject.NULL) {
			return null;
		}
		Class<?> element = Object.class;
		Type generic = f.getGenericType();
		if (generic instanceof ParameterizedType) {
			Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
			if (arg instanceof Class) {
				element = (Class<?>) arg;
			}
		}
		Class<?> type = f.getType();
		Collection<Object> result;
		if (!type.isInterface() && !Modifier.isAbstract(type.getModifiers())) {
			result = (Collection<Object>) type.getDeclaredConstructor().newInstance();
		} else if (Set.class.isAssignableFrom(type)) {
			result = new LinkedHashSet<Object>();
		} else {
			result = new ArrayList<Object>();
		}
		JSONArray array = (JSONArray) json;
		for (int i = 0; i < array.length(); i++) {
			Object item = array.get(i);
			if (element == Object.class) {
				result.add(item == JSONObject.NULL ? null : item);
			} else {
				result.add(fromJsonValue(item, element));
			}
		}
		return result;
	}
}
