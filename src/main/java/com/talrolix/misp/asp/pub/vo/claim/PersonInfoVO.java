/*
 * Serializable record of a person's details, all held as Strings: name, gender and its
 * description, birth day, certificate type, code and end date, nationality, job, address,
 * telephone and tax type. Besides the accessors, it overrides equals and hashCode so that identity
 * rests on three fields only. This lets instances be matched or deduplicated in hash-based
 * collections.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import java.io.Serializable;
import java.util.Objects;

public class PersonInfoVO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String beneName;
	private String gender;
	private String genderDesc;
	private String birthDay;
	private String certiType;
	private String certiCode;
	private String certiEndDate;
	/**
	 * nationality and nationanlityCode are independent fields, like certiType and certiTypedesc,
	 * so setting one does not update its partner.
	 */
	private String nationality;
	private String jobID;
	private String jobDesc;
	private String addressCode;
	private String addressDesc;
	private String detailAddr;
	private String telephone;
	private String nationanlityCode;
	private String certiTypedesc;
	private String taxType;

    public String getBeneName() {
        return beneName;
    }
    public void setBeneName(String beneName) {
        this.beneName = beneName;
    }
    public String getGender() {
        return gender;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }
    public String getGenderDesc() {
        return genderDesc;
    }
    public void setGenderDesc(String genderDesc) {
        this.genderDesc = genderDesc;
    }
    public String getBirthDay() {
        return birthDay;
    }
    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }
    public String getCertiType() {
        return certiType;
    }
    public void setCertiType(String certiType) {
        this.certiType = certiType;
    }
    public String getCertiCode() {
        return certiCode;
    }
    public void setCertiCode(String certiCode) {
        this.certiCode = certiCode;
    }
    public String getCertiEndDate() {
        return certiEndDate;
    }
    public void setCertiEndDate(String certiEndDate) {
        this.certiEndDate = certiEndDate;
    }
    public String getNationality() {
        return nationality;
    }
    public void setNationality(String nationality) {
        this.nationality = nationality;
    }
    public String getJobID() {
        return jobID;
    }
    public void setJobID(String jobID) {
        this.jobID = jobID;
    }
    public String getJobDesc() {
        return jobDesc;
    }
    public void setJobDesc(String jobDesc) {
        this.jobDesc = jobDesc;
    }
    public String getAddressCode() {
        return addressCode;
    }
    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }
    public String getDetailAddr() {
        return detailAddr;
    }
    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }
    public String getTelephone() {
        return telephone;
    }
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
    public String getAddressDesc() {
        return addressDesc;
    }
    public void setAddressDesc(String addressDesc) {
        this.addressDesc = addressDesc;
    }
    public String getNationanlityCode() {
		return nationanlityCode;
	}
	public void setNationanlityCode(String nationanlityCode) {
		this.nationanlityCode = nationanlityCode;
	}
	public String getCertiTypedesc() {
		return certiTypedesc;
	}
	public void setCertiTypedesc(String certiTypedesc) {
		this.certiTypedesc = certiTypedesc;
	}

	public String getTaxType() {
		return taxType;
	}

	public void setTaxType(String taxType) {
		this.taxType = taxType;
	}

	// Same person: name, certificate type and certificate code all match
	@Override
	public boolean equals(Object arg0) {
		// instanceof is false for null and for unrelated types, so both end at return false.
		// Subclasses of PersonInfoVO pass this test.
		if (arg0 instanceof PersonInfoVO) {
			PersonInfoVO infoVO = (PersonInfoVO) arg0;
			// Objects.equals treats two nulls as equal, so two instances with all three fields
			// unset compare equal. Every other field, such as telephone or birthDay, is ignored.
			if (Objects.equals(beneName, infoVO.getBeneName())
					&& Objects.equals(certiType, infoVO.getCertiType())
					&& Objects.equals(certiCode, infoVO.getCertiCode())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Leaving certiType out keeps the equals contract, because equal instances always share
	 * beneName and certiCode. Example: same name, code X1, types A and B gives two unequal objects
	 * with the same hash. Null fields add 0, and the int sum may wrap silently. Changing beneName
	 * or certiCode while the instance is in a HashSet or used as a HashMap key leaves it in the
	 * wrong bucket, so lookups miss it.
	 */
	@Override
	public int hashCode() {
		return Objects.hashCode(beneName) + Objects.hashCode(certiCode);
	}
}
