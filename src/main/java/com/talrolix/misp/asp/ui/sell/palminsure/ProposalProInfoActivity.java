/*
 * Shows the products on an insurance proposal and lets the user add, modify and delete main
 * products, riders and waivers. Each action sends an HttpClient request, and onServerMessage
 * handles the reply according to its response type and server code. Most replies update the shared
 * mainProductList, and setMainTasKView then rebuilds every row from that list. A three-digit
 * product number gives each row its place: the first digit is the main slot, and the last two
 * digits separate main, rider and waiver rows. Row buttons store mProductId and mProductNum before
 * any request, and later reply handling and jumps to InsurePerfectInfo reuse those values.
 */
package com.talrolix.misp.asp.ui.sell.palminsure;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ServerCode;
import com.talrolix.misp.asp.pub.vo.insure.AoProductResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.HolderVO;
import com.talrolix.misp.asp.pub.vo.insure.InsureListResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.InsuredVO;
import com.talrolix.misp.asp.pub.vo.insure.NonMandatoryProductVO;
import com.talrolix.misp.asp.pub.vo.insure.ProductVO;
import com.talrolix.misp.asp.pub.vo.insure.PropasalResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.ProposalRequestVO;
import com.talrolix.misp.asp.pub.vo.insure.ProposalVO;
import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;
import com.talrolix.misp.asp.pub.vo.permiums.CbsPremRequestVO;
import com.talrolix.misp.asp.pub.vo.permiums.CbsProductDefineVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralGetUtils;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.util.DensityUtils;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint check suppressed because every row layout is inflated with a null parent and then added
 * with explicit LayoutParams.
 */
@SuppressLint("InflateParams")
public class ProposalProInfoActivity extends AbsActivity {

	// 报文数据
	private PropasalResponseVO propasalResponseVO;
	/**
	 * Saved proposal passed in by the caller; it provides the policy id, holder, insured and
	 * server time, and it is forwarded unchanged to InsurePerfectInfo.
	 */
	private PropasalResponseVO savePropasalResponseVO;
	/**
	 * Intent extra keys shared with the calling screens and with InsurePerfectInfo; both sides
	 * must use the same strings.
	 */
	private final String PROPOSALFROM = "proposal_from";
	private final String PROPOSALDATA = "proposalData";
	private final String SAVEPROPOSAL = "save_proposal";
	/**
	 * Row kinds returned by taskType, from the product number: 100 = main (N00), 101 = main waiver
	 * (N0x), 110 = rider (NM0), 111 = rider waiver (NMx).
	 */
	private final int MAINTASK = 100;
	private final int MAINWAIVER = 101;
	private final int ADDITIONAL = 110;
	private final int ADDITIONALWAIVER = 111;
	/**
	 * Premium definition from the last CbsProductDefineVO reply; setReplayInsure fills it in and
	 * sends it back with request 6101.
	 */
	private CbsProductDefineVO cbsProductDefineVO;

	/**
	 * Products currently on the proposal, main and attached alike; it is sorted in place by
	 * product number each time the rows are rebuilt.
	 */
	private List<ProductVO> mainProductList; // 主险集合
	/**
	 * Platform product list from the most recent 6027 reply; showMainTaskView filters it against
	 * mainProductList.
	 */
	private List<ProductVO> productlist; // 平台所有主险集合
	/**
	 * Choices for the add-main dialog: platform products whose id is not already in
	 * mainProductList.
	 */
	private List<SelectItemVO> notMainTaskList = new ArrayList<SelectItemVO>(); // 平台可选主险
	/**
	 * Rider choices keyed by main product id as a string; each entry has key = id and value = id
	 * followed by name.
	 */
	private Map<String, List<SelectItemVO>> addtionMap = new HashMap<String, List<SelectItemVO>>();
	/**
	 * Maps each row's add-extra TextView to its slot's main number, for example "200";
	 * setExtraNewNum and the rider dialog read it.
	 */
	private Map<TextView, String> addClickMap = new HashMap<TextView, String>();
	/**
	 * Maps each add-extra TextView to the product id of its main product, which is the key into
	 * addtionMap.
	 */
	private Map<TextView, String> addMap = new HashMap<TextView, String>();
	/**
	 * Set by setExtraNewNum when some product in the clicked slot has no itemId; the add-extra
	 * click reads it and then resets it.
	 */
	private boolean notHaveallTask = false;// 默认已经录入过所有的险种信息
	//保存信息
	private final String PRODUCTS = "products";
	private final String WECHECK = "wecheck";
	private final String PRODUCTID = "productId";
	private final String PRODUCTNUM = "productNum";
	/**
	 * Request code for InsurePerfectInfo; onActivityResult reacts only when this request code
	 * comes back together with RESULTCODE.
	 */
	private final int PERFECT_REQUESTCODE = 624;
	private final int RESULTCODE = 708;
	private final String POLICYID = "policyId";
	private final String PRODUCTNAME = "productName";
	private final String SECOND = "second";
	private final String JUMP_FOMR = "jump_from";
	/**
	 * Policy id as text, from the saved proposal; passed to ProposalCreateActivity after a
	 * successful 6021 reply.
	 */
	private String policyId;
	/**
	 * Cached 6027 reply, so that later add-main clicks open the dialog without another request.
	 */
	private InsureListResponseVO mainListResponseVO = null;
	
	@Override
	public void onServerMessage(Message msg) {
		// A null payload only closes the progress dialog.
		if (msg.obj == null) {
			ProgressDialogUtil.closeDefalutProgerss();
		} else if (msg.obj instanceof MapResponseVO) {
			ProgressDialogUtil.closeDefalutProgerss();
			MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
			// Any non-200 reply shows the server message: longer than 10 characters in an alert
			// dialog, otherwise as a toast; an empty message shows nothing.
			if (!"200".equals(mapResponseVO.getCode())) {
				//显示服务器的错误响应信息
	            String showText = mapResponseVO.getMessage();
	            if (!TextUtils.isEmpty(showText)) {
	                if (showText.length() > 10) {//如果文本长度大于10个字，使用CusAlertDialogUtil
	                    CusAlertDialogUtil.longTextAlert(ProposalProInfoActivity.this, showText);
	                } else {
	                    ToastUtil.showShortToast(ProposalProInfoActivity.this, showText);
	                }
	            }
			} else {
				// Stays -1 unless a 6021 reply carries "seconds"; a negative value skips the
				// navigation.
				Integer seconds = -1;
				if ("6021".equals(mapResponseVO.getServerCode())) {
					if(mapResponseVO.get("seconds") !=null){
						seconds = (Integer) mapResponseVO.get("seconds");
						String overStandard = (String) mapResponseVO.get("overStandard");
						if (seconds!=null && seconds >=0) {
							// 发送积分
							IntegralGetUtils.getInstance(getApplicationContext()).agentGetIntegral("9");
							// 超标险种
							Intent intent = new Intent(ProposalProInfoActivity.this,ProposalCreateActivity.class);
							intent.putExtra(POLICYID, policyId);
							String firstMainProductName = InsureOperation.getFirstMainProductName(mainProductList);
							if (!TextUtils.isEmpty(firstMainProductName)) {
								intent.putExtra(PRODUCTNAME, firstMainProductName);
							}
							intent.putExtra(SECOND, seconds.intValue());
							intent.putExtra(JUMP_FOMR, "ProposalProInfoActivity");
							if (overStandard != null) {
								intent.putExtra("overStandard", overStandard);
							}
							startActivity(intent);
							finish();
						}
					}else{
						ToastUtil.showShortToast(this, "返回时间错误");
					}
				} else if ("6041".equals(mapResponseVO.getServerCode())) {
					// Reply to the 6041 request from the universal-rider modify dialog; it reuses
					// mProductId and mProductNum, set when modify was clicked.
					if ("200".equals(mapResponseVO.getCode())) {// 校验成功，跳完善险人信息页面
						jumpForResultIntent(""+mProductId, mProductNum);
					}
				}
			}
		} else if(msg.obj instanceof InsureListResponseVO){ //6027
			ProgressDialogUtil.closeDefalutProgerss();
			InsureListResponseVO listResponseVO = (InsureListResponseVO) msg.obj;
			if(!"200".equals(listResponseVO.getCode())){
				ProgressDialogUtil.closeDefalutProgerss();
				ToastUtil.showShortToast(this, listResponseVO.getMessage());
			}else{
				String serverCode = listResponseVO.getServerCode();
				// Product list for the add-main dialog; alertMainRisks caches it and shows the
				// dialog.
				if("6027".equals(serverCode)){
					alertMainRisks(listResponseVO);
				} 
			}
		} else if (msg.obj instanceof PropasalResponseVO) { //查询险种合计险种信息
			ProgressDialogUtil.closeDefalutProgerss();
			PropasalResponseVO prResponseVO = (PropasalResponseVO) msg.obj;
			if (!"200".equals(prResponseVO.getCode())) {
				ToastUtil.showShortToast(this, prResponseVO.getMessage());
			} else {
				String serverCode = prResponseVO.getServerCode();
				// Reply to adding a main product: the returned products are appended to the
				// current list, with no clear first.
				if ("6028".equals(serverCode)) {// 添加主险成功
					reassignmentList(prResponseVO);
				} else if("7090".equals(prResponseVO.getServerCode())){//修改主险信息，添加成功，重新分配mainProductList
					//先清空，再添加到List中
					mainProductList.clear();
					reassignmentList(prResponseVO);
					jumpForResultIntent(""+mProductId, mProductNum);
				} else if(ServerCode.SPECIAL_PRODUCT_CHECKED.equals(prResponseVO.getServerCode())){// 转账账户勾选结果：返回中没有11175/11173时只在本地更新11177，否则重新分配页面数据
					// True when the reply still contains either special main product; in that case
					// the whole list is rebuilt from the reply instead of being patched.
					boolean haveTask = false;
					ProposalVO proposalVo = prResponseVO.getProposalVo();
					if (proposalVo != null) {
						List<ProductVO> products = proposalVo.getProducts();
						if (products != null && products.size() > 0) {
							for (int i = 0; i < products.size(); i++) {
								ProductVO productVO = products.get(i);
								if ("11175".equals(""+productVO.getProductId()) || "11173".equals(""+productVO.getProductId())) {
									haveTask = true;
								}
							}
						}
						if(!haveTask){
							// Next free main number, computed before 11177 is added, so the new
							// companion product takes the next slot.
							String newNum = InsureOperation.setAddMainTaskNum(mainProductList);
							if ("Y".equals(checkWe)){
								ProductVO newProductVO = new ProductVO();
								newProductVO.setProductId(11177L);
								newProductVO.setProductNum(newNum);
								newProductVO.setProductName(specilName);
								mainProductList.add(newProductVO);
							}
							for (int i = 0; i < mainProductList.size(); i++) {
								ProductVO productVO = mainProductList.get(i);
								if ("11175".equals(""+productVO.getProductId()) || "11173".equals(""+productVO.getProductId())) {
									// Keep the special main product's stored flag in step with the
									// checkbox, so later modify and jump requests send the same
									// value.
									productVO.setWhetherCheck(checkWe);
								}
								if ("11177".equals(""+productVO.getProductId()) && "N".equals(checkWe)) {
									// Removing while iterating shifts the later items, so the loop
									// stops right after the single removal.
									mainProductList.remove(productVO);
									break;
								}
							}
							setMainTasKView(mainProductList);
							List<NonMandatoryProductVO> nonMandatoryProductVOList = prResponseVO.getNonMandatoryProductVOList();
							setAddtionalMap(nonMandatoryProductVOList);
						} else{
							mainProductList.clear();
							reassignmentList(prResponseVO);
						}
					}
				}else {
					// Any other successful proposal reply, for example the delete reply, replaces
					// the whole list with the server's products.
					mainProductList.clear();
					reassignmentList(prResponseVO);
				}
			}
		}else if(msg.obj instanceof InsureListResponseVO){// 6027添加主险接口
			ProgressDialogUtil.closeDefalutProgerss();
			InsureListResponseVO listResponseVO = (InsureListResponseVO) msg.obj;
			if(!"200".equals(listResponseVO.getCode())){
				ProgressDialogUtil.closeDefalutProgerss();
				ToastUtil.showShortToast(this, listResponseVO.getMessage());
			}else{
				String serverCode = listResponseVO.getServerCode();
				if("6027".equals(serverCode)){
					alertMainRisks(listResponseVO);
				} 
			}
		}else if(msg.obj instanceof AoProductResponseVO){ // 用返回的主险和豁免险替换原有产品信息
			AoProductResponseVO aoProductResponseVO = (AoProductResponseVO) msg.obj;
			if (!"200".equals(aoProductResponseVO.getCode())) {
				ToastUtil.showShortToast(this, aoProductResponseVO.getMessage());
			} else {
				ProductVO productMainVO = aoProductResponseVO.getMainProduct();
				ProductVO productExemptVO = aoProductResponseVO.getExemptProduct();
				if (productMainVO != null) {
					String proNum = productMainVO.getProductNum();
					// The returned main product replaces the old one at the same position; a
					// returned waiver replaces the old waiver.
					mainProductList = InsureOperation.replaceOldProduct(mainProductList, productMainVO);
					if (productExemptVO != null && productExemptVO.getProductId() != null) {// 有新的豁免险替换老的
						mainProductList = InsureOperation.replaceOldProduct(mainProductList, productExemptVO);
					}else{
						//没有新的豁免险要传进来，之前把主险之下的豁免险删除
						String beforeExemptNum = InsureOperation.getExemptNumByInusreNum(mainProductList, proNum);
						if (!TextUtils.isEmpty(beforeExemptNum)) {
							InsureOperation.deleteInsureByProductNum(mainProductList, beforeExemptNum);
						}
					}
					setMainTasKView(mainProductList);
				}
			}
		}else if(msg.obj instanceof CbsProductDefineVO){
			cbsProductDefineVO = (CbsProductDefineVO) msg.obj;
			if (!"200".equals(cbsProductDefineVO.getCode())) {
				ToastUtil.showShortToast(this, cbsProductDefineVO.getMessage());
			} else {
				// The definition is stored first, because setReplayInsure reads and changes this
				// field.
				setReplayInsure();
			}
		}
	}

	/**
	 * Appends the reply's products to mainProductList and rebuilds the rows; callers that need a
	 * full replacement clear the list first. The rider choices are refreshed from the same reply.
	 */
	private void reassignmentList(PropasalResponseVO prResponseVO) {
		ProposalVO proposalVo = prResponseVO.getProposalVo();
		if (proposalVo != null) {
			List<ProductVO> products = proposalVo.getProducts();
			if (products != null && products.size() > 0) {
				for (int i = 0; i < products.size(); i++) {
					ProductVO productVO = products.get(i);
					// Appends without checking for duplicates; the callers decide whether to clear
					// first.
					mainProductList.add(productVO);
				}
			}
			setMainTasKView(mainProductList);
			List<NonMandatoryProductVO> nonMandatoryProductVOList = prResponseVO
					.getNonMandatoryProductVOList();
			setAddtionalMap(nonMandatoryProductVOList);
		}
	}

	private void setReplayInsure() {
		// Runs only when both products 11155 and 11156 are on the proposal, with positive amounts
		// and a positive 11155 premium.
		ProductVO proVO11155 = InsureOperation.getProductVOByProductId(mainProductList, Long.parseLong("11155"));
		ProductVO proVO11156 = InsureOperation.getProductVOByProductId(mainProductList, Long.parseLong("11156"));
		if (proVO11155 != null && proVO11156 != null) {
			double amount11156 = proVO11156.getAmount();
			double amount11155 = proVO11155.getAmount();
			double prem11156 = proVO11156.getPeriodPrem();
			double prem11155 = proVO11155.getPeriodPrem();
			// The stored rate is per thousand and is rounded to 7 decimals, e.g. rate "5" gives
			// 0.005, so a 11156 premium of 995 gives 995 / (1 - 0.005) = 1000.
			double rate = Double.parseDouble(proVO11155.getRate()) / 1000d;
			double rate7 = (Math.round(rate * 10000000d) / 10000000d);
			if (amount11155 > 0 && amount11156 > 0 && prem11155 > 0) {
				double newAmount11155 = prem11156 / (1d - rate7);
				LogUtil.debug(this, "newAmount11155==========" + newAmount11155);
				if (newAmount11155 > 0) {
					// The "#" pattern drops the fraction, so the new amount is a whole number
					// before it is sent.
					DecimalFormat afterTest = new DecimalFormat("#");
					newAmount11155 = Double.parseDouble(afterTest.format(newAmount11155));
					if (cbsProductDefineVO !=null) {
						try {
							//投保人id，年龄、性别投保人出生年月日，被保险人id,年龄、性别被保险人出生年月日
							Long holderId;
							int holderAge;
							String holderGender;
							String holderBirthday;
							String relation;
							String insureJobCode;
							String insureGender;
							String insureBirthday;
							Long insureId;
							int insureAge = -1;
							String startTime;
							ProposalVO proposalVO = savePropasalResponseVO.getProposalVo();
							// Ages are counted at the policy's appointed start date, or at the
							// server's current time when no date was appointed.
							if(TextUtils.isEmpty(proposalVO.getPolicy().getAppointDate())){
								startTime = savePropasalResponseVO.getCurrentTime();
							}else{
								startTime = proposalVO.getPolicy().getAppointDate();
							}
							HolderVO holderVO = proposalVO.getHolder();
							InsuredVO insuredVO = proposalVO.getInsured();
							holderBirthday = holderVO.getBirthday();
							// getAge returns -1 when either date is empty; the insured's age is
							// used only when it is 0 or more.
							holderAge = getAge(holderBirthday, startTime);
							holderGender = holderVO.getGender();
							insureBirthday = insuredVO.getBirthday();
							if (!TextUtils.isEmpty(insureBirthday) && !TextUtils.isEmpty(startTime)) {
								insureAge = getAge(insureBirthday, startTime);
							}
							relation = insuredVO.getRelation();
							// A high-risk job code, when present, takes priority over the ordinary
							// job code.
							if (!TextUtils.isEmpty(insuredVO.getHighJobCode())) {
								insureJobCode = insuredVO.getHighJobCode();
							}else{
								insureJobCode = insuredVO.getJobCode();
							}
							insureGender = insuredVO.getGender();
							String policyId = proposalVO.getPolicy().getPolicyId();
							if (!TextUtils.isEmpty(policyId)) {
								Long policyIdL = Long.parseLong(policyId);
								cbsProductDefineVO.setPolicyId(policyIdL);
							}
							holderId = holderVO.getCustomerId();
							insureId = insuredVO.getCustomerId();
							// Marks whether a waiver exists under the product number of the last
							// row that was clicked.
							if (InsureOperation.getExemptVO(mainProductList, mProductNum) != null) {
								cbsProductDefineVO.setIsSelectExemption("Y");// 关联豁免险
							} else {
								cbsProductDefineVO.setIsSelectExemption("N");// 不关联豁免险
							}
							cbsProductDefineVO.setHolderAge(holderAge);
							cbsProductDefineVO.setHolderId(holderId);
							cbsProductDefineVO.setHolderGender(holderGender);
							cbsProductDefineVO.setHolderBirthday(holderBirthday);
							cbsProductDefineVO.setRelation(relation);
							cbsProductDefineVO.setInsureId(insureId);
							cbsProductDefineVO.setInsureBirthday(insureBirthday);
							cbsProductDefineVO.setInsureJobCode(insureJobCode);
							cbsProductDefineVO.setItemId(proVO11155.getItemId());
							cbsProductDefineVO.setProductId(proVO11155.getProductId());
							cbsProductDefineVO.setProductName(proVO11155.getProductName());
							cbsProductDefineVO.setProductNum(proVO11155.getProductNum());
							// Only parameters present in the definition are changed; gender, age
							// and job code are overwritten only when a value exists, and job code
							// only for view type "08".
							List<CbsParamVO> group = cbsProductDefineVO.getList();
								if (group != null && group.size() > 0) {
									for (int i = 0; i < group.size(); i++) {
										CbsParamVO cbsParam = group.get(i);
										if ("coverage".equals(cbsParam.getParamName())) {//保险期间
											cbsParam.setParamValue(proVO11155.getChargePeriod() + "_" + proVO11155.getCoverageYear());
										}else if ("charge".equals(cbsParam.getParamName())) {//交费期间
											cbsParam.setParamValue(proVO11155.getChargePeriod() + "_" + proVO11155.getChargeYear());
										}else if("amount".equals(cbsParam.getParamName())){// 保额
											// Sent as the double's text, e.g. 1000 becomes
											// "1000.0".
											cbsParam.setParamValue(newAmount11155 + "");
										}else if("age".equals(cbsParam.getParamName()) && insureAge >=0){// 年龄
											cbsParam.setParamValue(insureAge +"");
										}else if("gender".equals(cbsParam.getParamName()) && !TextUtils.isEmpty(insureGender)){// 性别
											cbsParam.setParamValue(insureGender);
										} else if("jobCode".equals(cbsParam.getParamName()) && !TextUtils.isEmpty(insureJobCode) && "08".equals(cbsParam.getViewType())){// 职业代码
											cbsParam.setParamValue(insureJobCode);
										}
									}
								}
						} catch (Exception e) {
							// A failure while filling the fields is reported, but the 6101 request
							// below is still sent with whatever was filled in up to that point.
							ToastUtil.showShortToast(this, "数据错误，请重新进入页面获取数据");
						}
					}
					CbsPremRequestVO cbsPermRequestVO = new CbsPremRequestVO();
					cbsPermRequestVO.setCbsProductDefineVO(cbsProductDefineVO);
					cbsPermRequestVO.setIsFromProposal("Y");
					HttpClient.requestTextSetUser(ProposalProInfoActivity.this,requestHandler, "6101", cbsPermRequestVO);
				}
			}
		}
	}
	
	/**
	 * Whole years between birthday and start time, both parsed as yyyy-MM-dd; -1 when either one
	 * is empty.
	 */
	private int getAge(String birthday,String startTime) {
		int age = -1;
		if (!TextUtils.isEmpty(birthday) && !TextUtils.isEmpty(startTime)) {
			LogUtil.debug(this, "birthday----serviceTime----" + birthday + "-------" + startTime);
			age = DateUtil.getAge(DateUtil.parse(birthday, "yyyy-MM-dd"),DateUtil.parse(startTime, "yyyy-MM-dd"));
		}
		return age;
	}

	/**
	 * 6027接口返回成功，展示弹框和列表数据
	 * @param listResponseVO
	 */
	private void alertMainRisks(InsureListResponseVO listResponseVO) {
		// Cached so that the next add-main click reuses the list instead of sending another 6027
		// request.
		mainListResponseVO = listResponseVO; //保存一份结果
		productlist = listResponseVO.getProductlist();
		showMainTaskView();
		if (notMainTaskList != null) {
			InsureDropDialog insureDialo = new InsureDropDialog(ProposalProInfoActivity.this, R.style.CustomDialog,notMainTaskList, new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
				// 展示添加主险弹框,选择主险后
				public void onSelecterKeyValue(String key, String value) {
					// Product 11175 and product 11173 are mutually exclusive: if either one is
					// already on the proposal, picking either of them is refused with an alert and
					// no request is sent.
					if("11175".equals(key) || "11173".equals(key)){
						String checkName = specilTaskCheck();
						if (!TextUtils.isEmpty(checkName)) {
							CusAlertDialogUtil.longTextAlert(ProposalProInfoActivity.this, "福享金生与悦盈人生产品暂不支持在一张保单中购买，请分两次下单。");
							return;
						}
					}
					ProgressDialogUtil.showStyle1Progerss(ProposalProInfoActivity.this, null);
					ProposalRequestVO proposalRequestVO = new ProposalRequestVO();
					// The new main product takes the next free main number from the current list,
					// and the server's 6028 reply appends it.
					String newNum = InsureOperation.setAddMainTaskNum(mainProductList);
					long productId = Long.parseLong(key);
					proposalRequestVO.setProductId(Long.parseLong(key));
					ProductVO productVO = new ProductVO();
					List<ProductVO> list = new ArrayList<ProductVO>();
					list.add(productVO);
					// A non-positive id sends the request with no ProposalVO.
					if (productId > 0) {
						productVO.setProductId(productId);
						productVO.setProductNum(newNum);
						ProposalVO proposalVO = new ProposalVO();
						proposalVO.setProducts(list);
						proposalRequestVO.setProposalVO(proposalVO);
					}
					HttpClient.requestTextSetUser(ProposalProInfoActivity.this, requestHandler, "6028", proposalRequestVO);
				}
			});
			insureDialo.show();
		}
	}
	
	/**
	 * Returns the id followed by the name of the first 11175 or 11173 product on the proposal, or
	 * null if there is none; only the null-versus-non-null result matters to callers.
	 */
	private String specilTaskCheck() {
		if(mainProductList != null){
			for (int i = 0; i < mainProductList.size(); i++) {
				ProductVO productVO = mainProductList.get(i);
				Long productId = productVO.getProductId();
				if ("11175".equals(""+productId) || "11173".equals(""+productId)) {
					return productId+productVO.getProductName();
				}
			}
		}
		return null;
	}

	/**
	 *  展示平台主险集合中移除已经选中的主险，剩下未选中的主险id集合
	 */
	private void showMainTaskView() {
		// Rebuilds the choice list: each platform product is added, then removed again if a
		// product with the same id string is already on the proposal.
		if (mainProductList != null && productlist != null) {
			if(notMainTaskList != null && notMainTaskList.size() > 0){
				notMainTaskList.clear();
			}
			for (int i = 0; i < productlist.size(); i++) {
				ProductVO productVO = productlist.get(i);
				String productmainId = "" + productVO.getProductId();
				SelectItemVO selectItemVO = new SelectItemVO();
				selectItemVO.setKey(productmainId);
				selectItemVO.setValue(productmainId + productVO.getProductName());
				notMainTaskList.add(selectItemVO);
				for (int j = 0; j < mainProductList.size(); j++) {
					ProductVO mainProductVO = mainProductList.get(j);
					String showProductId = "" + mainProductVO.getProductId();
					if (productmainId.equals(showProductId)) {
						notMainTaskList.remove(selectItemVO);
						LogUtil.error(this, i + "--------" + notMainTaskList.size());
					}
				}
			}
		}
	}
	
	
	// 公共部分
	private LinearLayout lineLyout;
	/**
	 * Title bar whose back button goes through the same confirmation as the hardware back key.
	 */
	private CommonTitleBar commonTitle;
	/**
	 * Name of the calling screen, set by checkFrom and shown in the back confirmation.
	 */
	private String className;
	/**
	 * Name of product 11177, taken from its row; used when 11177 is added locally after a checkbox
	 * reply.
	 */
	private String specilName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up before the intent data is read, because initFromData renders rows
		// into lineLyout.
		setContentView(R.layout.proposal_proinfo_activity);
		initView();
		initFromData();
	}

	
	/**
	 * The two special main products; only their rows show the transfer-account checkbox, and only
	 * their modify requests carry the checkbox flag.
	 */
	private final String SPECILANNUITYPRODUCTID = "11175";
	private final String ENJOYGOLDERPRODUCTID = "11173";
	
	private void initFromData() {
		Intent intent = getIntent();
		// Must be read before checkFrom, which uses it to set className.
		proposal_from = intent.getStringExtra(PROPOSALFROM);
		checkFrom();
		propasalResponseVO = (PropasalResponseVO) intent.getSerializableExtra(PROPOSALDATA);
		savePropasalResponseVO = (PropasalResponseVO) intent.getSerializableExtra(SAVEPROPOSAL);
		if (savePropasalResponseVO != null) {
			// longPolicyId stays -1 when the saved proposal has no policy id; later requests leave
			// out the policy id in that case.
			policyId = savePropasalResponseVO.getProposalVo().getPolicy().getPolicyId();
			if (!TextUtils.isEmpty(policyId)) {
				longPolicyId = Long.parseLong(policyId);
			}
		}
		if (propasalResponseVO != null) {
			ProposalVO proposalVO = propasalResponseVO.getProposalVo(); // 主险集合信息
			if(proposalVO !=null){
				mainProductList = proposalVO.getProducts();
			}
			List<NonMandatoryProductVO> nonMandatoryProductVOList = propasalResponseVO.getNonMandatoryProductVOList(); // 附加险集合
			setAddtionalMap(nonMandatoryProductVOList);
		}
		// A null product list just clears the layout.
		setMainTasKView(mainProductList);
	}

	/**
	 * Fills addtionMap from the reply's rider groups, one entry per main product id; a later reply
	 * replaces the entry for the same id but leaves other entries in place.
	 */
	private void setAddtionalMap(List<NonMandatoryProductVO> nonMandatoryProductVOList) {
		if (nonMandatoryProductVOList != null && nonMandatoryProductVOList.size() > 0) {
			for (int i = 0; i < nonMandatoryProductVOList.size(); i++) {
				NonMandatoryProductVO nonMandatoryProductVO = nonMandatoryProductVOList.get(i);
				nonMandatoryProductVO.getProductNum();
				String productId = "" + nonMandatoryProductVO.getProductId();
				List<ProductVO> addproductList = nonMandatoryProductVO.getProductList();
				List<SelectItemVO> notMustTypeList = new ArrayList<SelectItemVO>();
				if (addproductList != null && addproductList.size() > 0) {
					for (int j = 0; j < addproductList.size(); j++) {
						SelectItemVO toBeSele = new SelectItemVO();
						toBeSele.setKey("" + addproductList.get(j).getProductId());
						// Each value starts with the key, so the rider dialog recovers the name
						// with value.substring(key.length()), e.g. key "123" and value "123Abc"
						// give "Abc".
						toBeSele.setValue(addproductList.get(j).getProductId()+ addproductList.get(j).getProductName());
						notMustTypeList.add(toBeSele);
					}
				}
				addtionMap.put(productId, notMustTypeList);
			}
		}

	}

	private void initView() {
		commonTitle = (CommonTitleBar) findViewById(R.id.common_title);
		commonTitle.setTitleName("产品信息");
		commonTitle.setBackBtnVisible();
		commonTitle.setBackbtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
		lineLyout = (LinearLayout) findViewById(R.id.line_layout);
	}

	/** 根据产品集合，展示险种信息 **/
	private void setMainTasKView(List<ProductVO> products) {
		// Rows are always rebuilt from scratch from the list.
		lineLyout.removeAllViews();
		if (products != null && products.size() > 0) {
			// Sorting puts each main product N00 before its waivers and riders, so the slot view
			// already exists when they reach getChildAt.
			sortProductList(products);
			for (int i = 0; i < products.size(); i++) {
				final ProductVO productVO = products.get(i);
				int taskType = taskType(productVO);
				final String productNum = productVO.getProductNum();
				String first = productNum.substring(0, 1);
				// The slot digit picks the child view, e.g. product number "230" gives index 1;
				// this works only while main slots are numbered 1, 2, 3... without gaps.
				int index = Integer.parseInt(first) - 1;// 根据获取的索引的值来获得lineLyout布局中的每个item的索引
				LinearLayout mainView;
				if (MAINTASK == taskType) {
					mainView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.proposal_maintask_item, null);
					lineLyout.addView(mainView);
				} else {
					mainView = (LinearLayout) lineLyout.getChildAt(index);
				}
				final TextView addextra = (TextView) mainView.findViewById(R.id.tv_addextra);//添加额外
				LinearLayout linemain = (LinearLayout) mainView.findViewById(R.id.line_main);
				final CheckBox cbTransferAccount = (CheckBox) mainView.findViewById(R.id.cb_transfer_account);
				final Long productId = productVO.getProductId();
				// Every row in a slot shares the same add-extra view, so this puts the same value
				// again; the last listener set wins, and it behaves the same.
				addClickMap.put(addextra, first + "00");
				if (MAINTASK == taskType) {
					addMap.put(addextra, productId + "");
				}
				//设置添加额外点击事件
				setAddextraClick(addextra);
				addTaskItemView(productVO, linemain);
				if ("11177".equals(""+productId)) {
					specilName = productVO.getProductName();
				}
				if (MAINTASK == taskType) {
					if (SPECILANNUITYPRODUCTID.equals(""+productId) || ENJOYGOLDERPRODUCTID.equals(""+productId)) {
						cbTransferAccount.setVisibility(View.VISIBLE);
						String whetherCheck = productVO.getWhetherCheck();
						// The checkbox state is cached in checkWe, the value later modify, jump
						// and checkbox replies work from.
						checkWe = whetherCheck;
						if ("Y".equals(whetherCheck)) {
							cbTransferAccount.setChecked(true);
						} else if ("N".equals(whetherCheck)) {
							cbTransferAccount.setChecked(false);
						}
							// The listener is attached after setChecked, so setting the initial
							// state does not send a request.
							setCheckedAccount(cbTransferAccount, productNum);
						} else {
							cbTransferAccount.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Each change sends the checkbox request for companion product 11177; the reply is handled
	 * under SPECIAL_PRODUCT_CHECKED in onServerMessage.
	 */
	private void setCheckedAccount(final CheckBox cbTransferAccount,final String productNum) {
		cbTransferAccount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// The companion product 11177 takes the next free main slot, or keeps its current
				// slot when it is already in the list.
				String specialNum = InsureOperation.setAddMainTaskNum(mainProductList);
				ProductVO existingSpecialVO = InsureOperation.getProductVOByProductId(mainProductList, 11177L);
				if (existingSpecialVO != null) {
					specialNum = existingSpecialVO.getProductNum();
				}
				ProgressDialogUtil.showStyle1Progerss(ProposalProInfoActivity.this,null);
				ProposalRequestVO specialRequestVO = new ProposalRequestVO();
				// longPolicyId is sent as is here, so it can be -1 when no saved policy exists.
				specialRequestVO.setPolicyId(longPolicyId);
				specialRequestVO.setProductId(11177L);
				ProductVO specialproductVO = new ProductVO();
				List<ProductVO> speciallist = new ArrayList<ProductVO>();
				speciallist.add(specialproductVO);
				specialproductVO.setProductId(11177L);
				specialproductVO.setProductNum(specialNum + "");
				ProposalVO specialproposalVO = new ProposalVO();
				specialproposalVO.setProducts(speciallist);
				specialRequestVO.setProposalVO(specialproposalVO);
				if (isChecked) {
					checkWe = "Y";
				} else {
					checkWe = "N";
				}
				specialproductVO.setWhetherCheck(checkWe);
				HttpClient.requestTextSetUser(ProposalProInfoActivity.this,requestHandler, ServerCode.SPECIAL_PRODUCT_CHECKED,specialRequestVO);
			}
		});
	}

	/**
	 * Sorts in place by numeric product number, e.g. 100, 101, 110, 200; the subtraction cannot
	 * overflow for numbers this small.
	 */
	private void sortProductList(List<ProductVO> products) {
		Collections.sort(products, new Comparator<ProductVO>() {

			@Override
			public int compare(ProductVO lhs, ProductVO rhs) {
				int lhsInt = Integer.parseInt(lhs.getProductNum());
				int rhsInt = Integer.parseInt(rhs.getProductNum());
				return lhsInt - rhsInt;
			}
		});
	}

	/**
	 * 添加产品额外信息
	 * @param addextra
	 */
	private void setAddextraClick(final TextView addextra) {
		// On click, works out the next rider number for the slot and offers the riders defined for
		// its main product, unless some product in the slot is not yet completed.
		addextra.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Called first because it also sets notHaveallTask, which is checked just below.
				final String newextraNum = setExtraNewNum(addextra);// 根据集合中的数据，进行处理
				final String productNum = addClickMap.get(addextra);
				final String productIdTag = addMap.get(addextra);
				List<SelectItemVO> list = addtionMap.get(productIdTag);
				final boolean notAddItemId = notHaveallTask;
				if (notAddItemId) {
					ToastUtil.showShortToast(ProposalProInfoActivity.this, "请先录入该主险下所有险种信息再进行添加");
					notHaveallTask = false;
				} else if (list != null && list.size() > 0) {
					InsureDropDialog insureDialo = new InsureDropDialog(ProposalProInfoActivity.this, R.style.CustomDialog,list, new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
						// 展示添加弹框,选择附加险后
						public void onSelecterKeyValue(String key, String value) {
							// A rider id can be added only once under the same main slot.
							boolean isHaveInsure = InsureOperation.chekcHaveKindProduct(mainProductList, Long.parseLong(key), productNum);
							if (isHaveInsure) {
								ToastUtil.showShortToast(ProposalProInfoActivity.this,"您已添加该险种，不能重复添加");
							} else {
								ProductVO productVO = new ProductVO();
								productVO.setProductId(Long.parseLong(key));
								productVO.setProductNum(newextraNum);
								LogUtil.error(ProposalProInfoActivity.this,newextraNum + "-----newextraNum");
								// The new rider is added only locally, with zero amounts and no
								// itemId, so it must be completed on the detail screen before
								// saving.
								productVO.setProductName(value.substring(key.length()));
								productVO.setAmount(0.0);
								productVO.setDiscountPrem(0.0);
								productVO.setPeriodPrem(0.0);
								productVO.setIsMandatory("N");
								mainProductList.add(productVO);
								// 根据集合更新布局
								setMainTasKView(mainProductList);
							}
						}
					});
					insureDialo.show();
				}else{
					ToastUtil.showShortToast(ProposalProInfoActivity.this, "无可添加附加险");
				}
			}

		});
	}

	/**
	 * 每个主险下增加额外信息，得到当前主险code下的最大险种编码
	 * @param addextra  
	 * @return
	 */
	private String setExtraNewNum(TextView addextra) {
		// Starts from the slot's main number and keeps the largest number in the same slot, then
		// moves to the next ten: largest "111" gives 121, returned as "120"; largest "100" gives
		// "110".
		String productNum = addClickMap.get(addextra);
		int newextraNum = Integer.parseInt(productNum);
		String numOne = productNum.substring(0, 1);
		LogUtil.debug(this, "mainProductList.size()----" + mainProductList.size());
		// 获取对应某个主险下最大的险种序号
		for (int i = 0; i < mainProductList.size(); i++) {
			ProductVO productVO = mainProductList.get(i);
			String numItem = productVO.getProductNum();
			Long itemId = productVO.getItemId();
			int itemnum = Integer.parseInt(numItem);
			String itemOne = numItem.substring(0, 1);
			if (numOne.equals(itemOne)) {
				if (itemnum > newextraNum) {
					newextraNum = itemnum;
				}
				// Any product in this slot without a positive itemId marks the slot as incomplete.
				if (itemId == null || itemId <= 0) {
					notHaveallTask = true;
				}
			}
			LogUtil.debug(this, "newextraNum----" + newextraNum);
		}
		String newnum = (newextraNum + 10) + "";
		// The units digit is cleared, so a waiver such as "221" still yields the rider number
		// "230".
		return newnum.substring(0, 2) + "0";
	}

	/**
	 * 给单个主险添加附加额外信息的动态布局
	 * @param productVO productNum code级
	 * @param mainView  每个主险布局
	 */
	private void addTaskItemView(final ProductVO productVO, LinearLayout mainView) {
		// 险种级别
		final String productNum = productVO.getProductNum();
		// For main and rider rows the first digit is the slot and the second is the rider
		// position, e.g. "210" is the first rider of slot 2.
		String first = productNum.substring(0, 1);
		int taskType = taskType(productVO);
		LogUtil.debug(this, "productVO---" + productNum + "---"+ productVO.getProductId());
		String isMandatory = productVO.getIsMandatory();
		String second = productNum.substring(1, 2);
		switch (taskType) {
		case MAINTASK:
			// The first main product has a plain label and no delete button; later main products
			// are labelled with their slot and can be deleted.
			if ("1".equals(first)) {
				setMainLayout(mainView, productVO, "主险", "#fff5e4","#fc8320", View.GONE);
			} else {
				setMainLayout(mainView, productVO, "第" + first + "主险",
						"#fff5e4", "#fc8320", View.VISIBLE);
			}
			break;
		case MAINWAIVER:
			setExemptionLayout(mainView, productVO, "#FFF5E4", "#FC8320");
			break;
		case ADDITIONAL:
			int vis = 0;
			// Only optional riders (isMandatory "N") can be deleted.
			if ("N".equals(isMandatory)) {
				vis = View.VISIBLE;
			} else {
				vis = View.GONE;
			}

			// Only the slot's first rider (second digit 1) shows the rider label; later riders
			// have none.
			if ("1".equals(second)) {
				setMainLayout(mainView, productVO, "附加险", "#F5FFED",
						"#71b401", vis);
			} else {
				setMainLayout(mainView, productVO,null, "#F5FFED",
						"#71b401",vis);
			}
			break;
		case ADDITIONALWAIVER:
			setExemptionLayout(mainView, productVO, "#F5FFED", "#72B502");

			break;
		default:
			break;
		}
	}

	/**
	 * 豁免险布局
	 * @param mainView
	 * @param productVO
	 * @param titlecolor
	 * @param taskcolor
	 */
	private void setExemptionLayout(LinearLayout mainView, ProductVO productVO, String titlecolor, String taskcolor) {
		// Waiver rows are indented 20dp and show their details at once, with no modify or delete
		// buttons.
		LinearLayout.LayoutParams checkBParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		checkBParams.setMargins(DensityUtils.dp2px(20, this), 0, 0, 0);
		LinearLayout lineOneExempt = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.mainexemptinusre_layout, null);
		RelativeLayout relExemptTitle = (RelativeLayout) lineOneExempt.findViewById(R.id.rel_exemptinsurename);
		TextView tv_exemptinsurename = (TextView) lineOneExempt.findViewById(R.id.tv_exemptinsurename);// 名称
		TextView tvCoveragePeriod = (TextView) lineOneExempt.findViewById(R.id.tv_insure_duration);// 保险期限
		TextView tvBaoE = (TextView) lineOneExempt.findViewById(R.id.tv_insure_quota);// 保额
		TextView tvChargeType = (TextView) lineOneExempt.findViewById(R.id.tv_insure_style);// 缴费方式
		TextView tvPerCharge = (TextView) lineOneExempt.findViewById(R.id.tv_insure_innsurance);// 每期保费

		Long inusreIdNext = productVO.getProductId();
		String inusreNameNext = productVO.getProductName();
		String chargePeriodNext = productVO.getChargePeriod();

		Integer chargeYearNext = productVO.getChargeYear();
		String coveragePeriodNext = productVO.getCoveragePeriod();
		Integer coverageYearNext = productVO.getCoverageYear();
		Integer unitNext = productVO.getUnit();
		double amountNext = productVO.getAmount();
		double periodPremNext = productVO.getPeriodPrem();

		String chareTypeNextStr = InsureOperation.groupParamsChange(chargePeriodNext, chargeYearNext);
		String coverageNextDution = InsureOperation.groupParamsPeriod(coveragePeriodNext, coverageYearNext);
		tv_exemptinsurename.setText(inusreIdNext + inusreNameNext);
		relExemptTitle.setBackgroundColor(Color.parseColor(titlecolor));
		tv_exemptinsurename.setTextColor(Color.parseColor(taskcolor));
		tvCoveragePeriod.setText(coverageNextDution);
		// 有份数时显示份数，否则显示保额
		if (unitNext != null && unitNext > 0) {
			tvBaoE.setText(unitNext + "份");
		} else {
			tvBaoE.setText(decimalFormat.format(amountNext) + "");
		}
		tvChargeType.setText(chareTypeNextStr);
		tvPerCharge.setText(decimalFormat.format(periodPremNext) + "");
		mainView.addView(lineOneExempt, checkBParams);
	}

	/**
	 * 主险以及附加险布局
	 * @param mainView
	 * @param productVO
	 * @param taskname
	 * @param titlecolor
	 * @param taskcolor
	 * @param vis
	 */
	private void setMainLayout(LinearLayout mainView, ProductVO productVO, String taskname,String titlecolor, String taskcolor, int vis) {
		// Margins are raw pixels here, unlike the waiver indent, which is converted from dp.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 0, 10);
		LinearLayout lineMainProduct = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.maininusre_layout_include, null);
		TextView taskTv = (TextView) lineMainProduct.findViewById(R.id.task_style);// 显示 主险 附加险
		RelativeLayout relInsureTitle = (RelativeLayout) lineMainProduct.findViewById(R.id.rel_insurename);//主险、附加险
		TextView mianInsureName = (TextView) lineMainProduct.findViewById(R.id.tv_insurename);// 名称
		TextView mianInsureDelete = (TextView) lineMainProduct.findViewById(R.id.tv_insuredelete);// 删除
		TextView mianInsureModify = (TextView) lineMainProduct.findViewById(R.id.tv_insuremodify);// 修改
		View view = lineMainProduct.findViewById(R.id.view_line);
		LinearLayout lineItemAll = (LinearLayout) lineMainProduct.findViewById(R.id.line_insure_allinfo);//完善信息，险种四行信息的父布局
		// The four detail lines stay hidden until the product has an itemId, meaning it has been
		// completed on the detail screen.
		lineItemAll.setVisibility(View.GONE);
		TextView tvCoverageDution = (TextView) lineItemAll.findViewById(R.id.tv_insure_duration);// 保险期限
		TextView tvAmount = (TextView) lineItemAll.findViewById(R.id.tv_insure_quota);// 保额
		TextView tvChargeType = (TextView) lineItemAll.findViewById(R.id.tv_insure_style);// 缴费方式
		TextView tvPerCharge = (TextView) lineItemAll.findViewById(R.id.tv_insure_innsurance);// 每期保费
		relInsureTitle.setBackgroundColor(Color.parseColor(titlecolor));
		mianInsureName.setTextColor(Color.parseColor(taskcolor));
		mianInsureModify.setTextColor(Color.parseColor(taskcolor));
		view.setBackgroundColor(Color.parseColor(taskcolor));
		mianInsureDelete.setTextColor(Color.parseColor(taskcolor));
		mianInsureDelete.setVisibility(vis);
		setItemTitleVis(taskname, taskTv);
		// 设置修改删除事件
		setModifyClick(mianInsureModify,productVO);
		setDeletClick(mianInsureDelete,productVO);
		Long productId = productVO.getProductId();
		Long itemId = productVO.getItemId(); 
		String productName = productVO.getProductName();
		//展示险种名称和险种ID
		mianInsureName.setText(productId + productName);
		String chargePeriod = productVO.getChargePeriod();
		Integer chargeYear = productVO.getChargeYear();
		String coveragePeriod = productVO.getCoveragePeriod();
		Integer coverageYear = productVO.getCoverageYear();
		Integer unit = productVO.getUnit();
		double amount = productVO.getAmount();
		double periodPrem = productVO.getPeriodPrem();
		String chareTypeStr = InsureOperation.groupParamsChange(chargePeriod,chargeYear);
		String coverageDution = InsureOperation.groupParamsPeriod(coveragePeriod, coverageYear);
		if (itemId != null && itemId > 0) {
			lineItemAll.setVisibility(View.VISIBLE);
			tvCoverageDution.setText(coverageDution);
			// 有份数时显示份数，否则显示保额
			if (unit != null && unit > 0) {
				tvAmount.setText(unit + "份");
			} else {
				tvAmount.setText(decimalFormat.format(amount) + "");
			}
			tvChargeType.setText(chareTypeStr);
			tvPerCharge.setText(decimalFormat.format(periodPrem) + "");
		}
		mainView.addView(lineMainProduct, params);
	}

	/**
	 * 删除点击事件
	 * @param mianInsureDelete
	 * @param productVO
	 */
	private void setDeletClick(TextView mianInsureDelete,
			final ProductVO productVO) {
		// Number, type and id are captured when the row is built; a click copies them into
		// mProductId and mProductNum for the request and reply code.
		final String productNum = productVO.getProductNum();
		final int taskType = taskType(productVO);
		productVO.getItemId();
		final Long productId = productVO.getProductId();
		mianInsureDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mProductId = productId;
				mProductNum = productNum;
				
				if (MAINTASK == taskType) {
					// Deleting companion product 11177 is sent as a checkbox request with "N", so
					// its reply goes through the same SPECIAL_PRODUCT_CHECKED handling as
					// unticking the checkbox.
					if ("11177".equals("" + String.valueOf(mProductId))) {
						ProgressDialogUtil.showStyle1Progerss(ProposalProInfoActivity.this,null);
						ProposalRequestVO specialRequestVO = new ProposalRequestVO();
						specialRequestVO.setPolicyId(longPolicyId);
						specialRequestVO.setProductId(11177L);
						ProductVO specialproductVO = new ProductVO();
						List<ProductVO> speciallist = new ArrayList<ProductVO>();
						speciallist.add(specialproductVO);
						specialproductVO.setProductId(11177L);
						specialproductVO.setProductNum(mProductNum);
						ProposalVO specialproposalVO = new ProposalVO();
						specialproposalVO.setProducts(speciallist);
						specialRequestVO.setProposalVO(specialproposalVO);
						checkWe = "N";
						specialproductVO.setWhetherCheck("N");
						HttpClient.requestTextSetUser(
								ProposalProInfoActivity.this, requestHandler,
								ServerCode.SPECIAL_PRODUCT_CHECKED, specialRequestVO);
					} else {
						// Other main products are removed on the server with request 7116; the
						// reply rebuilds the whole list.
						requestModifyMainProVO("7116");
					}
				} else if (ADDITIONAL == taskType) {// 有itemId的附加险信息为完善过的信息
					// When checkCanDeleteNoItemIdVO returns true, the server deletes the rider
					// with 6031; otherwise it is removed only from the local list by product
					// number.
					boolean canDeleteNoItemIdVO = InsureOperation.checkCanDeleteNoItemIdVO(mainProductList, mProductId);
					if (canDeleteNoItemIdVO) {
						requestDeleteAInsure();
					} else {
						InsureOperation.deleteInsureByProductNum(mainProductList, mProductNum); // 移除险种
						setMainTasKView(mainProductList);
					}
				}
			}
		});
	}
	
	/**
	 * Deletes the product stored in mProductId and mProductNum; the reply falls into the general
	 * branch of onServerMessage, which rebuilds the list.
	 */
	private void requestDeleteAInsure(){
		ProgressDialogUtil.showStyle1Progerss(this, null);
		ProposalRequestVO proposalRequestVO = new ProposalRequestVO();
		ProposalVO proposalVO = new ProposalVO();
		List<ProductVO> deleteProducts = new ArrayList<ProductVO>();
		ProductVO productVO = new ProductVO();
		productVO.setProductId(mProductId);
		productVO.setProductNum(mProductNum);
		deleteProducts.add(productVO);
		proposalVO.setProducts(deleteProducts);
		if (longPolicyId != -1) {
			proposalRequestVO.setPolicyId(longPolicyId);
		}
		proposalRequestVO.setProposalVO(proposalVO);
		HttpClient.requestTextSetUser(this, requestHandler, "6031",
				proposalRequestVO);
	} 
	/**修改点击事件
	 * @param productVO */
	private void setModifyClick(TextView mianInsureModify,final ProductVO productVO) {
		final String productNum = productVO.getProductNum();
		final int taskType = taskType(productVO);
		final Long itemId = productVO.getItemId();
		final Long productId = productVO.getProductId();
		// A product flagged "Y" here has extra entered data that the server clears before it can
		// be modified.
		final String tag = productVO.getIsUniversal();
		mianInsureModify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mProductId = productId;
				mProductNum = productNum;
				if (MAINTASK == taskType) {
					// 修改已完善的主险前先提示
					if (itemId != null && itemId > 0) {
						CusAlertDialogUtil.customerAlert(ProposalProInfoActivity.this,
								"修改主险将清除该主险下的其他险种信息",
								"确认", "取消", new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										requestModifyMainProVO("7090");
									}
								}, null);
					} else {
						jumpForResultIntent(String.valueOf(productId),productNum);
					}
					return;
				} else if (ADDITIONAL == taskType) { // 附加险：已完善且为万能险时先提示，否则直接跳转
					// A rider cannot be edited until its slot's main product is completed.
					if (canNotModify(mProductNum)) {// 查看险种之下主险有无itemId
						ToastUtil.showShortToast(ProposalProInfoActivity.this,"请先设置主险信息");
					} else {
						if (itemId != null && itemId > 0 && "Y".equals(tag)) {
							CusAlertDialogUtil.customerAlert(ProposalProInfoActivity.this,
									"如果修改此险种，那么该险种已录入的设计领取数据将会被清空，需重新录入，是否确认？",
									"确认", "取消", new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											
											ProgressDialogUtil.showStyle1Progerss(ProposalProInfoActivity.this, null);
											ProposalRequestVO proposalRequestVO = new ProposalRequestVO();
											ProposalVO proposalVO = new ProposalVO();
											List<ProductVO> products = new ArrayList<ProductVO>();
											ProductVO productVO = new ProductVO();
											productVO.setProductId(productId);
											productVO.setProductNum(mProductNum);
											products.add(productVO);
											proposalVO.setProducts(products);
											if (longPolicyId != -1) {
												proposalRequestVO.setPolicyId(longPolicyId);
											}
											proposalRequestVO.setProposalVO(proposalVO);
											// The 6041 reply opens the detail screen for this
											// rider.
											HttpClient.requestTextSetUser(ProposalProInfoActivity.this, requestHandler, "6041",proposalRequestVO);
										}
									}, null);
						} else {// 跳转完善险种信息页面
							jumpForResultIntent(String.valueOf(productId),productNum);
						}
					}
				}
			}
		});
	}

	/**
	 * True when the main product N00 of the given number's slot exists and has no positive itemId,
	 * e.g. "230" checks "200"; false when that main product is missing.
	 */
	private boolean canNotModify(String productNum) {
		boolean canNotModify = false;
		String preNum = productNum.substring(0, 1);
		for (int i = 0; i < mainProductList.size(); i++) {
			ProductVO productVO = mainProductList.get(i);
			String numItem = productVO.getProductNum();
			Long itemId = productVO.getItemId();
			String orginNum = preNum + "00";
			if (numItem.equals(orginNum)) {
				if (itemId == null || itemId <= 0) {
					canNotModify = true;
					break;
				}
			}
		}
		return canNotModify;
	}

	/**
	 * Sends the clicked product under the given server code: 7116 for delete, 7090 for modify; the
	 * special main products also carry the checkbox flag.
	 */
	private void requestModifyMainProVO(String serverCode) {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		ProposalRequestVO proposalRequestVO = new ProposalRequestVO();
		ProposalVO proposalVO = new ProposalVO();
		List<ProductVO> products = new ArrayList<ProductVO>();
		ProductVO productVO = new ProductVO();
		productVO.setProductNum(mProductNum);
		productVO.setProductId(mProductId);
		if (SPECILANNUITYPRODUCTID.equals("" + mProductId) || ENJOYGOLDERPRODUCTID.equals("" + mProductId)) {
			productVO.setWhetherCheck(checkWe);
		}
		products.add(productVO);
		proposalVO.setProducts(products);
		if (longPolicyId != -1) {
			proposalRequestVO.setPolicyId(longPolicyId);
		}
		proposalRequestVO.setProposalVO(proposalVO);
		HttpClient.requestTextSetUser(this, requestHandler, serverCode,proposalRequestVO);
	}

	/**
	 * Opens the detail screen with the whole product list, the saved proposal and the clicked
	 * product; the checkbox flag comes from the last special main product in the list, or stays
	 * empty if there is none.
	 */
	private void jumpForResultIntent(String productId, String productNum) {
		String whetherCheck = "";
		for (int i = 0; i < mainProductList.size(); i++) {
			ProductVO productVO = mainProductList.get(i);
			Long specialProductId = productVO.getProductId();
			if (SPECILANNUITYPRODUCTID.equals(""+specialProductId) || ENJOYGOLDERPRODUCTID.equals(""+specialProductId)) {
				whetherCheck = productVO.getWhetherCheck();
			}
		}
		Intent intent = new Intent(ProposalProInfoActivity.this,InsurePerfectInfo.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(PRODUCTS,(Serializable) mainProductList);
		bundle.putSerializable(SAVEPROPOSAL, savePropasalResponseVO);
		intent.putExtras(bundle);
		intent.putExtra(PRODUCTID, Long.parseLong(productId));
		intent.putExtra(WECHECK, whetherCheck);
		intent.putExtra(PRODUCTNUM, productNum);
		// The result is accepted only when RESULTCODE comes back for this request code.
		startActivityForResult(intent, PERFECT_REQUESTCODE);
	}

	// 完善险种信息页面返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PERFECT_REQUESTCODE && resultCode == RESULTCODE) {
			// The detail screen returns the full updated list, which replaces the local one.
			mainProductList = (List<ProductVO>) data.getSerializableExtra(PRODUCTS);

			// 返回的是险种11156时，以isFromProposal=Y请求6100
			data.getStringExtra("PRODUCTNUM");
			String proIdLong = data.getStringExtra("PRODUCTID");
			if (mainProductList != null && mainProductList.size() > 0) {
				LogUtil.debug(this, "products.size-----Intent返回-----------"
						+ mainProductList.size());
				setMainTasKView(mainProductList);
			}
			// Only a returned 11156 starts the 6100 request; its reply is dispatched by type in
			// onServerMessage.
			if ("11156".equals(proIdLong)) {
				MapRequestVO mapRequestVO = new MapRequestVO();
				mapRequestVO.put("productId", "11156");
				mapRequestVO.put("isFromProposal","Y");
				HttpClient.requestTextSetUser(ProposalProInfoActivity.this,requestHandler, "6100", mapRequestVO);
			}
		}
	}

	/**
	 *  设置标题，主险，附件险
	 * @param taskname
	 * @param taskTv
	 */
	private void setItemTitleVis(String taskname, TextView taskTv) {
		// An empty or null label hides the label view.
		if (TextUtils.isEmpty(taskname)) {
			taskTv.setVisibility(View.GONE);
		} else {
			taskTv.setVisibility(View.VISIBLE);
			taskTv.setText(taskname);
		}
	}

	/**
	 * 判断 主险 附加险 主险豁免 附加险豁免
	 * 
	 * @param productVO
	 */
	private Integer taskType(ProductVO productVO) {
		String productNum = productVO.getProductNum();
		String middleStr = productNum.substring(1, 2);
		int num = Integer.parseInt(productNum);
		if ((num % 100) == 0) {
			return MAINTASK;
		} else if ((num % 10) == 0) {
			return ADDITIONAL;
		} else if ("0".equals(middleStr)) {
			return MAINWAIVER;
		} else {
			return ADDITIONALWAIVER;
		}

	}

	// 添加主险
	public void addMainRisks(View view) {
		// A slot is a single digit, so at most 9 main products fit.
		if (getMainNum() == 9) {
			ToastUtil.showShortToast(this, "最多可添加9款主险");
		} else if (canAddMainTask()) {
			if (mainListResponseVO == null) {
				//请求接口
				ProgressDialogUtil.showStyle1Progerss(this, null);
				MapRequestVO requestVO = new MapRequestVO();
				HttpClient.requestTextSetUser(ProposalProInfoActivity.this, requestHandler, "6027", requestVO);
			}else{
				alertMainRisks(mainListResponseVO);
			}
		} else {
			ToastUtil.showShortToast(this, "请先录入所有险种信息再进行添加");
		}
	}

	private Integer getMainNum() {
		int mainNum = 0;
		for (int i = 0; i < mainProductList.size(); i++) {
			ProductVO productVO = mainProductList.get(i);
			int taskType = taskType(productVO);
			if (MAINTASK == taskType) {
				mainNum ++; 
			}
		}
		return mainNum;
	}

	/**
	 * True when every product has a positive itemId; an empty list also gives true.
	 */
	private boolean canAddMainTask() {
		for (int i = 0; i < mainProductList.size(); i++) {
			ProductVO productVO = mainProductList.get(i);
			Long itemId = productVO.getItemId();
			if (itemId == null || itemId <= 0) {
				return false;
			}

		}
		return true;
	}

	/**
	 * Product id and number of the last row clicked, shared between the click handlers and the
	 * reply handling in onServerMessage.
	 */
	private Long mProductId;
	private String mProductNum;
	/**
	 * Last transfer-account checkbox state, "Y" or "N"; empty until a special main row is rendered
	 * or clicked.
	 */
	private String checkWe = "";// Y或N
	/**
	 * -1 marks that there is no saved policy id; some requests then leave the id out.
	 */
	private long longPolicyId = -1;
	private DecimalFormat decimalFormat = new DecimalFormat("#.##");
	/**
	 * Passed to InsureOperation.checkExemptAllDone with each save.
	 */
	private List<String> insureIdNameList = new ArrayList<String>();

	/**
	 * 完善信息点击事件，完善信息
	 */
	public void buttonSave(View view) {
		// Saving requires every product to be completed and every waiver check to pass; the 6021
		// reply leads to ProposalCreateActivity in onServerMessage.
		if (!canAddMainTask()) { // 判断有无完善
			ToastUtil.showShortToast(this, "请先录入所有险种信息");
			return;
		}
		String showExemptName = InsureOperation.checkExemptAllDone(mainProductList, insureIdNameList);
		if (!TextUtils.isEmpty(showExemptName)) {
			CusAlertDialogUtil.longTextAlert(ProposalProInfoActivity.this,showExemptName);
			return;
		}
		ProgressDialogUtil.showStyle1Progerss(ProposalProInfoActivity.this, null);
		ProposalRequestVO proposalRequestVO = new ProposalRequestVO();
		// The policy id is attached only when it is positive.
		if (longPolicyId > 0) {
			proposalRequestVO.setPolicyId(longPolicyId);
		}
		HttpClient.requestTextSetUser(this, requestHandler, "6021",proposalRequestVO);
	}
	// 判断从哪个页面进入该页面
	private String proposal_from;
	/**
	 * Maps the calling screen name to the label shown in the back dialog; any other value leaves
	 * className as it was.
	 */
	public String checkFrom() {
		if (proposal_from.equals("InsureCenterActivity")) {
			className = "产品中心";
		} else if (proposal_from.equals("InsureManagerActivity")) {
			className = "投保管理";
		}
		return className;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every key event is consumed; back opens the confirmation instead of finishing at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return true;
	}

	/**
	 * 返回方法
	 */
	private void back() {
		// The screen closes only after the user confirms; cancel keeps the user on the screen.
		CusAlertDialogUtil.customerAlert(ProposalProInfoActivity.this,
				"当前正在录入产品信息，回退会直接回到“" + className + "”，您确认这样做吗？", "确认", "取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ProposalProInfoActivity.this.finish();
					}
				}, null);

	}


}
