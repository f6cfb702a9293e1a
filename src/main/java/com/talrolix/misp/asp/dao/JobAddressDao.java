/*
 * Reads area and job-category lookup tables from the local SQLite database misp_top_job.db through
 * one lazily created shared helper. Top-level area queries select rows whose parent_id is null or
 * empty and pass the list through sort, which orders by the pinyin of the area name and then moves
 * entries with special ids to the front or the end. Child area queries keep area_id order and
 * stamp each row with the parent id that was passed in. Job queries walk a three-level category
 * chain: CLASS_1 names, then CLASS_2 under one CLASS_1, then CLASS_3 with JOB_CODE under one
 * CLASS_2. onCreate and onUpgrade are empty, so the tables must already be present in the database
 * file.
 */
package com.talrolix.misp.asp.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talrolix.misp.asp.po.AddressPo;
import com.talrolix.misp.asp.po.JobPo;
import com.talrolix.misp.asp.util.PingYinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class JobAddressDao extends SQLiteOpenHelper{
	
	
	/**
	 * Shared instance built on the first getInstance call and returned by every later call.
	 */
	private static JobAddressDao dao = null;
	
	/**
	 * Only the first caller's context is used; contexts passed in later calls are ignored once dao
	 * exists.
	 */
	public static JobAddressDao getInstance(Context context){

		if(dao == null){
			String dbName = "misp_top_job.db"; //1.数据库的名字 2.游标工厂(传空)3.数据库的版本号
			
			dao = new JobAddressDao(context,dbName,1);
		}
		
		return dao;
	}

	/**
	 * Passes a null cursor factory to SQLiteOpenHelper, so the default cursor type is used.
	 */
	public JobAddressDao(Context context, String name, int version) {
		super(context, name, null, version);
	}
	
	
	/**这些方法由数据库自动调用的*/
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int old_version, int new_version) {
	}
	
	
	/**查找省份*/
	public List<AddressPo> findAllProvinces(){
		List<AddressPo> list = new ArrayList<AddressPo>();
		// A root row is one whose parent_id is null or an empty string; the area_id ordering here
		// is replaced by the pinyin order that sort applies afterwards.
		String sql = "select * from " + 
				"ul_t_new_area" + " t where t.parent_id is null or t.parent_id is '' order by t.area_id";
		
		Cursor cursor = getWritableDatabase().rawQuery(sql, null);
		if(cursor!=null){
			while(cursor.moveToNext()){
				String areaId = cursor.getString(cursor.getColumnIndex("AREA_ID"));
				String areaName = cursor.getString(cursor.getColumnIndex("AREA_NAME"));
				int classId = cursor.getInt(cursor.getColumnIndex("CLASS_ID"));
				// Top-level rows get a null parent id because they have no parent.
				AddressPo addressPo = new AddressPo(null,areaId, areaName, null, classId);
				list.add(addressPo);
			}
			
			sort(list);
			cursor.close();
		}
		
		return list;
		
	}
	
	/**查找省份(支付地区表)*/
	public List<AddressPo> findAllPayAreaProvinces(){
		List<AddressPo> list = new ArrayList<AddressPo>();
		//排除 710000、810000、820000
		String sql = "select * from " + 
				"UL_T_PAY_AREA" + " t where (t.parent_id is null or t.parent_id is '') and class_id  = 1 and area_id not in (710000,810000,820000)  order by t.area_id";
		
		Cursor cursor = getWritableDatabase().rawQuery(sql, null);
		if(cursor!=null){
			while(cursor.moveToNext()){
				String areaId = cursor.getString(cursor.getColumnIndex("AREA_ID"));
				String areaName = cursor.getString(cursor.getColumnIndex("AREA_NAME"));
				int classId = cursor.getInt(cursor.getColumnIndex("CLASS_ID"));
				AddressPo addressPo = new AddressPo(null,areaId, areaName, null, classId);
				list.add(addressPo);
			}
			cursor.close();
			
			sort(list);
		}
		
		return list;
		
	}
	
	/**
	 * Reorders the list in place and returns nothing. For example, pinyin order [999998 X, B,
	 * 000000 named 直辖市, D] becomes [直辖市, B, D, X]. A null or empty list is left untouched.
	 */
	public void sort(List<AddressPo> sourceList){
		if(sourceList != null && sourceList.size() > 0){
			// Sorting first means the regular entries, which keep their relative order, end up
			// alphabetical by pinyin.
			Collections.sort(sourceList, new PinyinComparator());
			// The snapshot is taken before clear, because the list is then refilled from it.
			Object[] src = sourceList.toArray();//sorted copy
			sourceList.clear();
			
			AddressPo zhixiashi = null;
			AddressPo qita = null;
			AddressPo gangaotai = null;
			for(int i=0;i<src.length;i++){
				AddressPo po = (AddressPo) src[i];

				String areaName = po.getAreaName();
				// Rows with these three ids are held back from the regular list, and at most one
				// is kept per slot below.
				if(po.getAreaId().equals("000000")||po.getAreaId().equals("999998")||po.getAreaId().equals("999999")){
					
					// The 直辖市 slot is chosen by the area name, while the other two slots are
					// chosen by id.
					if(areaName.equals("直辖市")){
						zhixiashi = po;
					}else if(po.getAreaId().equals("999998")){
						qita = po;
					}else if(po.getAreaId().equals("999999")){
						gangaotai = po;
					}
					
				}else{
					sourceList.add(po);
				}
			}
			
			if(zhixiashi != null){
				// Inserted at index 0 so it comes before all the pinyin-sorted entries.
				sourceList.add(0, zhixiashi);
			}
			
			if(qita != null){
				// 999998 is appended before 999999, so when both are present 999999 is last.
				sourceList.add(sourceList.size(),qita);
			}
			
			if(gangaotai != null){
				sourceList.add(sourceList.size(),gangaotai);
			}
		}	
		
		
	}

	/**
	 * Raw Comparator that casts both arguments to AddressPo. It is used only by sort.
	 */
	class PinyinComparator implements Comparator {

		public int compare(Object obj1, Object obj2) {
			AddressPo add1 = (AddressPo) obj1;
			AddressPo add2 = (AddressPo) obj2;

			String str1 = PingYinUtil.getPingYin(add1.getAreaName());
			String str2 = PingYinUtil.getPingYin(add2.getAreaName());

			// String.compareTo compares UTF-16 code units, so the order depends exactly on the
			// characters PingYinUtil.getPingYin returns.
			return str1.compareTo(str2);

		}

	}
	
	/**查找 有机构代码的 省份*/
	public List<AddressPo> findAllProvincesHaveOrgan(){
		List<AddressPo> list = new ArrayList<AddressPo>();
		// Same root filter as findAllProvinces, plus a non-null organ_id.
		String sql = "select * from " + 
				"ul_t_new_area" + " t where (t.parent_id is null or t.parent_id is '') and t.organ_id is not null " +
						" order by t.area_id";
		
		Cursor cursor = getWritableDatabase().rawQuery(sql, null);
		if(cursor!=null){
			while(cursor.moveToNext()){
				String areaId = cursor.getString(cursor.getColumnIndex("AREA_ID"));
				String areaName = cursor.getString(cursor.getColumnIndex("AREA_NAME"));
				int classId = cursor.getInt(cursor.getColumnIndex("CLASS_ID"));
				AddressPo addressPo = new AddressPo(null,areaId, areaName, null, classId);
				list.add(addressPo);
			}
			cursor.close();
			
			sort(list);
		}
		
		return list;
		
	}
	
	/**查找 有机构代码的 省份(支付地区表)*/
	public List<AddressPo> findAllPayAreaProvincesHaveOrgan(){
		List<AddressPo> list = new ArrayList<AddressPo>();
		// Has no class_id or excluded-id filter, unlike findAllPayAreaProvinces.
		String sql = "select * from " + 
				"ul_t_pay_area" + " t where (t.parent_id is null or t.parent_id is '') and t.organ_id is not null " +
						" order by t.area_id";
		
		Cursor cursor = getWritableDatabase().rawQuery(sql, null);
		if(cursor!=null){
			while(cursor.moveToNext()){
				String areaId = cursor.getString(cursor.getColumnIndex("AREA_ID"));
				String areaName = cursor.getString(cursor.getColumnIndex("AREA_NAME"));
				int classId = cursor.getInt(cursor.getColumnIndex("CLASS_ID"));
				AddressPo addressPo = new AddressPo(null,areaId, areaName, null, classId);
				list.add(addressPo);
			}
			cursor.close();
			
			sort(list);
		}
		
		return list;
		
	}
	
	/**查找 有机构代码的 市级地区*/
	public List<AddressPo> findAllCitysByProvinceIdHaveOrgan(String areaId){
		List<AddressPo> list = new ArrayList<AddressPo>();
		    
		String sql = "select * from " + 
				"ul_t_new_area" + " t where t.parent_id = ? and t.organ_id is not null order by t.area_id";
		// The province id is bound as a query argument rather than joined into the SQL text.
		String[] selection = {areaId};
		
		Cursor cursor = getWritableDatabase().rawQuery(sql, selection);
		if(cursor!=null){
			while(cursor.moveToNext()){
				String areaId1 = cursor.getString(cursor.getColumnIndex("AREA_ID"));
				String areaName = cursor.getString(cursor.getColumnIndex("AREA_NAME"));
				int classId = cursor.getInt(cursor.getColumnIndex("CLASS_ID"));
				// The parent id stored in each result is the argument areaId, not a column read
				// from the row. City lists are not passed through sort.
				AddressPo addressPo = new AddressPo(areaId,areaId1, areaName, null, classId);
				list.add(addressPo);
			}
			cursor.close();
		}
		
		return list;
		
	}
	
	/**查找市级地区(支付地区表)*/
	public List<AddressPo> findAllPayAreaCitysByProvinceId(String areaId){
		List<AddressPo> list = new ArrayList<AddressPo>();
		    
		String sql = "select * from " + 
				"ul_t_pay_area" + " t where t.parent_id = ? order by t.area_id";
		String[] selection = {areaId};
		
		Cursor cursor = getWritableDatabase().rawQuery(sql, selection);
		if(cursor!=null){
			while(cursor.moveToNext()){
				String areaId1 = cursor.getString(cursor.getColumnIndex("AREA_ID"));
				String areaName = cursor.getString(cursor.getColumnIndex("AREA_NAME"));
				int classId = cursor.getInt(cursor.getColumnIndex("CLASS_ID"));
				// Same construction as the ul_t_new_area city query, here reading from
				// ul_t_pay_area.
				AddressPo addressPo = new AddressPo(areaId,areaId1, areaName, null, classId);
				list.add(addressPo);
			}
			cursor.close();
		}
		
		return list;
		
	}
	
	/**查找市级地区*/
	public List<AddressPo> findAllCitysByProvinceId(String areaId){
		List<AddressPo> list = new ArrayList<AddressPo>();
		    
		String sql = "select * from " + 
				"ul_t_new_area" + " t where t.parent_id = ? order by t.area_id";
		String[] selection = {areaId};
		
		// Matches findAllCitysByProvinceIdHaveOrgan except that rows without an organ_id are also
		// returned.
		Cursor cursor = getWritableDatabase().rawQuery(sql, selection);
		if(cursor!=null){
			while(cursor.moveToNext()){
				String areaId1 = cursor.getString(cursor.getColumnIndex("AREA_ID"));
				String areaName = cursor.getString(cursor.getColumnIndex("AREA_NAME"));
				int classId = cursor.getInt(cursor.getColumnIndex("CLASS_ID"));
				AddressPo addressPo = new AddressPo(areaId,areaId1, areaName, null, classId);
				list.add(addressPo);
			}
			cursor.close();
		}
		
		return list;
		
	}
	
	/**查找大类*/
	public List<JobPo> findAllClass1(){
		List<JobPo> list = new ArrayList<JobPo>();
		// There is no ORDER BY, so the order of the distinct names is whatever SQLite returns.
		String sql = "select distinct CLASS_1 from " + 
				"t_job_category";
		
		Cursor cursor = getWritableDatabase().rawQuery(sql, null);
		if(cursor!=null){
			while(cursor.moveToNext()){
				String class_1 = cursor.getString(cursor.getColumnIndex("CLASS_1"));
				JobPo jobPo = new JobPo();
				// Each result carries only the category name in jobDesc.
				jobPo.setJobDesc(class_1);
				list.add(jobPo);
			}
			cursor.close();
		}
		
		return list;
		
	}
	
	/**查找二级*/
	public List<JobPo> findAllClass2(String class1Name){
		List<JobPo> list = new ArrayList<JobPo>();
		
		
		String sql = "select distinct CLASS_2 from " + 
				"t_job_category" + " as t where t.[CLASS_1]= ?";
		
		String[] className = {class1Name};
		
		// An empty result yields an empty list, not null.
		Cursor cursor = getWritableDatabase().rawQuery(sql, className);
		if(cursor!=null){
			while(cursor.moveToNext()){
				String class_2 = cursor.getString(cursor.getColumnIndex("CLASS_2"));
				
				JobPo jobPo = new JobPo();
				jobPo.setJobDesc(class_2);
				list.add(jobPo);
			}
			cursor.close();
		}
		
		return list;
		
	}
	
	
	/**查找三级*/
	public List<JobPo> findAllClass3(String class2Name){
		List<JobPo> list = new ArrayList<JobPo>();
		// DISTINCT applies to the CLASS_3 and JOB_CODE pair, so one CLASS_3 name with several job
		// codes appears once per code.
		String sql = "select distinct CLASS_3,JOB_CODE from " + "t_job_category" + " as t where t.[CLASS_2] = ?";
		
		String[] className = {class2Name};
		
		Cursor cursor = getWritableDatabase().rawQuery(sql, className);
		if(cursor!=null){
			while(cursor.moveToNext()){
				String jobCode = cursor.getString(cursor.getColumnIndex("JOB_CODE"));
				// Despite its name, this variable holds the CLASS_3 value, which becomes the JobPo
				// description next to its job code.
				String class_1 = cursor.getString(cursor.getColumnIndex("CLASS_3"));
				
				JobPo jobPo = new JobPo(jobCode,class_1);
								
				list.add(jobPo);
			}
			cursor.close();
		}
		
		return list;
		
	}
		
	
}
