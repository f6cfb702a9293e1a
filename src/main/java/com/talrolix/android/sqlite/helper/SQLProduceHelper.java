/*
 * Generates SQLite DDL from persistence bean classes. dropTable builds a drop statement from the
 * table name. createTable instantiates the class to learn its table name and primary key, then
 * asks getFieldSql for each declared field's column clause, which in turn uses getFieldTypeSql for
 * the SQL type. The key is declared either as a trailing PRIMARY KEY constraint or, when a field
 * carries Autoincreament, inline on that column. createTable throws when the key is null, matches
 * no field, or has an unsupported type.
 */
package com.talrolix.android.sqlite.helper;

import com.talrolix.android.sqlite.annotation.AFieldName;
import com.talrolix.android.sqlite.annotation.ANotNull;
import com.talrolix.android.sqlite.annotation.ANotNullDefault;
import com.talrolix.android.sqlite.annotation.AStringLength;
import com.talrolix.android.sqlite.annotation.ATransient;
import com.talrolix.android.sqlite.annotation.AUnique;
import com.talrolix.android.sqlite.annotation.Autoincreament;
import com.talrolix.android.sqlite.dao.Po;
import com.talrolix.android.util.screen.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class SQLProduceHelper {
	
	private static String tag="SQLProduceHelper";
	
	/**
	 * 删除持久化表 sql
	 *
	 * @param beanClass 持久化类
	 * @return sql 句
	 */
	public static <T extends Po> String dropTable(Class<T> beanClass) {

		String tableName =  SQLBeanHelper.getTableName(beanClass);
		// IF EXISTS makes dropping a table that was never created a no-op rather than an error.
		return "drop table if exists " + tableName;
	}

	/**
	 * 生成建表 sql
	 *
	 * @throws Exception
	 */
	public static <T extends Po> String createTable(Class<T> beanClass) throws Exception {

		StringBuffer sqlBuffer = new StringBuffer();

		boolean flag=true;
		AFieldName aFieldName;
		Autoincreament autoincreament = null;
		Constructor<T> constructor=beanClass.getConstructor();
		// A public no-argument constructor is required; the instance exists only so that getPK and
		// getTableName can be called.
		Po dataBean=constructor.newInstance();
		String tableName=SQLBeanHelper.getTableName(dataBean);


		sqlBuffer.append("CREATE TABLE IF NOT EXISTS `" + tableName + "`(\n");

		// 取得数据库主键字符串
		String pkName = dataBean.getPK();

		if (pkName == null) {
			throw new Exception("The bean's primary key is null");
		}

		Field[] fields = beanClass.getDeclaredFields();
		
		for (int i = 0; i < fields.length; i++) {

			// Matching is on the Java field name; once the field is found, pkName is replaced by
			// its AFieldName column so the PRIMARY KEY clause names the column.
			if (pkName.equals(fields[i].getName())) {
				
				LogUtil.debug(tag, fields[i].getType().getName());
				
				String typeName = fields[i].getType().getSimpleName();

				if(!SQLBeanHelper.isSupportPkType(typeName)){
					throw new Exception(fields[i].getType().getSimpleName()+",不支持的主键类型"+typeName);
				}
				
				flag = false;

				aFieldName = fields[i].getAnnotation(AFieldName.class);
				
				if (aFieldName != null) {
					pkName = aFieldName.fieldName();
				}
			}
			
			// Only whether some field carries Autoincreament matters below, not which field it is.
			if(fields[i].getAnnotation(Autoincreament.class)!=null ){
				autoincreament = fields[i].getAnnotation(Autoincreament.class);
			}

			String fieldSql = getFieldSql(fields[i]);
			
			// Fields with no column (transient, serialVersionUID or unsupported type) return null
			// and append nothing, so no empty line or extra comma is added.
			if (fieldSql != null)
				sqlBuffer.append(fieldSql).append(",\n");
		}

		if (flag) {
			throw new Exception("The bean's pk don't match");
		}
		// Every column line ends in a comma. Without autoincrement, the key clause follows that
		// comma. With autoincrement the key is already inline, so the last comma is removed:
		// '`name` VARCHAR(64),\n' becomes '`name` VARCHAR(64)\n' before the closing parenthesis.
		if(autoincreament==null)
			sqlBuffer.append("PRIMARY KEY (`" + pkName + "`)\n");
		else 
			sqlBuffer.deleteCharAt(sqlBuffer.lastIndexOf(","));

		sqlBuffer.append(")");
		
		LogUtil.info(tag, "Table sql: \n" + sqlBuffer.toString());
		
		return sqlBuffer.toString();
	}

	/**
	 * 生成建表的分段 sql
	 */
	private static String getFieldSql(Field field) {

		String fieldSql = null;

		ATransient _transient = field.getAnnotation(ATransient.class);

		if (_transient != null || field.getName().equals("serialVersionUID"))
			;
		else {

			StringBuffer lengthBuffer = new StringBuffer();
			int length = -1;

			AFieldName aFieldName = field.getAnnotation(AFieldName.class);
			ANotNull aNotNull = field.getAnnotation(ANotNull.class);
			AStringLength aStringLength = field.getAnnotation(AStringLength.class);
			AUnique aUnique = field.getAnnotation(AUnique.class);
			ANotNullDefault aNotNullDefault = field.getAnnotation(ANotNullDefault.class);
			Autoincreament autoincreament = field.getAnnotation(Autoincreament.class);

			String type = field.getType().getSimpleName();

			String fieldName;
			if (aFieldName != null) {
				fieldName = aFieldName.fieldName();
			} else {
				fieldName = field.getName();
			}

			if (aStringLength != null)
				length = aStringLength.length();

			String sqlType = getFieldTypeSql(type, length);

			
			
			if (sqlType != null) {
				lengthBuffer.append("`").append(fieldName).append("`").append(" ").append(sqlType);

				// An autoincrement column gets only PRIMARY KEY AUTOINCREMENT; any NOT NULL,
				// default or UNIQUE annotations on it are ignored.
				if(autoincreament!=null)
					lengthBuffer.append(" PRIMARY KEY AUTOINCREMENT");
	            else {
	            	
	            	// ANotNullDefault takes precedence over ANotNull, and its value is always
	            	// single-quoted, so defaultValue 0 gives NOT NULL DEFAULT '0'; UNIQUE may
	            	// follow either.
	            	if(aNotNullDefault!= null){
	            		lengthBuffer.append(" NOT NULL DEFAULT ").append("'").append(aNotNullDefault.defaultValue()).append("'");
	    			}
	    			else if (aNotNull != null) {
	    				lengthBuffer.append(" NOT NULL");
	    			}
	            	if (aUnique != null)
	    				lengthBuffer.append(" UNIQUE");
	    		}
				fieldSql = lengthBuffer.toString();
			}
			
		}
		return fieldSql;
	}

	/**
	 * 生成建表 各个字段类型的 sql
	 */
	private static String getFieldTypeSql(String type, int length) {
		String fieldSql = null;
		if (type.equals("String")) {
			// length is -1 when there is no AStringLength: 200 gives VARCHAR(200), 65535 or more
			// gives TEXT, and no annotation gives VARCHAR(64). Other types ignore length.
			if (length >= 65535)
				fieldSql = "TEXT";
			else if (length < 65535 && length > -1)
				fieldSql = "VARCHAR(" + length + ")";
			else
				fieldSql = "VARCHAR(64)";

		} else if (type.equals("short") || type.equals("Short")) {
			fieldSql = "SMALLINT";

		} else if (type.equals("int") || type.equals("Integer")) {
			fieldSql = "INTEGER";

		} else if (type.equals("float") || type.equals("Float")) {
			fieldSql = "FLOAT";

		} else if (type.equals("double") || type.equals("Double") || type.equals("BigDecimal")) {
			// BigDecimal and Date columns follow how SQLCrudHelper stores them, as a double and as
			// epoch milliseconds.
			fieldSql = "DOUBLE";

		} else if (type.equals("boolean") || type.equals("Boolean")) {
			fieldSql = "BOOL";

		} else if (type.equals("long") || type.equals("Long")) {
			fieldSql = "BIGINT";

		} else if (type.equals("Date")) {
			fieldSql = "BIGINT";
		}else
			LogUtil.error(tag, "建表有不支持的类型");
		return fieldSql;
	}


}
