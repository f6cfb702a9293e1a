/*
 * Builds fixed sample InsuranceImageVO data: four entries with type ids "0" to "3", each with two
 * placeholder photo names and upload status "0", except the last.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import com.talrolix.misp.asp.pub.vo.insurance.InsuranceImageVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟的数据
 *
 */
public class SimulateInsureData {

	/**
	 *  获取模拟后台传递过来的数据
	 */
	public static ArrayList<InsuranceImageVO> getInsureSimulate() {
		ArrayList<InsuranceImageVO> InsurancePageListVO = new ArrayList<InsuranceImageVO>();
		for (int i = 0; i < 4; i++) {

			List<String> imagDetailNames = new ArrayList<String>();
			
			if (imagDetailNames.size() > 0) {
				imagDetailNames.clear();
			}

			InsuranceImageVO insure = new InsuranceImageVO();

			for (int j = 0; j < 2; j++) {
				imagDetailNames.add("上传照片名字： " + j);
			}

			insure.setImagDetailNames(imagDetailNames);
			insure.setImageTypeDesc("要上传的证件类型： " + i);
			insure.setImageTypeId(i + "");
			insure.setUploadStatus("0");
			// Only the entry with id "3" gets info text and status "2".
			if (i == 3) {
				insure.setInfo("证件已经上传");
				insure.setUploadStatus("2");
			}

			InsurancePageListVO.add(insure);
		}

		return InsurancePageListVO;
	}
	
}
