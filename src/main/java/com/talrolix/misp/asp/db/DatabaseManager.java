/*
 * Opens one SQLite database through AbstractDao, registering the listed record classes, and hands
 * out one shared instance. findAll reads every row of one class's table through the base class's
 * getList.
 */
package com.talrolix.misp.asp.db;

import android.content.Context;

import com.talrolix.android.sqlite.dao.AbstractDao;
import com.talrolix.android.sqlite.dao.Po;
import com.talrolix.misp.asp.po.CustomerLabelPo;
import com.talrolix.misp.asp.po.LabelCodeDescPo;
import com.talrolix.misp.asp.po.PolicyCustomerPo;
import com.talrolix.misp.asp.po.UnPolicyCustomerNewPo;
import com.talrolix.misp.asp.po.UnPolicyCustomerPo;
import com.talrolix.misp.asp.pub.vo.PaDictCertOptionVO;

import java.util.List;

/**
 * 客户管理的本地库：已投保客户、准客户、客户标签、标签库、证件类型选项
 */
public class DatabaseManager extends AbstractDao {
	private static String databaseName = "misp_customer.db";
	private static int version = 1;
	private static DatabaseManager manager;
	/**
	 * The raw array needs the unchecked suppression because Java cannot create a generic array
	 * directly.
	 */
	@SuppressWarnings("unchecked")
	private static Class<? extends Po>[] classes = new Class[] { PolicyCustomerPo.class, UnPolicyCustomerPo.class,
			UnPolicyCustomerNewPo.class, CustomerLabelPo.class, LabelCodeDescPo.class, PaDictCertOptionVO.class };

	private DatabaseManager(Context context) {
		super(context, databaseName, version, classes);
	}

	/**
	 * The first call creates the instance with its context. Later calls ignore their context
	 * argument and return that same instance.
	 */
	public static DatabaseManager getInstance(Context context) {
		if (manager == null) {
			manager = new DatabaseManager(context);
		}
		return manager;
	}

	/**
	 * 查询某表的全部记录
	 */
	public <T extends Po> List<T> findAll(Class<T> c) {
		// Delegates to getList, which AbstractDao provides.
		return getList(c);
	}
}
