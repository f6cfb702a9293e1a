/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the stand-in backend (see StubServer): the student's codes (registration, password, check-in, deposit, info changes, joining).
 * A registered student becomes a user (Users: a changed password, name or phone is kept there) with
 * a record of entry steps in the store (RecruitAnswers.RECRUITS, one a student: ID number, grade,
 * referrer, deposit paid, entry application); check-ins go to RecruitAnswers.ATTENDANCE, where the
 * class's teacher sees them, and deposit payments to "deposits". The referrers (agents by ID
 * number), the marketing service departments and the banks are small data sets held here. The
 * stand-in sends no SMS: the codes of registration, password and phone changes are taken as given;
 * the deposit payment's code is handed back to the screen (isIgnore) and checked.
 */
class StudentAnswers {

	private static final String V = "com.talrolix.misp.asp.pub.vo.";
	private static final String MAP = "com.talrolix.misp.pub.vo.httpservice.MapResponseVO";

	/** This part's rows of the service table (see Services.table): codes added, or answered anew. */
	static void table(Services services) {
		StudentAnswers a = new StudentAnswers(services.server);
		services.on("6001", MAP, a::registrationCode);                                               // RegistRecruitsActivity
		services.on("7068", MAP, a::checkReferrer);                                                  // FaceTalkSetRefererActivity RegistRecruitsActivity UpdateRefererFragment
		services.on("7055", MAP, a::register);                                                       // RegistRecruitsActivity
		services.on("6016", MAP, a::passwordCode);                                                   // RecruitsModifyPWActivity RecruitsRetrievePWActivity
		services.on("6017", MAP, a::newPassword);                                                    // RecruitsModifyPWActivity
		services.on("7066", MAP, a::saveReferrer);                                                   // FaceTalkSetRefererActivity UpdateRefererFragment
		services.on("7065", V + "entry.RecommendInfoResponseVO", a::referrer);                       // SetRefererActivity
		services.on("7056", V + "entry.InterviewPlanResponseVO", a::interviewPlan);                  // RecruitsHomeActivity FaceTalkDetailsActivity
		services.on("7067", V + "entry.PreAgentInfoResponseVO", a::profile);                         // RecruitsInfomationActiivty
		services.on("6104", MAP, a::name);                                                           // MyInfoChangeActivity
		services.on("6105", MAP, a::changeName);                                                     // ChangeNameActivity
		services.on("7138", MAP, a::mobile);                                                         // MyInfoChangeActivity
		services.on("7140", MAP, a::mobileCode);                                                     // ChangePhoneActivity
		services.on("7139", MAP, a::changeMobile);                                                   // ChangePhoneActivity
		services.on("6033", V + "student.attendance.StudentAttendanceResponseVO", a::checkIn);      // RecruitsCheckWorkActivity RecruitsProgressActivity
		services.on("6034", V + "student.attendance.QueryAttendanceResponseVO", a::checkIns);       // RecruitsCheckWorkActivity
		services.on("6035", V + "student.attendance.QueryProgressResponseVO", a::progress);         // RecruitsProgressActivity
		services.on("7062", V + "entry.DepositPayResponseVO", a::deposit);                           // RecruitsHomeActivity PayDepositInfoActivity
		services.on("7054", V + "advance.BankAccountResponseVO", a::banks);                          // RecruitsAddBankActivity
		services.on("7063", MAP, a::depositCode);                                                    // DepositPayOnline
		services.on("7064", V + "entry.DepositePayIngResponseVO", a::payDeposit);                    // DepositPayOnline
		services.on("7074", V + "entry.apply.TaskEntryResponseVO", a::entryTask);                    // RecruitsHomeActivity
		services.on("7076", V + "entry.apply.ApplyEntryCompanyResponseVO", a::apply);                // ApplyJoinFileSignActivity
		services.on("7075", V + "entry.apply.TaskQueryResponseVO", a::application);                 // ApplyjoinExamineActivity
	}

	static final String DEPOSITS = "deposits";
	/** The entry deposit a student pays. */
	private static final String DEPOSIT = "500.00";
	/** The class a student checks in to: the running pre-job class of RecruitAnswers' training classes. */
	private static final String PRE_JOB_CLASS = "4";
	/** The agents who may recommend a student: ID number, the agent's user id, marketing service department. */
	private static final String[][] REFERRERS = { { "440304199001011233", "10001", "1000000101" } };
	/** The marketing service departments (营服): code, name, organ id, organ. */
	private static final String[][] DEPTS = { { "1000000101", "总公司第一营销服务部", "8601", "总公司" },
			{ "1000000102", "总公司第二营销服务部", "8601", "总公司" } };
	/** The banks a deposit may be paid from: code, name. */
	private static final String[][] BANKS = { { "102", "中国工商银行" }, { "103", "中国农业银行" }, { "104", "中国银行" },
			{ "105", "中国建设银行" } };

	private final StubServer server;

	StudentAnswers(StubServer server) {
		this.server = server;
	}

	/** The logged-in student; some screens send the user id as text, which the table does not check. */
	private Users.User student(Services.Call call) throws Services.Refused {
		Users.User user = call.user;
		if (user == null && call.str("userId") != null && call.str("userId").matches("\\d+")) {
			Users.User known = server.users.byId(Long.parseLong(call.str("userId")));
			user = known != null && known.accepts(call.str("password")) ? known : null;
		}
		if (user == null || !Users.STUDENT.equals(user.identity)) {
			throw new Services.Refused("登录已失效,请重新登录");
		}
		return user;
	}

	/** The student's record of entry steps (an empty one before the first step). */
	private Map<String, Object> recruit(Users.User student) {
		List<Map<String, Object>> found = server.store.find(RecruitAnswers.RECRUITS, Json.of("studentId", student.id));
		return found.isEmpty() ? Json.of() : found.get(0);
	}

	/** Keeps the given fields in the student's record of entry steps. */
	private Map<String, Object> keep(Users.User student, Map<String, Object> fields) {
		fields.put("recruitId", recruit(student).get("recruitId"));
		fields.put("studentId", student.id);
		return server.store.save(RecruitAnswers.RECRUITS, "recruitId", fields);
	}

	private static String now() {
		return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
	}

	private static String text(Object value) {
		return value == null ? null : String.valueOf(value);
	}

	// ---- registration and password

	private Users.User byMobile(String mobile) {
		return mobile == null ? null : server.users.byName(Users.STUDENT, mobile);
	}

	/** 6001: the registration's SMS code, for a phone not registered yet. */
	Object registrationCode(Services.Call call, String vo) throws Exception {
		if (byMobile(call.str("mobile")) != null) {
			throw new Services.Refused("该手机号已注册，请直接登录");
		}
		return Json.fill(vo, Json.of("message", "验证码已发送"));
	}

	private static String[] referrerById(String certiCode) {
		for (String[] r : REFERRERS) {
			if (r[0].equalsIgnoreCase(String.valueOf(certiCode))) {
				return r;
			}
		}
		return null;
	}

	private static String[] dept(String code) {
		for (String[] d : DEPTS) {
			if (d[0].equals(code)) {
				return d;
			}
		}
		return null;
	}

	/** The referrer's name (flag 1) or the department's (flag 2) for an ID number or a service code; refused when unknown. */
	private Map<String, Object> referrerOf(String recommendCode, String serviceCode) throws Services.Refused {
		if (recommendCode != null && !recommendCode.isEmpty()) {
			String[] referrer = referrerById(recommendCode);
			if (referrer == null) {
				throw new Services.Refused("推荐人不存在或无推荐资格，请核对推荐人证件号");
			}
			return Json.of("flag", "1", "message", server.users.byId(Long.parseLong(referrer[1])).realName);
		}
		String[] dept = dept(serviceCode);
		if (dept == null) {
			throw new Services.Refused("营服代码不存在，请核对后重新填写");
		}
		return Json.of("flag", "2", "message", dept[1]);
	}

	/** 7068: whom the referrer's ID number (or the service code) names. */
	Object checkReferrer(Services.Call call, String vo) throws Exception {
		return Json.fill(vo, referrerOf(call.str("recommendCode"), call.str("serviceCode")));
	}

	/** 7055: a new student, who logs in with the phone and password given; the record keeps ID, grade and referrer. */
	Object register(Services.Call call, String vo) throws Exception {
		referrerOf(call.str("recommendCode"), call.str("serviceCode"));
		if (byMobile(call.str("mobile")) != null) {
			throw new Services.Refused("该手机号已注册，请直接登录");
		}
		if (call.str("certiCode") == null || !server.store.find(RecruitAnswers.RECRUITS, Json.of("certiCode",
				call.str("certiCode"))).isEmpty()) {
			throw new Services.Refused("该证件号码已注册");
		}
		if (call.str("verifyCode") == null || call.str("verifyCode").isEmpty()) {
			throw new Services.Refused("请输入验证码");
		}
		Users.User student = server.users.add(Users.STUDENT, call.str("mobile"), call.str("password"), call.str("stuName"));
		keep(student, Json.of("certiType", call.str("certiType"), "certiCode", call.str("certiCode"), "gradeId",
				call.str("applyGrade"), "recommendCertiCode", call.str("recommendCode"), "deptId", call.str("serviceCode"),
				"registDate", now().substring(0, 10)));
		return Json.fill(vo, Json.of("message", "注册成功"));
	}

	/** 6016: the password's SMS code, for a registered phone. */
	Object passwordCode(Services.Call call, String vo) throws Exception {
		if (byMobile(call.str("mobile")) == null) {
			throw new Services.Refused("该手机号未注册");
		}
		return Json.fill(vo, Json.of("message", "验证码已发送"));
	}

	/** 6017: the new password, which replaces the old one. */
	Object newPassword(Services.Call call, String vo) throws Exception {
		Users.User student = byMobile(call.str("mobile"));
		if (student == null) {
			throw new Services.Refused("该手机号未注册");
		}
		String password = call.str("newPassword");
		if (call.str("verifyCode") == null || call.str("verifyCode").isEmpty() || password == null || password.length() < 6) {
			throw new Services.Refused("请输入验证码和至少6位的新密码");
		}
		student.password = password;
		return Json.fill(vo, Json.of("message", "新密码设置成功"));
	}

	// ---- the referrer and the personal information

	/** 7066: the student names the referrer (ID number) or the marketing service department instead. */
	Object saveReferrer(Services.Call call, String vo) throws Exception {
		Users.User student = student(call);
		referrerOf(call.str("recommendCertiCode"), call.str("deptId"));
		keep(student, Json.of("recommendCertiCode", call.str("recommendCertiCode"), "deptId", call.str("deptId")));
		return Json.fill(vo, Json.of("message", "推荐人设置成功"));
	}

	/** The referrer as 7065 and 7067 show it: name, ID number, organ, department (null fields when none named). */
	private Map<String, Object> referrerInfo(Map<String, Object> recruit) {
		String[] referrer = referrerById(text(recruit.get("recommendCertiCode")));
		String[] dept = dept(referrer != null ? referrer[2] : text(recruit.get("deptId")));
		return Json.of("recommendName", referrer == null ? null : server.users.byId(Long.parseLong(referrer[1])).realName,
				"recommendCode", referrer == null ? null : referrer[0], "recommendOrganId", dept == null ? null : dept[2],
				"recommendOrganName", dept == null ? null : dept[3], "recommendDeptId", dept == null ? null : dept[0],
				"recommendDeptName", dept == null ? null : dept[1]);
	}

	/** 7065: the referrer named (shown, no more changed), or none yet (to be named). */
	Object referrer(Services.Call call, String vo) throws Exception {
		Map<String, Object> info = referrerInfo(recruit(student(call)));
		boolean named = info.get("recommendDeptId") != null;
		info.put("canUpdFlag", named ? "2" : "1");
		info.put("confirmFlag", named ? "1" : "5");
		return Json.fill(vo, Json.of("recommendInfos", Collections.singletonList(info)));
	}

	/**
	 * 7056: the interview plan; with no referrer yet the student names one first, then the interview
	 * with the referrer waits, or shows its time and result once the referrer has held it (7070).
	 */
	Object interviewPlan(Services.Call call, String vo) throws Exception {
		Map<String, Object> recruit = recruit(student(call));
		Object referrer = recruit.get("recommendCertiCode");
		if (referrer == null) {
			return Json.fill(vo, Json.of("isAddRecommend", "Y", "canUpdFlag", "Y", "confirmFlag", "N"));
		}
		Map<String, Object> interview = Json.of("interviewId", text(recruit.get("recruitId")), "interviewSeq", "1",
				"interviewerCode", referrer, "preAgentId", referrer, "interviewerName", referrerInfo(recruit).get("recommendName"));
		for (Map<String, Object> held : server.store.find(RecruitAnswers.INTERVIEWS, Json.of("certiCode", recruit.get("certiCode")))) {
			interview.put("interviewTime", held.get("turnTime"));
			interview.put("interviewResult", held.get("interviewResult"));
			interview.put("interviewOpinion", held.get("interviewOpinion"));
		}
		return Json.fill(vo, Json.of("isAddRecommend", "N", "canUpdFlag", "N", "confirmFlag", "N",
				"interviewInfoVOs", Collections.singletonList(interview)));
	}

	/** 7067: the student's registration as the company keeps it, with the referrer named. */
	Object profile(Services.Call call, String vo) throws Exception {
		Users.User student = student(call);
		Map<String, Object> recruit = recruit(student);
		Map<String, Object> info = referrerInfo(recruit);
		return Json.fill(vo, Json.of("preAgentInfoVOs", Collections.singletonList(Json.of("preAgentName", student.realName,
				"certiCode", recruit.get("certiCode"), "deptName", info.get("recommendDeptName"), "cellPhone",
				student.userName, "registDate", recruit.get("registDate"), "recommendCode", info.get("recommendCode"),
				"recommendName", info.get("recommendName"), "recommendDeptName", info.get("recommendDeptName")))));
	}

	/** 6104: the name now, to be changed. */
	Object name(Services.Call call, String vo) throws Exception {
		return Json.fill(vo, Json.of("oldName", student(call).realName));
	}

	/** 6105: the new name, kept. */
	Object changeName(Services.Call call, String vo) throws Exception {
		Users.User student = student(call);
		String name = call.str("name");
		if (name == null || name.trim().isEmpty() || name.trim().equals(student.realName)) {
			throw new Services.Refused("变更后的姓名不能为空或与原姓名相同");
		}
		student.realName = name.trim();
		return Json.fill(vo, Json.of("message", "姓名变更成功"));
	}

	/** 7138: the phone now, to be changed. */
	Object mobile(Services.Call call, String vo) throws Exception {
		return Json.fill(vo, Json.of("mobile", student(call).userName));
	}

	/** The new phone, refused when it is the student's own or another student's. */
	private Users.User newMobile(Services.Call call) throws Services.Refused {
		Users.User student = student(call);
		String mobile = call.str("mobile");
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			throw new Services.Refused("请输入正确的手机号");
		}
		if (byMobile(mobile) != null) {
			throw new Services.Refused(mobile.equals(student.userName) ? "新手机号与原手机号相同" : "该手机号已注册");
		}
		return student;
	}

	/** 7140: the SMS code to the new phone. */
	Object mobileCode(Services.Call call, String vo) throws Exception {
		newMobile(call);
		return Json.fill(vo, Json.of("message", "验证码已发送"));
	}

	/** 7139: the new phone, which is the student's user name from now on (the student logs in again). */
	Object changeMobile(Services.Call call, String vo) throws Exception {
		Users.User student = newMobile(call);
		if (call.str("verifyCode") == null || call.str("verifyCode").isEmpty()) {
			throw new Services.Refused("请输入验证码");
		}
		student.userName = call.str("mobile");
		return Json.fill(vo, Json.of("message", "修改成功"));
	}

	// ---- training attendance (考勤) and progress

	private List<Map<String, Object>> attendance(Users.User student) {
		return server.store.find(RecruitAnswers.ATTENDANCE, Json.of("userId", student.id));
	}

	/** 6033: the student checks in (first of the day) or out to the pre-job class whose code was scanned. */
	Object checkIn(Services.Call call, String vo) throws Exception {
		Users.User student = student(call);
		if (!PRE_JOB_CLASS.equals(call.str("classId"))) {
			throw new Services.Refused("未找到该培训班，请扫描您所在培训班的考勤二维码");
		}
		String time = now();
		String day = time.substring(0, 10);
		Object certiCode = recruit(student).get("certiCode");
		boolean first = server.store.find(RecruitAnswers.ATTENDANCE, Json.of("classId", PRE_JOB_CLASS, "userId", student.id,
				"day", day)).isEmpty();
		server.store.save(RecruitAnswers.ATTENDANCE, "attendanceId", Json.of("classId", PRE_JOB_CLASS, "certiCode",
				certiCode != null ? certiCode : student.userName, "studentType", "1", "userId", student.id, "name",
				student.realName, "tel", student.userName, "day", day, "time", time, "longitude", call.str("longitude"),
				"latitude", call.str("latitude")));
		return Json.fill(vo, Json.of("message", first ? "签到成功" : "签退成功"));
	}

	/** 6034: the student's check-ins, one row a class and day with its times. */
	Object checkIns(Services.Call call, String vo) throws Exception {
		Map<String, List<Object>> days = new TreeMap<String, List<Object>>();
		for (Map<String, Object> a : attendance(student(call))) {
			days.computeIfAbsent(a.get("day") + " " + a.get("classId"), d -> new ArrayList<Object>()).add(a.get("time"));
		}
		List<Object> rows = new ArrayList<Object>();
		for (List<Object> times : days.values()) {
			rows.add(Json.of("attendanceTime", times));
		}
		return Json.fill(vo, Json.of("attendanceList", rows));
	}

	/** The pre-job class's state: 0 not begun, 2 checked in, 1 checked in and out on a day. */
	private String preJobState(Users.User student) {
		Map<Object, Integer> punches = new TreeMap<Object, Integer>();
		for (Map<String, Object> a : attendance(student)) {
			if (PRE_JOB_CLASS.equals(text(a.get("classId")))) {
				punches.merge(a.get("day"), 1, Integer::sum);
			}
		}
		return punches.isEmpty() ? "0" : punches.values().stream().anyMatch(n -> n >= 2) ? "1" : "2";
	}

	/** 6035: the task guide: the pre-job class from the check-ins; the stand-in keeps no study time or exams. */
	Object progress(Services.Call call, String vo) throws Exception {
		String preJob = preJobState(student(call));
		return Json.fill(vo, Json.of("progressList", Arrays.asList(Json.of("progressName", "新人学习",
				"progressState", "0"), Json.of("progressName", "岗前班", "progressState", preJob), Json.of("progressName",
				"考试", "progressState", "0"))));
	}

	// ---- the deposit (押金缴费)

	/** 7062: the deposit the student is to pay, in the student's name, or that it is paid. */
	Object deposit(Services.Call call, String vo) throws Exception {
		Users.User student = student(call);
		Map<String, Object> recruit = recruit(student);
		if ("Y".equals(recruit.get("depositPaid"))) {
			return Json.fill(vo, Json.of("depositFlag", "N", "message", "押金已缴纳"));
		}
		return Json.fill(vo, Json.of("depositFlag", "Y", "realName", student.realName, "certiType", recruit.get("certiType"),
				"certiCode", recruit.get("certiCode"), "tel", student.userName, "payMoney", DEPOSIT));
	}

	/** 7054: the banks, each with its card (7) and passbook (6) accounts. */
	Object banks(Services.Call call, String vo) throws Exception {
		Users.User student = student(call);
		List<Object> banks = new ArrayList<Object>();
		for (String[] bank : BANKS) {
			banks.add(Json.of("bankCode", bank[0], "bankDescription", bank[1], "accountTypeVO", Arrays.asList(
					Json.of("accountType", "7", "typeDescription", "银行卡"), Json.of("accountType", "6", "typeDescription", "存折"))));
		}
		return Json.fill(vo, Json.of("bankCode", banks, "accountName", student.realName));
	}

	/** 7063: the payment's SMS code, kept and handed back (no SMS is sent). */
	Object depositCode(Services.Call call, String vo) throws Exception {
		Users.User student = student(call);
		String code = String.valueOf(100000 + server.store.nextId() % 900000);
		keep(student, Json.of("depositCode", code));
		return Json.fill(vo, Json.of("isIgnore", "Y", "ignoreCode", code, "hint", "手机尾号" + student.userName.substring(7)));
	}

	/** 7064: the deposit paid from the account given, with the code of 7063; a refusal says why (succFlag 0). */
	Object payDeposit(Services.Call call, String vo) throws Exception {
		Users.User student = student(call);
		Map<String, Object> recruit = recruit(student);
		String refused = null;
		if ("Y".equals(recruit.get("depositPaid"))) {
			refused = "押金已缴纳";
		} else if (call.str("verifyCode") == null || !call.str("verifyCode").equals(recruit.get("depositCode"))) {
			refused = "验证码错误，请重新获取";
		} else if (Arrays.stream(BANKS).noneMatch(b -> b[0].equals(call.str("bankCode")))) {
			refused = "不支持该银行，请改用其他银行";
		} else if (call.str("bankAccount") == null || !call.str("bankAccount").matches("\\d{4,}")) {
			refused = "银行卡账号格式不正确";
		} else if (!DEPOSIT.equals(call.str("paymentMoney"))) {
			refused = "缴费金额应为" + DEPOSIT + "元";
		}
		if (refused != null) {
			return Json.fill(vo, Json.of("code", "201", "message", refused, "succFlag", "0"));
		}
		server.store.save(DEPOSITS, "depositId", Json.of("studentId", student.id, "bankCode", call.str("bankCode"),
				"bankArea", call.str("bankArea"), "bankAccount", call.str("bankAccount"), "money", DEPOSIT, "payTime", now()));
		keep(student, Json.of("depositPaid", "Y", "depositCode", null));
		return Json.fill(vo, Json.of("succFlag", "1", "message", "缴费成功"));
	}

	// ---- the entry application (入司申请)

	/** The four steps as 7074 gives them: interview passed, deposit paid, information checked, pre-job class done. */
	private Map<String, Object> steps(Users.User student, Map<String, Object> recruit) {
		boolean interviewed = recruit.get("certiCode") != null && !server.store.find(RecruitAnswers.INTERVIEWS, Json.of(
				"certiCode", recruit.get("certiCode"), "interviewResult", "1")).isEmpty();
		return Json.of("interviewFinished", interviewed ? "Y" : "N", "isDepositFinished", "Y".equals(recruit.get(
				"depositPaid")) ? "Y" : "N", "isInformationFinished", "Y".equals(recruit.get("validateFlag")) ? "Y" : "N",
				"trainResult", "1".equals(preJobState(student)) ? "Y" : "N");
	}

	/** 7074: the application's state and the four steps, from the student's records. */
	Object entryTask(Services.Call call, String vo) throws Exception {
		Users.User student = student(call);
		Map<String, Object> recruit = recruit(student);
		String certiCode = text(recruit.get("certiCode"));
		String gender = certiCode == null || certiCode.length() != 18 ? null
				: (certiCode.charAt(16) - '0') % 2 == 1 ? "男" : "女";
		return Json.fill(vo, steps(student, recruit), Json.of("enterApplyStatus", recruit.get("enterApplyStatus") != null
				? recruit.get("enterApplyStatus") : "-1", "stuName", student.realName, "certiCode", certiCode, "gender", gender,
				"applyGradeId", recruit.get("gradeId") != null ? recruit.get("gradeId") : "01", "signatureContractStatus", "0",
				"profileKeyWord", "申请人签名"));
	}

	/** 7076: the signed application, once the four steps are done. */
	Object apply(Services.Call call, String vo) throws Exception {
		Users.User student = student(call);
		Map<String, Object> recruit = recruit(student);
		Map<String, Object> steps = steps(student, recruit);
		if (!"01".equals(text(recruit.getOrDefault("gradeId", "01")))) {
			steps.remove("trainResult"); // the pre-job class is asked of the first grade only
		}
		if (steps.containsValue("N")) {
			throw new Services.Refused("入司条件尚未全部达成");
		}
		if (call.str("signaturePackage") == null || call.str("signaturePackage").isEmpty()) {
			throw new Services.Refused("请先签名");
		}
		if ("0".equals(recruit.get("enterApplyStatus"))) {
			throw new Services.Refused("已提交入司申请");
		}
		keep(student, Json.of("enterApplyStatus", "0", "applyStartTime", now(), "signaturePackage", call.str("signaturePackage")));
		return Json.fill(vo, Json.of("message", "提交成功", "keyWord", "申请人签名"));
	}

	/** 7075: the application's approval: waiting, since it was sent. */
	Object application(Services.Call call, String vo) throws Exception {
		Map<String, Object> recruit = recruit(student(call));
		if (recruit.get("applyStartTime") == null) {
			throw new Services.Refused("尚未提交入司申请");
		}
		return Json.fill(vo, Json.of("applyStartTime", recruit.get("applyStartTime"), "applyStatus", "待审批"));
	}
}
