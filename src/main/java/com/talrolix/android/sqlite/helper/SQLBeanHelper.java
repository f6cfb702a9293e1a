/*
 * Maps persistence beans to database names and values through reflection. Table names come from
 * the ATable annotation or the simple class name. Primary-key column names come from the field
 * that getPK names, with an optional AFieldName override. Field values are read and written
 * through getters and setters whose names getMethodName and setMethodName derive from the field.
 * The static list of type simple names, filled once when the class loads, is the only shared
 * state, and isSupportPkType checks primary-key field types against it.
 */
package com.talrolix.android.sqlite.helper;

import com.talrolix.android.sqlite.annotation.AFieldName;
import com.talrolix.android.sqlite.annotation.ATable;
import com.talrolix.android.sqlite.dao.Po;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 对bean的javabean的相关操作
 */
public class SQLBeanHelper {
	private static String tag=SQLBeanHelper.class.getSimpleName();
	/**
	 * Holds simple names, not full class names, so 'Integer' matches java.lang.Integer and
	 * 'BigDecimal' matches java.math.BigDecimal; 'boolean', 'Boolean' and 'Date' are absent, so
	 * fields of those types are rejected as keys.
	 */
	private static List<String> list=new ArrayList<String>();
	static{
		list.add("Integer");
		list.add("Double");
		list.add("Long");
		list.add("Float");
		list.add("Short");
		list.add("int");
		list.add("double");
		list.add("long");
		list.add("float");
		list.add("short");
		list.add("BigDecimal");
		list.add("String");
	}

	/**
	 * 取得数据库表名
	 *
	 * @return String 表名
	 */
	public static <T extends Po> String getTableName(T bean) {
		String tableName = "";
		Class<? extends Po> beanClass = bean.getClass();
		ATable table = beanClass.getAnnotation(ATable.class);
		// The annotation wins; without it a class User maps to table 'User'.
		if (table != null)
			tableName = table.tableName();
		else
			tableName = beanClass.getSimpleName();

		return tableName;
	}

	/**
	 * 取得数据库表名
	 *
	 * @return String 表名
	 */
	public static <T extends Po> String getTableName(Class<T> t) {
		String tableName = "";
		// Same rule as the instance form, usable before any bean exists, for example by
		// SQLProduceHelper.dropTable.
		ATable table = t.getAnnotation(ATable.class);
		if (table != null)
			tableName = table.tableName();
		else
			tableName = t.getSimpleName();

		return tableName;
	}

	/**
	 * 通过反射取得get方法.
	 */
	public static <T extends Po> Object getFieldValue(T t, String fieldName) throws Exception {
		// getDeclaredField and getDeclaredMethod look only at the bean's own class, so a field or
		// getter inherited from a superclass throws NoSuchFieldException or NoSuchMethodException
		// instead of resolving.
		Method method = t.getClass().getDeclaredMethod(getMethodName(t.getClass().getDeclaredField(fieldName), fieldName));
		return method.invoke(t);
	}

	/**
	 * 通过反射取得set方法.
	 *
	 * @throws Exception
	 */
	public static <T extends Po> void setFieldValue(T t, String fieldName, Class fieldtypeClass, Object value)
			throws Exception {
		// The setter is matched by exact parameter type, so fieldtypeClass must be int.class for
		// an int field and Integer.class for an Integer field; a mismatch throws
		// NoSuchMethodException.
		Method method = t.getClass().getDeclaredMethod(setMethodName(t.getClass().getDeclaredField(fieldName), fieldName),
				fieldtypeClass);
		method.invoke(t, value);
	}



	/**
	 * 检查是否包含主键
	 *
	 * @return 返回 主键名puk
	 */
	public static String getPKInTable(Po po) throws Exception{
		// getPK names the Java field, for example 'id'; if that field carries
		// @AFieldName(fieldName="_id"), the column returned is '_id'.
		String pkName = po.getPK();

		if (pkName == null) {
			throw new Exception("The bean's primary key is null");
		}

		String T_pkName = null;

		Field field = po.getClass().getDeclaredField(pkName);

		String typeName = field.getType().getSimpleName();

		if(!isSupportPkType(typeName)){
			throw new Exception(field.getType().getSimpleName()+",不支持的主键类型"+typeName);
		}

		AFieldName afield = field.getAnnotation(AFieldName.class);

		if (afield != null) {
			T_pkName = afield.fieldName();
		} else {
			T_pkName = field.getName();
		}

		return T_pkName;
	}

	public static <T extends Po> String getPKInTable(Class<T> classPo) throws Exception{
		// The class is instantiated through newInstance, so it needs an accessible no-argument
		// constructor, and getPK must be declared on this class itself because getDeclaredMethod
		// ignores inherited methods.
		Method method = classPo.getDeclaredMethod("getPK");
		String pkName= method.invoke(classPo.newInstance()).toString();

		if (pkName == null) {
			throw new Exception("The bean's primary key is null");
		}

		String T_pkName = null;

		Field field = classPo.getDeclaredField(pkName);

		String typeName = field.getType().getSimpleName();

		if(!isSupportPkType(typeName)){
			throw new Exception(field.getType().getSimpleName()+",不支持的主键类型"+typeName);
		}

		AFieldName afield = field.getAnnotation(AFieldName.class);

		if (afield != null) {
			T_pkName = afield.fieldName();
		} else {
			T_pkName = field.getName();
		}

		return T_pkName;
	}
	
	
	
	/**
	 * 通过反射取得get方法
	 */
	public static String getMethodName(Field field, String fieldName) {
		// Only primitive boolean gets the 'is' prefix; a Boolean wrapper falls through to 'get'.
		// Examples: boolean active gives isActive, boolean isActive stays isActive, boolean _flag
		// gives is_flag, String name gives getName; an empty name would make substring throw.
		if (field.getType().getSimpleName().equals("boolean")) {

			if (!fieldName.startsWith("is")) {
				if (fieldName.startsWith("_"))
					fieldName = "is" + fieldName;
				else
					fieldName = "is" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1, fieldName.length());
			}

		} else {
			fieldName = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1, fieldName.length());
		}
		return fieldName;
	}

	/**
	 * 通过反射取得set方法
	 */
	public static String setMethodName(Field field, String fieldName) {
		if (field.getType().getSimpleName().equals("boolean")) {

			// Cuts through the first 's', so isActive becomes setActive, pairing with the getter
			// name kept by getMethodName; _flag becomes set_flag and active becomes setActive.
			if (fieldName.startsWith("is"))
				fieldName = "set" + fieldName.substring(fieldName.indexOf('s') + 1, fieldName.length());

			else if (fieldName.startsWith("_"))
				fieldName = "set" + fieldName;

			else
				fieldName = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1, fieldName.length());

		} else
			fieldName = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1, fieldName.length());

		return fieldName;
	}
	
	/**
	 * Exact, case-sensitive match against the simple names in the list.
	 */
	public static boolean isSupportPkType(String pkClass){	
		return list.contains(pkClass);
	}

	
}
