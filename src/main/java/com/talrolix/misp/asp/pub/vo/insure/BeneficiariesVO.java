package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

/**
 *保单收益人信息
 */
public class BeneficiariesVO implements Serializable{
}
