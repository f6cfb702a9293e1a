/*
 * Checks license files for a device code and product type, and when a file passes, writes a copy
 * of the caller's string to a fixed init file on external storage. The newer XML format is read by
 * getDateAuthFileStrings and checked by getDateAuth (which checks and writes) and
 * verifyDateAuthFile (which only checks). The older single-line format is read by
 * readOldDateAuthFile and checked by getOldDateAuth and verifyOldDateAuthFile. Each check returns
 * an int code, and all of them may record the matched due date in one shared field that
 * getEndDateString exposes.
 */
package com.dalbelia.bankcard.lisence;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DateAuthFileOperate {
	/**
	 * Holds the due date set by the last check that reached its date step; it stays null until
	 * then, and verifyOldDateAuthFile sets it only when diffday is between -90 and -1.
	 */
	private String endDateStringFromDateAuthFile;

	private NewDateAuthFileResult getDateAuthFileStrings(String dateAuthFilePath)
			throws IOException, ParserConfigurationException, SAXException {

		NewDateAuthFileResult result = new NewDateAuthFileResult();

		DocumentBuilder documentBuilder = null;
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
				.newInstance();
		documentBuilder = documentBuilderFactory.newDocumentBuilder();

		FileReader sdCardFileReader;
		// Lines are joined with no separators, and a read failure leaves this empty but still goes
		// on to parsing.
		String authFileStringFromSdCard = "";

		try {
			sdCardFileReader = new FileReader(dateAuthFilePath);
			BufferedReader fileBufferedReader = new BufferedReader(
					sdCardFileReader);
			String line = fileBufferedReader.readLine();

			while (line != null) {
				authFileStringFromSdCard += line;
				line = fileBufferedReader.readLine();
			}
			fileBufferedReader.close();
			sdCardFileReader.close();
		} catch (FileNotFoundException e1) {
			authFileStringFromSdCard = "";
		} catch (IOException e1) {
			authFileStringFromSdCard = "";
		}

		Common common = new Common();

		// The joined text goes through Common.getDesPassword with a fixed second argument, and the
		// output is parsed as XML.
		String readToWriteStr = common.getDesPassword(authFileStringFromSdCard,
				"wtversion5_5");
		InputStream is = new ByteArrayInputStream(readToWriteStr.getBytes());

		Document doc = documentBuilder.parse(is);
		Element root = doc.getDocumentElement();

		// If there is no Devcode element or no Value attribute, this throws a
		// NullPointerException, which both callers turn into -10105.
		Node devcodeNode = root.getElementsByTagName("Devcode").item(0);
		if (devcodeNode.getNodeName().equals("Devcode")) {
			NamedNodeMap attrs = devcodeNode.getAttributes();
			Node devcodeValueItem = attrs.getNamedItem("Value");
			result.devcode = devcodeValueItem.getNodeValue();
		}

		NodeList platformlist = root.getElementsByTagName("Platform");
		// A file with no Platform element counts as "yes", so only an explicit Android attribute
		// can fail the platform check.
		if (platformlist.getLength() == 0) {
			result.androidPlatform = "yes";
		} else {
			Node platformNode = root.getElementsByTagName("Platform").item(0);
			if (platformNode.getNodeName().equals("Platform")) {
				NamedNodeMap attrs = platformNode.getAttributes();
				Node valueItem = attrs.getNamedItem("Android");
				result.androidPlatform = valueItem.getNodeValue();
			}
		}

		NodeList list = root.getElementsByTagName("Product");
		// The three arrays share indexes, so type[i], duedate[i] and sum[i] all come from the i-th
		// Product element.
		result.type = new String[list.getLength()];
		result.duedate = new String[list.getLength()];
		result.sum = new String[list.getLength()];
		Node node1;
		for (int i = 0; i < list.getLength(); i++) {
			node1 = list.item(i);
			if (node1.getNodeName().equals("Product")) {
				NamedNodeMap attrs1 = node1.getAttributes();

				Node typeItem = attrs1.getNamedItem("Type");
				result.type[i] = typeItem.getNodeValue();

				Node dueItem = attrs1.getNamedItem("Duedate");
				result.duedate[i] = dueItem.getNodeValue();

				Node sumItem = attrs1.getNamedItem("Sum");
				result.sum[i] = sumItem.getNodeValue();
			}
		}

		return result;

	}

	/**
	 * Takes the name between the last '/' and the last '.', so "/sdcard/wtdate.lsc" gives "wtdate"
	 * and true. A path with no '.' makes substring throw.
	 */
	public static Boolean judgeDateAuthFileBoolean(String dateAuthFilePath) {
		int pos = dateAuthFilePath.lastIndexOf(".");
		int pos2 = dateAuthFilePath.lastIndexOf("/");
		String dateAuthFileName = dateAuthFilePath.substring(pos2 + 1, pos);

		if (dateAuthFileName == null || dateAuthFileName.equals("")
				|| !dateAuthFileName.equals("wtdate")) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * Only the first line is read. The caller indexes the split result as [0] due date, [1] device
	 * code and [2] type.
	 */
	private String[] readOldDateAuthFile(String dateAuthFilePath) {
		String idMessage = null;
		Common common = new Common();
		File lscFile = new File(dateAuthFilePath);
		if (lscFile.exists()) {
			java.io.BufferedReader in;
			try {
				in = new java.io.BufferedReader(new java.io.FileReader(lscFile));
				idMessage = in.readLine();
				in.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		// A missing file leaves idMessage null here, and any exception from getSrcPassword makes
		// the method return null.
		try {
			idMessage = common.getSrcPassword(idMessage,
					"wtversion5_5");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		String[] allInfo = idMessage.split(";");

		return allInfo;
	}

	public int getDateAuth(String dateAuthFilePath, String devcode,
			String string, String readToWriteStr) {
		// Each path below replaces this initial value with a specific code.
		int res = -111111;

		NewDateAuthFileResult dateAuthFileResult = null;

		File f = new File(dateAuthFilePath);
		if (!f.exists()) {
			res = -10103;
		} else {

			try {
				dateAuthFileResult = this
						.getDateAuthFileStrings(dateAuthFilePath);
			} catch (DOMException e) {
				res = -10105;
				// Any parse failure, including a missing Devcode or missing Product attributes,
				// returns -10105 before any check runs.
				return res;
			} catch (Exception e) {
				res = -10105;
				return res;
			}

			if (!dateAuthFileResult.devcode.equals(devcode)) {
				res = -10102;
			} else {
				Boolean hasproductauth = false;

				int idtypeClass = 0;
				// Entries equal to a single space are skipped, and if several entries match, the
				// last one wins, so its due date is used.
				for (int i = 0; i < dateAuthFileResult.type.length; i++) {

					if (dateAuthFileResult.type[i] != null
							&& !dateAuthFileResult.type[i].equals(" ")) {

						if (dateAuthFileResult.type[i].equals(string)) {
							hasproductauth = true;
							idtypeClass = i;
						}
					}
				}

				if (hasproductauth) {

					if (dateAuthFileResult.androidPlatform == null
							|| dateAuthFileResult.androidPlatform.equals("")
							|| dateAuthFileResult.androidPlatform.equals("null")) {

						return -10106;
					}
					if (!dateAuthFileResult.androidPlatform.equals("yes")) {
						return -10106;
					}

					this.endDateStringFromDateAuthFile = dateAuthFileResult.duedate[idtypeClass];

					int diffday = DalbeliaAuthOperateTools
							.DateDifference(dateAuthFileResult.duedate[idtypeClass]);

					// Any diffday from -90 upward writes the init file. Steps that come later can
					// still replace the 0 that a successful write leaves.
					if (diffday >= -90) {

						String installPath = Environment
								.getExternalStorageDirectory()
								+ "/AndroidWT";
						File wtdateinit = new File(installPath
								+ "/wtdateinit.lsc");
						// An old init file is deleted first so that createNewFile and the write
						// start from an empty file.
						if (wtdateinit.exists())
							wtdateinit.delete();

						try {
							File wtauthDateDirectory = new File(installPath);
							if (!wtauthDateDirectory.exists()) {
								wtauthDateDirectory.mkdirs();
							}
							wtdateinit.createNewFile();

							Common common = new Common();
							
							readToWriteStr = common.getDesPassword(readToWriteStr,
									"wtversion5_5");
							
							FileOutputStream wr = new FileOutputStream(wtdateinit);

							byte[] Buffer;

							// getBytes uses the platform default charset.
							Buffer = (new StringBuffer().append(readToWriteStr)).toString().getBytes();
							wr.write(Buffer);

							wr.close();
							res = 0;
						}

						catch (Exception e) {
							// A failed write removes the partial file, so no half-written init
							// file is left behind.
							wtdateinit.delete();
							res = -10104;
						}
					}

					// A diffday of -30, for example, first writes the file and gets 0, and is then
					// changed to -10090.
					if (diffday >= -90 && diffday < 0)
						res = -10090;

					if (diffday < -90) {
						res = -10100;
					}

				} else {
					res = -10101;
				}

			}

		}

		return res;

	}

	public String getEndDateString() {

		return endDateStringFromDateAuthFile;
	}

	/**
	 * Works like getDateAuth for the old ';' format, with different codes. It also requires type
	 * "11" and writes to another init file under Common.getSDPath().
	 */
	public int getOldDateAuth(String dateAuthFilePath, String devcode,
			String readToWriteStr) {
		int res = 0;
		File f = new File(dateAuthFilePath);
		if (!f.exists()) {
			res = -10304;
		} else {

			String[] dueDateDevcodeAndType = readOldDateAuthFile(dateAuthFilePath);

			// If readOldDateAuthFile returned null, this index throws, because nothing here
			// catches it.
			if (dueDateDevcodeAndType[1] == null
					|| !dueDateDevcodeAndType[1].equals(devcode)) {
				res = -10302;
			} else {

				this.endDateStringFromDateAuthFile = dueDateDevcodeAndType[0];

				int diffday = DalbeliaAuthOperateTools
						.DateDifference(dueDateDevcodeAndType[0]);

				// The type check happens only inside this branch. A diffday below -90 skips it and
				// ends at -10300.
				if (diffday >= -90) {

					if (dueDateDevcodeAndType[2] == null
							|| dueDateDevcodeAndType[2].equals("")
							|| !dueDateDevcodeAndType[2].equals("11")) {
						res = -10301;
					} else {

						Common common = new Common();
						String installPath = common.getSDPath();

						installPath += "/dalbelia";

						File wtdateinit = new File(installPath
								+ "/idcarddateinit.lsc");
						if (wtdateinit.exists())
							wtdateinit.delete();

						File wtauthDateDirectory;

						wtauthDateDirectory = new File(installPath);
						if (!wtauthDateDirectory.exists()) {
							wtauthDateDirectory.mkdirs();
						}

						try {
							wtdateinit.createNewFile();

							readToWriteStr = common.getDesPassword(
									readToWriteStr,
									"wtversion5_5");
							FileOutputStream wr = new FileOutputStream(
									wtdateinit);

							byte[] Buffer;
							Buffer = (new StringBuffer().append(readToWriteStr))
									.toString().getBytes();

							wr.write(Buffer);

							wr.close();
						}

						catch (Exception e) {
							wtdateinit.delete();
							res = -10303;
						}

					}

				}

				// Runs after any write, so for diffday -1 through -90 a successful write still
				// reports -10090.
				if (diffday >= -90 && diffday < 0) {
					this.endDateStringFromDateAuthFile = dueDateDevcodeAndType[0];
					res = -10090;
				}

				if (diffday < -90) {
					res = -10300;
				}

			}

		}

		return res;

	}

	/**
	 * Same checks as getDateAuth with nothing written. It returns 0 when diffday is 0 or more.
	 */
	public int verifyDateAuthFile(String dateAuthFilePath, String devcode,
			String string) {
		int res = 0;

		NewDateAuthFileResult dateAuthFileResult = null;

		File f = new File(dateAuthFilePath);
		if (!f.exists()) {
			res = -10103;
		} else {

			try {
				dateAuthFileResult = this
						.getDateAuthFileStrings(dateAuthFilePath);
			} catch (DOMException e) {

				res = -10105;
				return res;
			} catch (Exception e) {

				res = -10105;
				return res;
			}

			if (!dateAuthFileResult.devcode.equals(devcode)) {
				res = -10102;
			} else {
				// 1111 means no product matched, in place of the boolean flag that getDateAuth
				// uses.
				int idtypeClass = 1111;
				for (int i = 0; i < dateAuthFileResult.type.length; i++) {

					if (dateAuthFileResult.type[i] != null
							&& !dateAuthFileResult.type[i].equals(" ")) {

						if (dateAuthFileResult.type[i].equals(string))
							idtypeClass = i;
					}
				}

				if (idtypeClass != 1111) {

					if (dateAuthFileResult.androidPlatform == null
							|| dateAuthFileResult.androidPlatform.equals("")
							|| dateAuthFileResult.androidPlatform.equals("null")) {

						return -10106;
					}
					if (!dateAuthFileResult.androidPlatform.equals("yes")) {
						return -10106;
					}

					this.endDateStringFromDateAuthFile = dateAuthFileResult.duedate[idtypeClass];

					int diffday = DalbeliaAuthOperateTools
							.DateDifference(dateAuthFileResult.duedate[idtypeClass]);

					if (diffday >= -90 && diffday < 0)
						return -10090;

					// Reached only when diffday is below -90, because the range -90 to -1 has
					// already returned.
					if (diffday < 0) {
						res = -10100;
					}

				} else

					res = -10101;
			}

		}

		return res;

	}

	/**
	 * Unlike getOldDateAuth, this checks the type before the date and does not check that the file
	 * exists. A diffday of 0 or more with type "11" returns 0.
	 */
	public int verifyOldDateAuthFile(String dateAuthFilePath, String devcode) {
		int res = 0;

		String[] dueDateDevcodeAndType = readOldDateAuthFile(dateAuthFilePath);

		if (dueDateDevcodeAndType[1] == null
				|| !dueDateDevcodeAndType[1].equals(devcode)) {
			res = -10302;
		} else {

			int diffday = DalbeliaAuthOperateTools
					.DateDifference(dueDateDevcodeAndType[0]);

			if (dueDateDevcodeAndType[2] == null
					|| dueDateDevcodeAndType[2].equals("")
					|| !dueDateDevcodeAndType[2].equals("11")) {
				res = -10301;
			} else if (diffday < 0) {
				if (diffday >= -90 && diffday < 0) {
					this.endDateStringFromDateAuthFile = dueDateDevcodeAndType[0];
					res = -10090;
				} else {
					res = -10300;
				}
			}

		}

		return res;

	}
}
