/*
 * Static helpers for the insurance plan screens that work on lists of ProductVO, and in one
 * section on PalmCoveredProductVO, keyed by 3-character product numbers. checkInsureKind
 * classifies a number by its digits: a nonzero third digit is an exempt, else a nonzero second
 * digit is an extra, else a nonzero first digit is a main. Related products are linked by sharing
 * the first one or two characters. On top of that sit lookups by id or number, generation of new
 * numbers, list edits that either mutate the caller's list or return a new one, item-id checks
 * used before premium trial, label formatting for period codes and header rows for two tables. The
 * only shared state is the static saveInsureList, used as a scratch buffer by the two deleteOthers
 * methods.
 */
package com.talrolix.misp.asp.ui.sell.palminsure;

import android.text.TextUtils;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.pub.vo.insure.PalmCoveredProductVO;
import com.talrolix.misp.asp.pub.vo.insure.ProductVO;

import java.util.ArrayList;
import java.util.List;

public class InsureOperation {
	/**
	 * Kind codes returned by checkInsureKind; -1 there means the number fits none of them.
	 */
	public static final int MAIN_INSURE = 0;
	public static final int EXTRA_INSURE = 1;
	public static final int EXEMPT_INSURE = 2;
	/**
	 * Result codes of isAllHaveItemId and checkFirstMainInsureHaveItemId, both of which return -1
	 * when nothing is missing.
	 */
	public static final int INSURE_NOITEM = 0;
	public static final int SECOND_MAININSURE_NOITEM = 1;
	public static final int FIRST_INSURE_NOITEM = 3;
	
	/**
	 * Scratch list reused by deleteOthers and deleteOthersExceptSecondMain: each call clears and
	 * refills it, and after the call it holds the products that were kept.
	 */
	public static List<ProductVO> saveInsureList = null;

	/**
	 * 缴交期参数换取不同的字符串内容
	 * @param param      缴交期类型
	 * @param num        缴交期年龄
	 * @return
	 */
	public static String groupParamsChange(String param, Integer num){
		// Maps payment-period codes "0" to "6" to display text; num is concatenated as is, so a
		// null num shows as "null". Any other code, or an empty or null param, gives null.
		if ((!isEmpty(param))) {
			if (param.equals("0")) {
				return "无关";
			}else if (param.equals("1")) {
				return "趸交";
			}else if (param.equals("2")) {
				// Example: ("2", 20) gives "交20年", and ("3", 60) gives "交至60岁".
				return "交"+num+"年";
			}else if (param.equals("3")) {
				return "交至"+num+"岁";
			}else if (param.equals("4")) {
				return "终生交费";
			}
			else if (param.equals("5")) {
				return "不定期交费";
			}else if (param.equals("6")) {
				return "交"+num+"月";
			}
		}
		return null;
	}
	
	/**
	 * 保险期间参数换取不同的字符串内容
	 * @param param     保险期间类型
	 * @param num       保险期间几年几岁
	 * @return
	 */
	public static String groupParamsPeriod(String param, Integer num){
		// Same mapping for coverage-period codes "0" to "5", for example ("3", 80) gives "保至80岁".
		// Unknown or empty codes give null.
		if ((!isEmpty(param))) {
			if (param.equals("0")) {
				return "无关";
			}else if (param.equals("1")) {
				return "保终身";
			}else if (param.equals("2")) {
				return "保"+num+"年";
			}else if (param.equals("3")) {
				return "保至"+num+"岁";
			}else if (param.equals("4")) {
				return "保"+num+"月";
			}else if (param.equals("5")) {
				return "保"+num+"天";
			}
		}
		return null;
	}
	
	/**
	 * 根据一个豁免险的产品编号获取它的主、附险的产品编号
	 * @param insureProducts  存放产品的LIST
	 * @param exemptProductNum  豁免险的产品编号
	 * @return 主、附险的产品编号
	 */
	public static String getInsureNumByExemptNum(List<ProductVO> insureProducts, String exemptProductNum){
		// Finds the main or extra for an exempt: the first other product whose number shares the
		// first two characters and ends in "0". Example: exempt "111" in [100, 110, 111] gives
		// "110", and exempt "101" gives "100".
		if((!isEmpty(exemptProductNum)) && (exemptProductNum.length()==3)){
			if(insureProducts == null || insureProducts.size()<=0){
				return null;
			}else{
				
				String part2ExemptNum = exemptProductNum.substring(0, 2);
				for (int i = 0; i < insureProducts.size(); i++) {
					ProductVO productVO = insureProducts.get(i);
					if(productVO != null){
						String productNum = productVO.getProductNum();
						if(!isEmpty(productNum) && productNum.length()==3 && !productNum.equals(exemptProductNum) ){
							if(productNum.substring(0, 2).equals(part2ExemptNum) && productNum.substring(2).equals("0")){
								return productNum;
							}
						}
					}
				}
			}
		}
		return null;
		
	}
	/**
	 * 根据产品ID获取产品VO
	 * 
	 */
	public static ProductVO getProductVOByProductId(List<ProductVO> insureProductList,Long productId){
		// Linear search, first match wins; a null or non-positive id returns null without
		// searching.
		if(insureProductList != null && insureProductList.size() > 0 && productId !=null && productId > 0){
			for(int i = 0; i < insureProductList.size(); i++ ){
				if(productId != null && productId.equals(insureProductList.get(i).getProductId())){
					return insureProductList.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * 根据主险的产品编号获取它的豁免险的产品编号
	 * @param insureProducts  存放产品的LIST
	 * @param insureProductNum  主、附险的产品编号
	 * @return 豁免险的产品编号
	 */
	public static String getExemptNumByInusreNum(List<ProductVO> insureProducts, String insureProductNum){
		// Returns the first other product sharing the first two characters, without checking its
		// third digit. For "110" in [100, 110, 111] it gives "111". For an exempt input such as
		// "111" it would give "110", so callers such as deleteInsureByProductNum check the kind of
		// the result.
		if((!isEmpty(insureProductNum)) && (insureProductNum.length()==3) ){
			if(insureProducts == null || insureProducts.size()<=0){
				return null;
			}else{
				String part2InsureNum = insureProductNum.substring(0, 2);
				for (int i = 0; i < insureProducts.size(); i++) {
					ProductVO productVO = insureProducts.get(i);
					if(productVO != null){
						String productNum = productVO.getProductNum();
						if(!isEmpty(productNum) && productNum.length()==3 && !productNum.equals(insureProductNum)){
							if(productNum.substring(0, 2).equals(part2InsureNum)){
								return productNum;
							}
						}
						
					}
				}
			}
		}
		return null;
	}
	/**
	 * 根据产品编号获取产品VO
	 */
	public static ProductVO getInsureByProductNum(List<ProductVO> insureProducts, String insureProductNum){
		// Exact match on product number; null entries and entries with empty numbers are skipped.
		if(!isEmpty(insureProductNum)){
			if(insureProducts == null || insureProducts.size()<=0){
				return null;
			}else{
				for (int i = 0; i < insureProducts.size(); i++) {
					ProductVO productVO = insureProducts.get(i);
					if(productVO != null&& (!isEmpty(productVO.getProductNum())) && productVO.getProductNum().equals(insureProductNum) ){
						return productVO;
					}
				}
			}
		}
		return null;
		
	}
	
	/**
	 * 根据产品ID获取此产品在页面对应的产品编号
	 * @param insureProducts
	 * @param productId
	 * @return
	 */
	public static String getInusreNumByProductId(List<ProductVO>insureProducts,Long productId){
		// Returns the number of the first product with this id, or null for a null or non-positive
		// id.
		if(productId != null && productId >0 && insureProducts != null && insureProducts.size() > 0){
			for (int i = 0; i < insureProducts.size(); i++) {
				if(productId.equals(insureProducts.get(i).getProductId())){
					return insureProducts.get(i).getProductNum();
				}
			}
		}
		return null;
	}
	
	/**
	 * 替换一个新的计算过的VO到专家方案中
	 * @param oldProductVOList
	 * @param productVO
	 * @return
	 */
	public static List<ProductVO> replaceOldProduct(
			List<ProductVO> oldProductVOList, ProductVO productVO) {
		// Removes every entry with the same product number as productVO and appends productVO at
		// the end, so a recalculated VO moves to the tail. productVO must have a non-null product
		// number, because it is dereferenced.
		List<ProductVO> productNewList = new ArrayList<ProductVO>();
		if (oldProductVOList != null&& oldProductVOList.size() > 0) {
			if (productVO == null) {
				// With no replacement the caller's own list is returned, not a copy.
				productNewList = oldProductVOList ;
			} else {
				String proNum = productVO.getProductNum();
				for (ProductVO productVOI : oldProductVOList) {
					if (!proNum.equals(productVOI.getProductNum())) {
						productNewList.add(productVOI);
					}
				}
				// A null or empty old list skips this branch, so the result is an empty list and
				// productVO is not added.
				productNewList.add(productVO);
			}
		}
		return productNewList;
	}
	
	/**
	 * 替换一个主险中的旧的豁免险VO到专家方案中
	 * @param oldProductVOList
	 * @param mainProductNum
	 * @param productVOList
	 * @return
	 */
	public static List<ProductVO> replaceOldExemptProduct(
			List<ProductVO> oldProductVOList, String mainProductNum, List<ProductVO> productVOList) {
		List<ProductVO> productNewList = new ArrayList<ProductVO>();
		if (oldProductVOList != null) {
			if (productVOList == null) {
				// The caller's own list is returned when there is nothing to insert.
				productNewList = oldProductVOList ;
			} else {
				// An empty mainProductNum makes getExemptsOfProductVO return the whole old list,
				// so every old entry is dropped and the result is only productVOList. Membership
				// uses ProductVO.equals.
				List<ProductVO> exemptList = getExemptsOfProductVO(oldProductVOList, mainProductNum);
				for (ProductVO productVOI : oldProductVOList) {
					if (!exemptList.contains(productVOI)) {
						productNewList.add(productVOI);
					}
				}
				productNewList.addAll(productVOList);
			}
		}
		return productNewList;
	}
	
	/**
	 * 删除这个产品编号的 主、附、豁免
	 */
	public static void deleteInsureByProductNum(List<ProductVO> insureProducts, String insureProductNum){
		// Removes the first product with this number from the caller's list, then follows exempts
		// by recursion. Example: deleting "110" from [100, 110, 111] removes 110, finds sibling
		// "111", which is exempt, and the recursive call removes it too. This leaves [100].
		if((!isEmpty(insureProductNum)) ){
			if(insureProducts == null || insureProducts.size()<=0){
				return;
			}else{
				for (int i = 0; i < insureProducts.size(); i++) {
					if(insureProductNum.equals(insureProducts.get(i).getProductNum())){
						insureProducts.remove(i);
						// The lookup runs after the removal, so the sibling found is another
						// product with the same two-character prefix. A main or extra found here
						// stops the chain.
						String exemptNum = getExemptNumByInusreNum(insureProducts, insureProductNum);
						if(!isEmpty(exemptNum) && checkInsureKind(exemptNum) == EXEMPT_INSURE){
							InsureOperation.deleteInsureByProductNum(insureProducts, exemptNum);
						}
						// Only the first matching entry is removed; duplicates of the same number
						// stay.
						return;
					}
				}
			}
		}
	}
	/**
	 * 以现有主险、附加险中最大的产品编号加10，得到新增险种的产品编号
	 * @param mProducts 主附险豁免险的商品数组
	 * @return 增补主附险豁免的商品编号
	 */
	public static String setNewAddProductNum( List<ProductVO> mProducts) {
		// Takes the largest main or extra number and adds 10; exempt numbers are ignored. Example:
		// [100, 110, 111] gives "120", and [100] gives "110". A list with no main or extra gives
		// "10", and a null or empty list gives null.
		String productNum = null;
		if(mProducts != null && mProducts.size() > 0 ){
			int aNum = 0;
			for (int i = 0; i < mProducts.size(); i++) {
				String oldNotNum = mProducts.get(i).getProductNum();
				if(InsureOperation.checkInsureKind(oldNotNum) == InsureOperation.EXTRA_INSURE 
						&& (!isEmpty(oldNotNum)) && aNum < Integer.parseInt(oldNotNum)){
					aNum = Integer.parseInt(oldNotNum);
				}
				if(InsureOperation.checkInsureKind(oldNotNum) == InsureOperation.MAIN_INSURE 
						 && (!isEmpty(oldNotNum))&& aNum < Integer.parseInt(oldNotNum)){
					aNum = Integer.parseInt(oldNotNum);
				}
			}
			productNum = "" + (aNum + 10) ;
		}
		return productNum;
	}
	/**
	 * 以现有主险中最大的产品编号加100，得到新增主险的产品编号
	 * @param mProducts
	 * @return
	 */
	public static String setAddMainTaskNum(List<ProductVO> mProducts){
		// Takes the largest main number and adds 100. Example: [100, 110, 200] gives "300", and no
		// main gives "100". mProducts must be non-null, because it is iterated without a check.
		int aNum = 0;
		for (int i = 0; i < mProducts.size(); i++) {
			String oldNotNum = mProducts.get(i).getProductNum();
			
			if(InsureOperation.checkInsureKind(oldNotNum) == InsureOperation.MAIN_INSURE 
					 && !isEmpty(oldNotNum) && aNum < Integer.parseInt(oldNotNum)){
				aNum = Integer.parseInt(oldNotNum);
			}
		}
		return "" + (aNum + 100);
	}	
	
	/**
	 * 根据产品编号获取对应主险的产品VO
	 * @param mProducts
	 * @param insureProductNum
	 * @return
	 */
	public static ProductVO getMainProductVOByProNum(List<ProductVO> mProducts,String insureProductNum){
		if(!isEmpty(insureProductNum)){
			// Example: "215" searches for "200". Only the first character matters, so any length
			// of input works.
			String parProNum = insureProductNum.substring(0, 1);   // 产品编号的第一个字符 
			String mainNum = parProNum+"00";      // 需要检索的主险编号
			if(mProducts != null && mProducts.size() > 0){
				for (int i = 0; i < mProducts.size(); i++) {
					if(mainNum.equals(mProducts.get(i).getProductNum())){
						return mProducts.get(i);
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * 根据产品编号生成主险的（虚拟）产品编号
	 * @param insureProductNum
	 * @return
	 */
	public static String getMainProductNumByProNum(String insureProductNum){
		if(!isEmpty(insureProductNum)){
			// Pure string rule with no list lookup: "215" becomes "200".
			String parProNum = insureProductNum.substring(0, 1);   // 产品编号的第一个字符 
			String mainNum = parProNum+"00";      // 对应的主险编号
			return mainNum;
		}
		return null;
	}
	
	/**
	 * 根据产品ID获取产品名称
	 * @param mProducts
	 * @param mProductId
	 * @return
	 */
	public static String getPorductName(List<ProductVO> mProducts,Long mProductId){
		// A null or zero id returns null. The first product with a matching id supplies the name.
		if(mProducts != null && mProducts.size() > 0 && mProductId != null && mProductId != 0l){
			for(int x = 0; x <mProducts.size() ; x++){
				if(mProductId.equals(mProducts.get(x).getProductId())){
					return mProducts.get(x).getProductName();
				}
			}
		}
		return null;
	}
	

	/**
	 * 获取第一个主险名称（投保说明）
	 * @param products
	 * @return
	 */
	public static String getFirstMainProductName(List<ProductVO> products) {
		if (products != null && products.size() > 0) {
			for (int i = 0; i < products.size(); i++) {
				ProductVO productVO = products.get(i);
				if (productVO != null) {
					String productNum = productVO.getProductNum();
					if ("100".equals(productNum)) {
						// 必须是第一个主险
						return productVO.getProductName();
					}
				}
			}
		}
		// The empty string, not null, is returned when no product numbered "100" exists.
		return "";
	}
	
	/**
	 * 根据附险编号得到虚拟主险产品所对应的详情id
	 * @param mProducts
	 * @param productNum
	 * @return
	 */
	public static Long getMasterIdByProductNum(List<ProductVO> mProducts,String productNum){
		if(!isEmpty(productNum)){
			// Only extras resolve; a main or exempt number gives null, even when its main is
			// present. Example: "120" returns the item id of "100".
			if((checkInsureKind(productNum) == EXTRA_INSURE)){
				ProductVO mainVO = getMainProductVOByProNum(mProducts, productNum);
				if(mainVO != null){
					return mainVO.getItemId();
				}
			}
		}
		return null;
	}
	
	/**
	 * 方案列表里的所有险种的ItemId是不是都有值
	 * @param mProducts
	 * @return
	 */
	public static boolean checkAllHaveItemId(List<ProductVO> mProducts){
		if(mProducts != null && mProducts.size() > 0){
			for(int i = 0 ; i < mProducts.size(); i ++){
				// Any product with a null or non-positive item id fails the whole list.
				if(mProducts.get(i).getItemId() == null||mProducts.get(i).getItemId() <=0l){
					return false;
				}
			}
		}
		// A null or empty list counts as complete.
		return true;
	}
	
	/***
	 * 判断combox里面的数据是否已经投保，并是否一致
	 * @param mProducts
	 * @param checkBoxProNumList
	 * @return 返回负数表示不需要判断是否投保； 正数则是是否一致,0,1两种情况
	 */
	public static int isAllHaveItemId(List<ProductVO> mProducts,List<String> checkBoxProNumList){
		// The checkbox entries are only logged here; they affect the result in the loop below.
		if(checkBoxProNumList!= null &&checkBoxProNumList.size() > 0){
			for (String name :checkBoxProNumList) {
				LogUtil.error("DevList", "===========name======"+name);
			}
		}
		if(mProducts != null && mProducts.size() > 0){
			for(int i = 0 ; i < mProducts.size(); i ++){
				String productNum = mProducts.get(i).getProductNum();
				Long itemId = mProducts.get(i).getItemId();
				// A main other than "100" counts as a second main. If the checkbox list is
				// non-null and does not contain that main, the main is skipped. If it is listed
				// and lacks an item id, SECOND_MAININSURE_NOITEM is returned.
				if( (InsureOperation.checkInsureKind(productNum) == InsureOperation.MAIN_INSURE) && !productNum.equals("100")){
					// 第二主险
					if(checkBoxProNumList != null){
						if(!checkBoxProNumList.contains(productNum)){
							continue;
						}
						if(itemId == null||itemId.longValue() <=0l){
							return InsureOperation.SECOND_MAININSURE_NOITEM;
						}
					}
				}
				// All other products, and second mains when the checkbox list is null, return
				// INSURE_NOITEM as soon as one lacks an item id. The first product in list order
				// decides.
				if(itemId == null||itemId.longValue() <=0l){
					return InsureOperation.INSURE_NOITEM;
				}
			}
		}
		return -1;
	}
	
	public static int checkFirstMainInsureHaveItemId(List<ProductVO> mProducts){
		if(mProducts != null && mProducts.size() > 0){
			for(int i = 0 ; i < mProducts.size(); i ++){
				String productNum = mProducts.get(i).getProductNum();
				Long itemId = mProducts.get(i).getItemId();
				// Checks every product except mains other than "100". A null or unclassifiable
				// number gives -1 from checkInsureKind, so it passes this test and equals is never
				// called on it.
				if( (InsureOperation.checkInsureKind(productNum) != InsureOperation.MAIN_INSURE) || productNum.equals("100")){
						if(itemId == null||itemId <=0l){ // 如果第一主险未投保
							return InsureOperation.FIRST_INSURE_NOITEM;
						}
				}
				
			}
		}
		return -1;
	}
	
	/**
	 * 增补专家列表中，没有谅解险的险种都添加了吗？
	 * @param productList  表示存放所有产品的列表
	 * @param nameList     表示没有谅解险没有添加的产品的字符串
	 * @return
	 */
	public static String checkExemptAllDone(
			List<ProductVO> productList, List<String> nameList) {
		// nameList is cleared and refilled with the products that have no exempt. It must be
		// non-null whenever such a product exists, because add is called on it unconditionally.
		String toastStr = null;
		int allCanAdd = 0;
		int haveAdded = 0;
		if(nameList != null && nameList.size() > 0){
			nameList.clear();
		}
		if (productList != null && productList.size() > 0) {
			for (int i = 0; i < productList.size(); i++) {
				ProductVO productVO = productList.get(i);
				// Only products flagged "Y" are counted. A product counts as missing its exempt
				// when getExemptNumByInusreNum finds no other product with the same two-character
				// prefix; that is what haveAdded counts.
				if(!isEmpty(productVO.getExmpt()) && productVO.getExmpt().equals("Y")){
					allCanAdd ++;
					String productExemptNum = InsureOperation.getExemptNumByInusreNum(productList, productVO.getProductNum());
					if(isEmpty(productExemptNum)){
						haveAdded ++;
						nameList.add(productVO.getProductId()+productVO.getProductName());
					}
				}
			}
			// No message is produced if nothing is flagged or nothing is missing. It is also null
			// when every flagged product is missing, because the branch below needs allCanAdd !=
			// haveAdded.
			if(allCanAdd == 0 || (allCanAdd > 0&& haveAdded == 0)){
				return null;
			}
			if(haveAdded > 0 && allCanAdd != haveAdded){
				String showStr = null;
				for(int i = 0; i < nameList.size();i ++){
					if(i == 0){
						showStr = nameList.get(i);
					}else{
						// Each later name is prepended, so the names come out in reverse order.
						// Example: missing A then B gives "B\nA" followed by the suffix.
						showStr = nameList.get(i)+"\n"+showStr;
					}
				}
				toastStr = showStr + "没有添加豁免险";
			}
		}
		return toastStr;
	}
	
	/***
	 * 现在是否有投保的主险   试算保费时使用
	 * @param mProducts  方案内所有的产品
	 * @param checkHaveList  已投保了主险的列表
	 * @return  true 表示有（至少一个）已投保的主险 
	 */
	public static boolean checkMainHaveItemId(List<ProductVO> mProducts,List<ProductVO> checkHaveList){
		if(checkHaveList != null && checkHaveList.size() > 0){
			// checkHaveList is an output parameter. It is cleared and then filled with the mains
			// that have a positive item id, so it must be non-null if such a main exists.
			checkHaveList.clear();
		}
		if(mProducts != null && mProducts.size() > 0){
			for(int i = 0; i < mProducts.size(); i ++){
				if(mProducts.get(i) != null && !isEmpty(mProducts.get(i).getProductNum())&& (checkInsureKind(mProducts.get(i).getProductNum()) == MAIN_INSURE)){
					if(mProducts.get(i).getItemId() != null&& mProducts.get(i).getItemId() >0l){
						checkHaveList.add(mProducts.get(i));
					}
				}
			}
		}
		if(checkHaveList != null && checkHaveList.size() > 0){
			return true;
		}else{
			return false;
		}
	}
	
	
	
	/**
	 * 当更换主险时，只保留该险种及其豁免险，删除其它险种
	 * @param productNum
	 * @param mProducts
	 */
	public static void deleteOthers(String productNum,List<ProductVO> mProducts){
		// The static buffer is created on first use and cleared on every call, so its previous
		// contents are lost.
		if(saveInsureList == null){
			saveInsureList = new ArrayList<ProductVO>();
		}
		if(saveInsureList != null && saveInsureList.size() > 0){
			saveInsureList.clear();
		}
		if(mProducts != null && mProducts.size() > 0){
			for(int i = 0; i < mProducts.size() ;i++){
				String productsNum = mProducts.get(i).getProductNum();
				if(!isEmpty(productsNum)&&(productsNum.equals(productNum))){
					saveInsureList.add(mProducts.get(i));
					// The sibling is the first other product sharing the two-character prefix. It
					// is kept even if it is not an exempt.
					String exemtNum = InsureOperation.getExemptNumByInusreNum(mProducts,productNum);
					if (!isEmpty(exemtNum)) {
						ProductVO exemptVO = InsureOperation.getInsureByProductNum(mProducts, exemtNum);
						if (exemptVO != null) {
							saveInsureList.add(exemptVO);
						}
					}
				}
			}
		}
		// The caller's list is rewritten in place only when something was kept. If productNum
		// matches nothing, mProducts is left unchanged. Example: "200" in [100, 110, 200, 201]
		// leaves [200, 201].
		if(saveInsureList != null && saveInsureList.size() > 0){
			mProducts.clear();
			for(int j = 0; j < saveInsureList.size() ; j++){
				mProducts.add(saveInsureList.get(j));
			}
		}
	}
	
	/**
	 * 当更换主险时，除了第二主险保留，其它的要删除掉
	 * @param productNum
	 * @param mProducts
	 */
	public static void deleteOthersExceptSecondMain(String productNum,
			List<ProductVO> mProducts) {
		if(saveInsureList == null){
			saveInsureList = new ArrayList<ProductVO>();
		}
		if(saveInsureList != null && saveInsureList.size() > 0){
			saveInsureList.clear();
		}
		if (mProducts != null && mProducts.size() > 0) {
			for (int i = 0; i < mProducts.size(); i++) {
				String productsNum = mProducts.get(i).getProductNum();
				if (!isEmpty(productsNum) && (productsNum.equals(productNum))) {
					saveInsureList.add(mProducts.get(i));
					String exemtNum = InsureOperation.getExemptNumByInusreNum(mProducts, productNum);
					if (!isEmpty(exemtNum)) {
						ProductVO exemptVO = InsureOperation.getInsureByProductNum(mProducts, exemtNum);
						if (exemptVO != null) {
							saveInsureList.add(exemptVO);
						}
					}
				}
				// Every other main is also kept, in list order. The inequality check stops
				// productNum itself from being added twice. Example: "100" in [100, 110, 200, 201]
				// leaves [100, 200].
				if (!isEmpty(productsNum) && checkInsureKind(productsNum) == MAIN_INSURE) {
					if (!productsNum.equals(productNum)) {
					saveInsureList.add(mProducts.get(i));
					}
				}
			}
		}
		if(saveInsureList != null && saveInsureList.size() > 0){
			mProducts.clear();
			for(int j = 0; j < saveInsureList.size() ; j++){
				mProducts.add(saveInsureList.get(j));
			}
		}
	}
	
	/**
	 * 删除一个主险的所有附加险（不包括豁免险）
	 * @param mProducts  存放的商品
	 * @param mainNumber 对应的主险编号
	 * @return
	 */
	public static List<ProductVO> deleteExtrasOfOneMainProduct(
			List<ProductVO> mProducts, String mainNumber) {
		List<ProductVO> newList = new ArrayList<ProductVO>();
		// Returns a new list and leaves mProducts unchanged. A null mProducts gives an empty list.
		List<ProductVO> extraList = getExtrasOfOneProduct(mProducts, mainNumber);
		if(mProducts != null && extraList != null){
			for (ProductVO productVO : mProducts) {
				if(!extraList.contains(productVO)){
					newList.add(productVO);
				}
			}
		}
		return newList;
	}

	/**
	 * 获得一个主险的所有附加险（不包括豁免险）
	 * @param mProducts  存放的商品
	 * @param mainNumber 对应的主险编号
	 * @return
	 */
	private static List<ProductVO> getExtrasOfOneProduct( 
			List<ProductVO> mProducts, String mainNumber) {
		List<ProductVO> newList = new ArrayList<ProductVO>();
		if (mProducts != null && !isEmpty(mainNumber)
				&& mainNumber.length() == 3) {
			for (ProductVO productVO : mProducts) {
				String listNum = productVO.getProductNum();
				if (!isEmpty(listNum) && listNum.length() == 3) {
					// 以第一位分区判断不同主险、附加险
					String listSubStr1 = listNum.substring(0, 1);
					String proSubStr1 = mainNumber.substring(0, 1);
					// 以第二位判断不同主险、附加险及豁免险
					String listSubStr2 = listNum.substring(1, 2);
					String proSubStr2 = mainNumber.substring(1, 2);
					// Selects products with the same first character but a different second
					// character. For main "100" this takes "110", "111" and "120", while "100" and
					// "101" stay. Exempts of extras are therefore removed along with them.
					if (listSubStr1.equals(proSubStr1) && !listSubStr2.equals(proSubStr2)) {
						newList.add(productVO);

					}
				}
			}
		}
		return newList;
	}
	
	/**
	 * 判断mainProductId对应的产品是不是已经选了(同一险种)
	 * @param mProducts
	 * @param mainProductId
	 * @return
	 */
	public static boolean chekcHaveKindProduct(List<ProductVO> mProducts , Long mainProductId){
		if(mainProductId != null && mainProductId > 0 && mProducts != null && mProducts.size() > 0){
			for(int i = 0; i < mProducts.size() ;i ++){
				if(mainProductId.equals(mProducts.get(i).getProductId())){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 判断列表里是否已经存在同类型（同一个险种）的商品
	 * @param mProducts
	 * @param mainProductId
	 * @param num
	 * @return
	 */
	public static boolean chekcHaveKindProduct(List<ProductVO> mProducts , Long mainProductId ,String num){
		if(mainProductId != null && mainProductId > 0 && mProducts != null && mProducts.size() > 0){
			for(int i = 0; i < mProducts.size() ;i ++){
				ProductVO productVO = mProducts.get(i);
				Long productItemId = productVO.getProductId();
				String productNum = productVO.getProductNum();
				// productNum and num must be non-null, because their first characters are read.
				String itemFrist = productNum.substring(0, 1);
				String numFrist = num.substring(0, 1);
				if(mainProductId.equals(productItemId) && itemFrist.equals(numFrist) ){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 该产品ID对应的险种是否都已投保（都有ItemId）
	 * @param mProducts 产品集合
	 * @param productId 产品ID
	 * @return
	 */
	public static boolean checkCanDeleteNoItemIdVO(List<ProductVO> mProducts,Long productId){
		// Returns false only when a product with this id has a null or non-positive item id. An
		// empty list, or no product with the id, returns true.
		if(productId == null){
			return false;
		}
		if(mProducts != null && mProducts.size() > 0){
			for (int i = 0; i < mProducts.size(); i++) {
				if(productId.equals(mProducts.get(i).getProductId())){
					Long itemId = mProducts.get(i).getItemId();
					if(itemId == null || itemId <= 0){
						return false;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * 第一主险 切换  其它产品化时，需要在方案所有列表中，添加两个NODATAVO
	 * @param mProducts
	 * @param noDataVoProducts  两个NODATAVO
	 */
	public static void addNoDataVOToProducts(List<ProductVO> mProducts,List<ProductVO> noDataVoProducts){
		if( noDataVoProducts != null && noDataVoProducts.size() > 0){
			for(int i = 0; i < noDataVoProducts.size() ; i ++){
				// Entries are appended to the caller's list, so mProducts must be non-null when
				// there is anything to add.
				mProducts.add(noDataVoProducts.get(i));
			}
		}
	}
	
	/**
	 * 判断这一险种（保单号）是什么险种
	 * @param productNum
	 * @return
	 */
	public static int checkInsureKind(String productNum){
		// Example: "100" is main, "110" extra, "111" and "101" exempt. "000" and numbers that are
		// not 3 characters long give -1, and a non-digit character makes Integer.parseInt throw
		// NumberFormatException.
		if(!isEmpty(productNum) && productNum.length() == 3){
			String lastStr = productNum.substring(2,3);
			String middleStr = productNum.substring(1, 2);
			String firstStr = productNum.substring(0, 1);
			if(Integer.parseInt(lastStr) != 0 ){
				return EXEMPT_INSURE;
			}else if(Integer.parseInt(middleStr) != 0){
				return EXTRA_INSURE;
			}else if(Integer.parseInt(firstStr) != 0){
				return MAIN_INSURE;
			}
		}
		return -1;
	}
	
	public static List<TablePlanBean> initPlanData(List<TablePlanBean> listPlan) {
		if (listPlan != null && listPlan.size() > 0) {
			listPlan.clear();
		}
		// After clearing, a single header row of column labels is added. listPlan must be
		// non-null, because add is unconditional.
		TablePlanBean planBean = new TablePlanBean();
		planBean.setOrder("顺序");
		planBean.setType("调整类型");
		planBean.setStartYear("开始保单年度");
		planBean.setEndYear("结束保单年度");
		planBean.setPremium("调整额度");
		listPlan.add(planBean);
		return listPlan;
	}
	
	public static List<TableBenefitBean> initBenefitData(List<TableBenefitBean> listBenifit) {
		if (listBenifit != null && listBenifit.size() > 0) {
			listBenifit.clear();
		}
		// Same pattern for the benefit table: clear, then add one header row. The list must be
		// non-null.
		TableBenefitBean benefitBean = new TableBenefitBean();
		benefitBean.setAge("年龄");
		benefitBean.setLow("低");
		benefitBean.setMiddle("中");
		benefitBean.setHight("高");
		listBenifit.add(benefitBean);
		return listBenifit;
	}
	
	
	
	
	
	
	// ###############################云指南针start###############################
	/**
	 * 根据主险的产品编号获取它的豁免险的产品编号
	 * @param insureProducts  存放产品的LIST
	 * @param insureProductNum  主、附险的产品编号
	 * @return 豁免险的产品编号
	 */
	public static String getPalmExemptNumByInusreNum(List<PalmCoveredProductVO> insureProducts, String insureProductNum){
		// Same prefix rule as getExemptNumByInusreNum, applied to PalmCoveredProductVO: the first
		// other 3-character number with the same first two characters.
		if((!isEmpty(insureProductNum)) && (insureProductNum.length()==3) ){
			if(insureProducts == null || insureProducts.size()<=0){
				return null;
			}else{
				String part2InsureNum = insureProductNum.substring(0, 2);
				for (int i = 0; i < insureProducts.size(); i++) {
					PalmCoveredProductVO productVO = insureProducts.get(i);
					if(productVO != null){
						String productNum = productVO.getProductNum();
						if(!isEmpty(productNum) && productNum.length()==3 && !productNum.equals(insureProductNum)){
							if(productNum.substring(0, 2).equals(part2InsureNum)){
								return productNum;
							}
						}
						
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * 根据产品编号获取产品VO
	 */
	public static PalmCoveredProductVO getPalmInsureByProductNum(List<PalmCoveredProductVO> insureProducts, String insureProductNum){
		// Exact match on product number, skipping null entries and empty numbers.
		if(!isEmpty(insureProductNum)){
			if(insureProducts == null || insureProducts.size()<=0){
				return null;
			}else{
				for (int i = 0; i < insureProducts.size(); i++) {
					PalmCoveredProductVO productVO = insureProducts.get(i);
					if(productVO != null&& (!isEmpty(productVO.getProductNum())) && productVO.getProductNum().equals(insureProductNum) ){
						return productVO;
					}
				}
			}
		}
		return null;
		
	}

	/**
	 * 判断一个产品与其他豁免险是谅解险关系
	 */
	public static List<PalmCoveredProductVO> getPalmExemptsOfProduct(List<PalmCoveredProductVO> mProducts, String productNum) {
		List<PalmCoveredProductVO> exemptsList = new ArrayList<PalmCoveredProductVO>();
		if (mProducts != null) {
			// An empty productNum returns the input list itself. Otherwise the result holds
			// entries matching judgeIsExemptOfProduct, which includes productNum itself when its
			// third digit is nonzero.
			if (TextUtils.isEmpty(productNum)) {
				return mProducts;
			} else {
				for (PalmCoveredProductVO productVO : mProducts) {
					String exemptNum = productVO.getProductNum();
					if (judgeIsExemptOfProduct(productNum, exemptNum)) {
						exemptsList.add(productVO);
					}
				}
			}
		}
		return exemptsList;
	}
	/**
	 * 根据产品编号生成主险的（虚拟）产品编号
	 */
	public static String getPalmMainProductNumByProNum(String insureProductNum){
		if(!isEmpty(insureProductNum)){
			// "215" becomes "200", as in getMainProductNumByProNum.
			String parProNum = insureProductNum.substring(0, 1);   // 产品编号的第一个字符 
			String mainNum = parProNum+"00";      // 对应的主险编号
			return mainNum;
		}
		return null;
	}
	
	// ###############################云指南针end###############################
	
	
	// ########################################谅解险start############################################
	public static ProductVO getExemptVO(List<ProductVO> mProducts,String mProductNum){
		// Uses the sibling rule of getExemptNumByInusreNum, so the VO returned may be any other
		// product with the same two-character prefix, not only an exempt.
		String productNumExempt = InsureOperation.getExemptNumByInusreNum(mProducts, mProductNum);
		if(!isEmpty(productNumExempt)){
			return InsureOperation.getInsureByProductNum(mProducts, productNumExempt);
		}
		return null;
	}
	
	/**
	 * 带有谅解险余额的列表
	 * @param mProducts 存放所有到处的产品
	 * @param mProductNum 主险的产品编号
	 * @return 主险对应的谅解险列表
	 */
	public static List<ProductVO> getExemptVOList( List<ProductVO> mProducts , String mProductNum ){
		List<ProductVO> newList = new ArrayList<ProductVO>();
		if(mProducts != null){
			// An empty number returns the caller's list itself rather than a filtered copy.
			if(isEmpty(mProductNum)){
				return mProducts;
			}else{
				for (ProductVO productVO : mProducts) {
					String numThis = productVO.getProductNum();
					if(judgeIsExemptOfProduct(mProductNum, numThis)){
						newList.add(productVO);
					}
				}
			}
		}
		return newList;
	}

	private static boolean isEmpty(String string) {
		// True for null or a zero-length string.
		return TextUtils.isEmpty(string);
	}

	/**
	 * 判断一个产品与其他豁免险是谅解险关系
	 * @param mList
	 * @param oneProductNum
	 * @return
	 */
	public static List<ProductVO> getExemptsOfProductVO(List<ProductVO> mList,
			String oneProductNum) {
		List<ProductVO> exemptsList = new ArrayList<ProductVO>();
		if (mList != null) {
			if (TextUtils.isEmpty(oneProductNum)) {
				return mList;
			} else {
				for (ProductVO productVO : mList) {
					String exemptNum = productVO.getProductNum();
					if (judgeIsExemptOfProduct(oneProductNum, exemptNum)) {
						exemptsList.add(productVO);
					}
				}
			}
		}
		return exemptsList;
	}
	/**
	 * 判断exemptNum是否为oneProductNum对应的豁免险
	 * @param oneProductNum
	 * @param exemptNum
	 * @return
	 */
	private static boolean judgeIsExemptOfProduct(String oneProductNum,
			String exemptNum) {
		if (!TextUtils.isEmpty(oneProductNum)
				&& !TextUtils.isEmpty(exemptNum)
				&& oneProductNum.length() == 3
				&& exemptNum.length() == 3) {
			String oneProductNum2 = oneProductNum.substring(0, 2);
			String exemptNum2 = exemptNum.substring(0, 2);
			String exemptNum3 = exemptNum.substring(2);
			// Example: ("110", "111") gives true and ("110", "110") gives false. ("111", "111")
			// also gives true, so a product can match itself.
			if (oneProductNum2.equals(exemptNum2)) {
				if (!"0".equals(exemptNum3)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 从集合中删除一个主险内所有的谅解险
	 * @param mProducts
	 * @param mainProNum
	 * @return
	 */
	public static List<ProductVO> deleteExemptVOByProductNum(
			List<ProductVO> mProducts, String mainProNum) {
		List<ProductVO> mProductsNew = new ArrayList<ProductVO>();
		if (mProducts != null && !TextUtils.isEmpty(mainProNum)) {
			for (ProductVO productVO : mProducts) {
				String exemptNum = productVO.getProductNum();
				// Entries whose numbers are empty or not 3 characters long are not added, and
				// neither is any entry when mainProNum is not 3 characters. Example: main "110" in
				// [100, 110, 111, 112] leaves [100, 110].
				if (!TextUtils.isEmpty(exemptNum)
						&& mainProNum.length() == 3
						&& exemptNum.length() == 3) {
					String oneProductNum2 = mainProNum.substring(0, 2);
					String exemptNum2 = exemptNum.substring(0, 2);
					String exemptNum3 = exemptNum.substring(2);
					if (notProductExempt(oneProductNum2, exemptNum2,
							exemptNum3)) {
						mProductsNew.add(productVO);
					}
				}
			}
		}
		return mProductsNew;
	}
	/**
	 * 判断一个险种不是谅解险（主险、附加险）
	 * @param oneProductNum2
	 * @param exemptNum2
	 * @param exemptNum3
	 * @return
	 */
	private static boolean notProductExempt(String oneProductNum2,
			String exemptNum2, String exemptNum3) {
		// Keeps a number whose prefix differs from the main's, or whose third digit is "0", since
		// that is the main or an extra and not one of its exempts.
		if (!oneProductNum2.equals(exemptNum2) || "0".equals(exemptNum3)) {
			return true;
		}
		return false;
	}
	// ########################################谅解险end############################################
}
