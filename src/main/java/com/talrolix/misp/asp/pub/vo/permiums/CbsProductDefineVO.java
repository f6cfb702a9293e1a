/*
 * Carries one product's definition for a premium trial calculation: ids for the product, main
 * product, policy, holder and insured, the exemption choices, and a list of CbsParamVO name/value
 * inputs. check() walks that list in order and validates the "age", "charge" and "coverage"
 * entries. The age is checked against the entry's own min/max, and each charge or coverage value
 * against the entry's SelectItemVO options. ageValue(), coverageValue() and chargeValue() each
 * pull a single value from the same list. check() returns a message at the first failure and null
 * when everything passes, so callers treat null as valid.
 */
package com.talrolix.misp.asp.pub.vo.permiums;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class CbsProductDefineVO extends AbstractResponseVO {
	public long productId;//产品主键
	private long masterId;
	private long itemId;
	public long exemptionItemId;//豁免项目id
	public long exemptionProductId;//豁免险id
	public String exemptionName;//豁免险名称
	public String productName; //产品名称
	public String insureBirthday;
	public String holderBirthday; //投保人的生日
	private String productNum; //产品编码
	public int holderAge; //投保人年龄
	public long insureId;//被保人id
	public long policyId;//险种id
	public long holderId;//投保人ID
	public String holderGender;
	/**
	 * list is the only input that check() and the value helpers read. When it is null or empty,
	 * check() returns the missing-parameters message, ageValue() returns 0, and coverageValue()
	 * and chargeValue() return null.
	 */
	public List<CbsParamVO> list; //具体需要的参数
	public long mainProductId; //主险产品id
	public String insureJobCode;
	public String relation; //被保人与投保人关系
	public String isSelectExemption;
	public String isAddExemption;//是否附加豁免险
	
	public List<ExemptionProductVO> exemptionList;//投保单页 豁免险产品列表
	
	public String getIsAddExemption() {
		return isAddExemption;
	}
	public void setIsAddExemption(String isAddExemption) {
		this.isAddExemption = isAddExemption;
	}
	public List<ExemptionProductVO> getExemptionList() {
		return exemptionList;
	}
	public void setExemptionList(List<ExemptionProductVO> exemptionList) {
		this.exemptionList = exemptionList;
	}
	public long getMainProductId() {
		return mainProductId;
	}
	public void setMainProductId(long mainProductId) {
		this.mainProductId = mainProductId;
	}
	public String getHolderGender() {
		return holderGender;
	}
	public void setHolderGender(String holderGender) {
		this.holderGender = holderGender;
	}
	public long getExemptionItemId() {
		return exemptionItemId;
	}
	public void setExemptionItemId(long exemptionItemId) {
		this.exemptionItemId = exemptionItemId;
	}
	public String getInsureBirthday() {
		return insureBirthday;
	}
	public void setInsureBirthday(String insureBirthday) {
		this.insureBirthday = insureBirthday;
	}
	public String getRelation() {
		return relation;
	}
	public long getExemptionProductId() {
		return exemptionProductId;
	}
	public void setExemptionProductId(long exemptionProductId) {
		this.exemptionProductId = exemptionProductId;
	}
	public String getInsureJobCode() {
		return insureJobCode;
	}
	public void setInsureJobCode(String insureJobCode) {
		this.insureJobCode = insureJobCode;
	}
	public void setRelation(String relation) {
		this.relation = relation;
	}
	public String getProductNum() {
		return productNum;
	}
	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}
	public long getInsureId() {
		return insureId;
	}
	public void setInsureId(long insureId) {
		this.insureId = insureId;
	}
	public long getPolicyId() {
		return policyId;
	}
	public void setPolicyId(long policyId) {
		this.policyId = policyId;
	}
	public long getHolderId() {
		return holderId;
	}
	public void setHolderId(long holderId) {
		this.holderId = holderId;
	}
	public String getHolderBirthday() {
		return holderBirthday;
	}
	public void setHolderBirthday(String holderBirthday) {
		this.holderBirthday = holderBirthday;
	}
	public int getHolderAge() {
		return holderAge;
	}
	public void setHolderAge(int holderAge) {
		this.holderAge = holderAge;
	}
	public long getItemId() {
		return itemId;
	}
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}
	public long getMasterId() {
		return masterId;
	}
	public void setMasterId(long masterId) {
		this.masterId = masterId;
	}
	/**
	 * 校验投保时输入的参数是否是符合规则 不符合规则 返回提示信息
	 */
	public String check(){
		// An age of 0 means "not read yet". A charge or coverage entry that comes before the age
		// entry fetches the age through ageValue(). An entered age of 0 only causes a repeat
		// lookup that gives the same result.
		int age = 0; //当年年龄 搜集参数关键参数
		// If a charge entry comes first, coverageKey is filled from coverageValue(). If a coverage
		// entry comes first, it is set from that entry's value. Either way, charge options are
		// filtered by the chosen coverage whatever the list order.
		String coverageKey = null; //保障期间 KEY值
		if(list!=null&&list.size()>0){
			for(CbsParamVO cbsParamVO : list ){
				if("age".equals(cbsParamVO.getParamName())){
					// A non-numeric age value returns the age-rule message.
					try{
						age = Integer.parseInt(cbsParamVO.getParamValue());
					}catch(NumberFormatException e){
						return"您输入的年龄不符合规则,请重新输入";
					}
					// Both bounds are inclusive: with min 18 and max 60, ages 18 and 60 pass and
					// 17 fails.
					if(age<cbsParamVO.getMin()||age>cbsParamVO.getMax()){
						return"您输入的年龄不符合规则,请重新输入";
					}
				}else if("charge".equals(cbsParamVO.getParamName())){
					boolean isTrue = false;
					if(coverageKey==null){
						coverageKey = this.coverageValue();
					}
					if(age == 0){
						age = this.ageValue();
					}
					List<SelectItemVO> list1 =cbsParamVO.getValueList();
					for(int i=0;i<list1.size();i++){
						SelectItemVO itemVO = list1.get(i);
						// An option counts only if isCanSelectCharge accepts the current coverage
						// and age and its key equals the trimmed entered value. The loop keeps
						// going after a match, so any matching option makes the charge valid.
						if(itemVO.isCanSelectCharge(coverageKey,age)){
							if(itemVO.getKey().equals(cbsParamVO.getParamValue().trim())){//缴费期间或者有效期间相同，选择有效
								isTrue = true;
							}
						}
					}
					if(!isTrue){
						return"您选择的缴费期间不符合规则,请重新选择";
					}
				}else if("coverage".equals(cbsParamVO.getParamName())){
					boolean isTrue = false;
					if(age == 0){
						age = this.ageValue();
					}
					List<SelectItemVO> list1 =cbsParamVO.getValueList();
					System.out.println("age: "+age+" 选择的保障期间是： "+cbsParamVO.getParamValue());
					for(int i=0;i<list1.size();i++){
						SelectItemVO itemVO = list1.get(i);
						System.out.println(itemVO.getKey()+ " min: "+itemVO.getMin()+" max: "+itemVO.getMax());
						// Coverage options are filtered by age alone, through
						// isCanSelectCoverage's inclusive min/max. Both the option key and the
						// entered value are trimmed before they are compared.
						if(itemVO.isCanSelectCoverage(age)){
							System.out.println("True");
							if(itemVO.getKey().trim().equals(cbsParamVO.getParamValue().trim())){//缴费期间或者有效期间相同，选择有效
								isTrue = true;
							}
						}
					}
					// coverageKey is set even when this check fails. A failure returns at once, so
					// only a value that passed reaches later charge entries.
					coverageKey = cbsParamVO.getParamValue();
					if(!isTrue){
						return "您选择的保障期间不符合规则,请重新选择";
					}
				}
			}
			// Entries with other names are skipped, so reaching here means every age, charge and
			// coverage entry passed.
			return null;  
		}
		return"请传递保费试算所需参数";
	}
	/**
	 * 获得前端传过来的年龄的值
	 * @return int 正数
	 */
	public int ageValue(){
		// When several "age" entries exist, the last one wins. A non-numeric value gives 0, the
		// same as having no age entry, and check() reads that as "not found". A negative number
		// that parses is returned as it is.
		int age = 0;
		if(list!=null&&list.size()>0){
			for(CbsParamVO cbsParamVO : list ){
				if("age".equals(cbsParamVO.getParamName())){
					try{
						age = Integer.parseInt(cbsParamVO.getParamValue());
					}catch(NumberFormatException e){
						age = 0;
					}
				}
			}
			return age;
		}
		return age;
	}
	
	/**
	 * 获得前端传过来的保障期间的值
	 * @return String
	 */
	public String coverageValue(){
		// Returns the value of the last "coverage" entry, or null when there is none or the list
		// is null or empty.
		String coveger = null;
		if(list!=null&&list.size()>0){
			for(CbsParamVO cbsParamVO : list ){
				if("coverage".equals(cbsParamVO.getParamName())){
					coveger = cbsParamVO.getParamValue();
				}
			}
			return coveger;
		}
		return coveger;
	}
	/**
	 * 获得前端传过来的缴费期间的值
	 * @return String
	 */
	public String chargeValue(){
		// Uses the same last-entry-wins scan for "charge"; check() reads charge values straight
		// from the entries and does not call this.
		String charge = null;
		if(list!=null&&list.size()>0){
			for(CbsParamVO cbsParamVO : list ){
				if("charge".equals(cbsParamVO.getParamName())){
					charge = cbsParamVO.getParamValue();
				}
			}
			return charge;
		}
		return charge;
	}
	
	public List<CbsParamVO> getList() {
		return list;
	}
	public void setList(List<CbsParamVO> list) {
		this.list = list;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getExemptionName() {
		return exemptionName;
	}
	public void setExemptionName(String exemptionName) {
		this.exemptionName = exemptionName;
	}
	public long getProductId() {
		return productId;
	}
	public void setProductId(long productId) {
		this.productId = productId;
	}
	public String getIsSelectExemption() {
		return isSelectExemption;
	}
	public void setIsSelectExemption(String isSelectExemption) {
		this.isSelectExemption = isSelectExemption;
	}
	
}
