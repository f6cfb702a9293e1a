/*
 * Converts persistence beans to and from database rows by reflection over the bean class's own
 * declared fields. On the way out, getAttributeValue builds column-to-value maps and
 * getContentValues builds Android ContentValues. Both read values through SQLBeanHelper getters
 * and skip ATransient fields, Autoincreament fields and serialVersionUID, so the database assigns
 * auto keys. On the way back, getListByCursor creates one bean per cursor row and fills it through
 * SQLBeanHelper setters, autoincrement keys included. Column names come from AFieldName when
 * present and from the field name otherwise, which keeps these mappings aligned with the tables
 * SQLProduceHelper creates.
 */
package com.talrolix.android.sqlite.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.talrolix.android.sqlite.annotation.AFieldName;
import com.talrolix.android.sqlite.annotation.ATransient;
import com.talrolix.android.sqlite.annotation.Autoincreament;
import com.talrolix.android.sqlite.dao.Po;
import com.talrolix.android.util.screen.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 访问数据库时，执行 相关操作
 */
public class SQLCrudHelper {
	
	private static String tag=SQLCrudHelper.class.getSimpleName();
	
	/**
	 * 通过反射，获得javabean属性和属性值
	 * 
	 * @return 由 属性，属性值 组成的map
	 * @throws Exception 
	 */
	public static <T extends Po> Map<String, Object> getAttributeValue(T bean) throws Exception {

		Class<? extends Po> beanClass = bean.getClass();
		// Null values are kept. Entries come out in HashMap order, and if two fields map to the
		// same column name, the later one in getDeclaredFields order overwrites the earlier.
		Map<String, Object> map = new HashMap<String, Object>();
		// 取得类自身声明的所有变量
		Field fileds[] = beanClass.getDeclaredFields();

		for (Field field : fileds) {

			ATransient aTransient = field.getAnnotation(ATransient.class);

			Autoincreament auto = field.getAnnotation(Autoincreament.class);

			if (aTransient == null) // 如果有aTransient标签，是不被认作数据库的字段
				if (auto == null)// 有autoincreament标签的主键，应由数据库自行插入
					if (!field.getName().equals("serialVersionUID")) {
						String fieldName = field.getName();
						field.setAccessible(true);
						// The value is read through the getter rather than the field, so each
						// stored field needs a getter declared on the bean's own class, named as
						// SQLBeanHelper.getMethodName derives it.
						Object value = SQLBeanHelper.getFieldValue(bean, fieldName);

						AFieldName anno = field.getAnnotation(AFieldName.class);
						String columName;
						if (anno != null) {
							columName = anno.fieldName();
						} else {
							columName = fieldName;
						}
						map.put(columName, value);
					}
		}
		return map;
	}
	

	/**
	 * 通过反射，获得 对应字段 的属性和属性值
	 * 
	 * @param bean
	 * @param names
	 * @return 由 属性，属性值 组成的map
	 * @throws Exception 
	 */
	public static <T extends Po> Map<String, Object> getAttributeValue(T bean, String[] names) throws Exception {

		Class<? extends Po> beanClass = bean.getClass();
		Map<String, Object> map = new HashMap<String, Object>();

		for (String fieldName : names) {

			// An unknown name throws NoSuchFieldException. A name whose field is transient,
			// autoincrement or serialVersionUID is silently left out of the result rather than
			// rejected.
			Field field = beanClass.getDeclaredField(fieldName);
			
			ATransient aTransient = field.getAnnotation(ATransient.class);

			Autoincreament auto = field.getAnnotation(Autoincreament.class);

			if (aTransient == null) // 如果有aTransient标签，是不被认作数据库的字段
				if (auto == null)// 有autoincreament标签的主键，数据库自行插入
					if (!field.getName().equals("serialVersionUID")) {

						field.setAccessible(true);
						Object value = SQLBeanHelper.getFieldValue(bean, fieldName);

						AFieldName anno = field.getAnnotation(AFieldName.class);
						String columName;
						if (anno != null) {
							columName = anno.fieldName();
						} else {
							columName = fieldName;
						}
						map.put(columName, value);
					}

		}
		return map;
	}
	
	

	/**
	 * Gets an array of bean attrs and values
	 */
	public static <T extends Po> ContentValues getContentValues(T t) throws Exception {

		ContentValues contentValues = new ContentValues();

		Class<? extends Po> beanClass = t.getClass();

		Field fields[] = beanClass.getDeclaredFields();

		for (int i = 0; i < fields.length; i++) {

			ATransient aTransient = fields[i].getAnnotation(ATransient.class);

			Autoincreament auto = fields[i].getAnnotation(Autoincreament.class);

			if (aTransient == null) // 如果有aTransient标签，是不被认作数据库的字段
				if (auto == null)// 有autoincreament标签的主键，数据库自行插入
					if (!fields[i].getName().equals("serialVersionUID")) {

						String fieldName = fields[i].getName();

						String tabColumnName = "";

						AFieldName aField = fields[i].getAnnotation(AFieldName.class);
						if (aField != null) {
							// 取得持久化对应的字段名
							tabColumnName = aField.fieldName();
						} else {
							tabColumnName = fieldName;
						}

						fields[i].setAccessible(true);

						// 根据属性名取得属性值
						Object obj = SQLBeanHelper.getFieldValue(t, fieldName);

						// Dispatch is on the runtime value, not the declared field type. A null
						// value matches no branch and nothing is put, so the column is absent from
						// the ContentValues rather than set to NULL. Types such as Byte or
						// Character reach the last branch and are only logged.
						if (obj instanceof String) {
							contentValues.put(tabColumnName, (String) obj);
						} else if (obj instanceof Integer) {
							contentValues.put(tabColumnName, (Integer) obj);
						} else if (obj instanceof Double) {
							contentValues.put(tabColumnName, (Double) obj);
						} else if (obj instanceof Float) {
							contentValues.put(tabColumnName, (Float) obj);
						} else if (obj instanceof Short) {
							contentValues.put(tabColumnName, (Short) obj);
						} else if (obj instanceof Boolean) {
							contentValues.put(tabColumnName, (Boolean) obj);
						} else if (obj instanceof java.sql.Date) {
							Date date = (Date) obj;
							contentValues.put(tabColumnName, date.getTime());
						} else if (obj instanceof java.util.Date) {
							java.util.Date date = (java.util.Date) obj;
							contentValues.put(tabColumnName, date.getTime());
						} else if (obj instanceof Long) {
							contentValues.put(tabColumnName, (Long) obj);
						} else if (obj instanceof BigDecimal){
							// BigDecimal is stored as a double, for example 12.50 becomes 12.5,
							// matching the DOUBLE column type SQLProduceHelper gives it; digits
							// beyond double precision are lost.
							BigDecimal deci = (BigDecimal) obj;
							double value = deci.doubleValue();
							contentValues.put(tabColumnName, value);
						} else if (obj != null) {
							LogUtil.error(tag, "未知的字段类型: " + obj.toString());
						}
					}
		}
		return contentValues;
	}

	/**
	 * 将结果集里的对象，封装成po的javabean，并输出成list
	 *
	 * @param cursor
	 * @throws Exception
	 */
	public static <T extends Po> List<T> getListByCursor(Cursor cursor, Class<T> beanClass) throws Exception {

		// A null cursor yields an empty list. Rows are read from the cursor's current position
		// onward, and the cursor is left open for the caller.
		List<T> list = new ArrayList<T>();

		if (cursor != null) {
			// 遍历结果集
			while (cursor.moveToNext()) {

				// getConstructor requires a public no-argument constructor; each bean starts with
				// that constructor's values, which remain for any field whose column is absent.
				Constructor<T> constructor = beanClass.getConstructor();
				T bean = constructor.newInstance();
				
				Field[] fields = beanClass.getDeclaredFields();

				for (Field field : fields) {

					// Autoincrement keys are read back too, so a bean can be updated or removed by
					// its key.
					if (field.getAnnotation(ATransient.class) == null)
								if (!field.getName().equals("serialVersionUID")) {

									String fieldName = field.getName();
									String type = field.getType().getSimpleName();

									AFieldName annon = field.getAnnotation(AFieldName.class);

									field.setAccessible(true);
									
									String columnName;
									if (annon != null) {
										columnName = annon.fieldName();
									} else {
										columnName = fieldName;
									}

									// getColumnIndex returns -1 when the query did not select that
									// column, so partial projections simply leave those fields
									// untouched.
									if (cursor.getColumnIndex(columnName) != -1) {

										if (type.equals("String")) {

											String vaule = cursor.getString(cursor.getColumnIndex(columnName));
											// A SQL NULL in a String column leaves the field at
											// its constructor value instead of setting null.
											if (vaule != null)
												SQLBeanHelper.setFieldValue(bean, fieldName, String.class, vaule);

										} else if (type.equals("int")) {

											int vaule = cursor.getInt(cursor.getColumnIndex(columnName));
											SQLBeanHelper.setFieldValue(bean, fieldName, int.class, vaule);

										} else if (type.equals("Integer")) {

											int vaule = cursor.getInt(cursor.getColumnIndex(columnName));
											SQLBeanHelper.setFieldValue(bean, fieldName, Integer.class, vaule);

										} else if (type.equals("float")) {

											float vaule = cursor.getFloat(cursor.getColumnIndex(columnName));
											SQLBeanHelper.setFieldValue(bean, fieldName, float.class, vaule);

										} else if (type.equals("Float")) {

											float vaule = cursor.getFloat(cursor.getColumnIndex(columnName));
											SQLBeanHelper.setFieldValue(bean, fieldName, Float.class, vaule);

										} else if (type.equals("double")) {

											double vaule = cursor.getDouble(cursor.getColumnIndex(columnName));
											SQLBeanHelper.setFieldValue(bean, fieldName, double.class, vaule);

										} else if (type.equals("Double")) {

											double vaule = cursor.getDouble(cursor.getColumnIndex(columnName));
											SQLBeanHelper.setFieldValue(bean, fieldName, Double.class, vaule);

										} else if (type.equals("boolean")) {

											// Booleans are stored as integers; 1 or more reads as
											// true and 0 or below as false, so a stored 2 gives
											// true.
											int vaule = cursor.getInt(cursor.getColumnIndex(columnName));
												if(vaule>=1)
													SQLBeanHelper.setFieldValue(bean, fieldName, boolean.class,true);
												else
													SQLBeanHelper.setFieldValue(bean, fieldName, boolean.class,false);

										} else if (type.equals("Boolean")) {
											int vaule = cursor.getInt(cursor.getColumnIndex(columnName));
											if(vaule>=1)
												SQLBeanHelper.setFieldValue(bean, fieldName, Boolean.class,true);
											else
												SQLBeanHelper.setFieldValue(bean, fieldName, Boolean.class,false);
										}
										else if (type.equals("Date")) {

											// The simple name 'Date' covers both java.util.Date
											// and java.sql.Date, so the full type name decides
											// which one is built from the stored milliseconds; any
											// other class named Date is left unset.
											long value = cursor.getLong(cursor.getColumnIndex(columnName));
											if (field.getType().getName().equals("java.util.Date")) {
												java.util.Date date = new java.util.Date(value);
												SQLBeanHelper.setFieldValue(bean, fieldName, java.util.Date.class, date);
											} else if (field.getType().getName().equals("java.sql.Date")) {
												Date date = new Date(value);
												SQLBeanHelper.setFieldValue(bean, fieldName, Date.class, date);
											}
										}else if (type.equals("long")) {
											long value = cursor.getLong(cursor.getColumnIndex(columnName));
											SQLBeanHelper.setFieldValue(bean, fieldName,long.class,value);
										}else if (type.equals("Long")) {
											long value = cursor.getLong(cursor.getColumnIndex(columnName));
											SQLBeanHelper.setFieldValue(bean, fieldName,Long.class,value);
										}else if (type.equals("short")) {
											short value = cursor.getShort(cursor.getColumnIndex(columnName));
											SQLBeanHelper.setFieldValue(bean, fieldName,short.class,value);
										}else if (type.equals("Short")) {
											short value = cursor.getShort(cursor.getColumnIndex(columnName));
											SQLBeanHelper.setFieldValue(bean, fieldName,Short.class,value);
										}else if (type.equals("BigDecimal")) {
											double value = cursor.getDouble(cursor.getColumnIndex(columnName));
											// Building from the double's string form keeps the
											// short decimal, so 12.5 becomes BigDecimal 12.5
											// rather than the exact binary expansion that new
											// BigDecimal(double) would give.
											SQLBeanHelper.setFieldValue(bean,fieldName,BigDecimal.class,new BigDecimal(value+""));
										}
										else
											LogUtil.error(tag, "读取数据库,不支持的类型： " + type);
									}
								}
				}
				// The bean is added even when some of its fields were skipped or logged as
				// unsupported.
				list.add(bean);
			}
		}

		return list;
	}


}
