package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

/**
 *保单承保告知中保存的可投保的疾病信息
 */
public class DiseaseVO implements Serializable{

}
