/*
 * Writes and reads the encrypted license file for one project type. getDalbeliaAuth rejects an
 * empty serial, asks the remote service for an activation code, checks that code locally against
 * mcode and sn, and only then writes one encrypted comma-joined line. readOriginalAuthFileContent
 * reverses this: it joins the file's lines, decrypts them with the same key string and splits the
 * result on commas.
 */
package com.kernal.bankcard.lisence;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

/**
 * 序列号授权：统一授权文件(SD卡dalbelia目录)的读写，以及用序列号向授权服务(CallWebService)激活。<br>
 * 统一授权文件为Common加密的一行"类型,序列号,激活码,设备号"，之后可接备份的"...,序列号,激活码,设备号"（下标7、8、9）。<br>
 * getDalbeliaAuth返回值：0 成功；-10012 没有序列号；-10013 授权服务不可用；-10014 授权服务拒绝（激活码不对）；-10015 写授权文件失败
 */
public class ProcedureAuthOperate {
	private Context context;

	public ProcedureAuthOperate(Context context) {
		this.context = context;
	}

	/** 统一授权文件路径 */
	public String getOriginalAuthFilePathByProjectType(String projectType) {
		// For example, projectType "bankcard" gives the Common SD root followed by
		// /dalbelia/bankcard.lsc.
		return new Common().getSDPath() + "/dalbelia/" + projectType + ".lsc";
	}

	/** 读统一授权文件，解密后按","拆开 */
	public String[] readOriginalAuthFileContent(String path) throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader(path));
		StringBuilder content = new StringBuilder();
		try {
			String line = reader.readLine();
			// Lines are joined with no separator, so the single line the writer produced is
			// decrypted unchanged.
			while (line != null) {
				content.append(line);
				line = reader.readLine();
			}
		} finally {
			reader.close();
		}
		// Decrypts with the same key string that getDalbeliaAuth encrypts with, so the two must
		// always change together.
		return new Common().getSrcPassword(content.toString(), "wtversion5_5").split(",");
	}

	/** 用序列号向授权服务激活；服务回的激活码须与本机机器码、序列号相符才写统一授权文件 */
	public int getDalbeliaAuth(String projectType, String sn, String authfile, String mcode,
			String deviceId, String androId, String simId, String server) {
		if (sn == null || sn.equals("")) {
			return -10012;
		}
		String cdkey;
		try {
			// Any exception from the service call, network failures included, becomes -10013
			// instead of propagating.
			cdkey = CallWebService.post(sn, mcode, projectType, deviceId, server);
		} catch (Exception e) {
			return -10013;
		}
		// A null reply and a failed local check share the -10014 code, so callers cannot tell them
		// apart.
		if (cdkey == null || !new CDKey().checkjhm(cdkey, mcode, sn)) {
			return -10014;
		}
		String path = getOriginalAuthFilePathByProjectType(projectType);
		try {
			// Creates the dalbelia folder first, so FileOutputStream does not fail because the
			// directory is missing.
			new File(path).getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(path);
			out.write(new Common().getDesPassword(projectType + "," + sn + "," + cdkey + "," + deviceId,
					"wtversion5_5").getBytes());
			out.close();
		} catch (Exception e) {
			return -10015;
		}
		return 0;
	}
}
