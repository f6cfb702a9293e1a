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
 * Part of the stand-in backend (see StubServer): the student's codes (login, registration, password, check-in, deposit, info changes,
 * information, study time, joining).
 * A registered student becomes a user (Users: a changed password, name or phone is kept there) with
 * a record of entry steps in the store (RecruitAnswers.RECRUITS, one a student: ID number, grade,
 * referrer, deposit paid, health notice, photos, information submitted, entry application and, once
 * approved outside the app, the agent code and initial password);
 * check-ins go to RecruitAnswers.ATTENDANCE, where the class's teacher sees them, deposit payments
 * to "deposits", the study time to "study" (by student). The referrers (agents by ID number), the
 * marketing service departments, the banks, the health notice's questions and the photos asked
 * are small data sets held here. The
 * stand-in sends no SMS: the codes of registration, password and phone changes are made and kept
 * by phone with the others (AfterSaleAnswers.sendCode) and checked (AfterSaleAnswers.codeSent); the deposit payment's code is handed back to the screen (isIgnore) and checked.
 */
class StudentAnswers {

	private static final String V = "com.talrolix.misp.asp.pub.vo.";
	private static final String MAP = "com.talrolix.misp.pub.vo.httpservice.MapResponseVO";

	/** This part's rows of the service table (see Services.table): codes added, or answered anew. */
	static void table(Services services) {
		StudentAnswers a = new StudentAnswers(services.server);
		services.on("6000", V + "student.StudentLoginResponseVO", a::login);                         // LoginActivity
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
		services.on("7081", V + "entry.information.HealthNoticeResponseVO", a::healthNotice);        // HealthInputActivity
		services.on("7082", V + "entry.information.HealthNoticeSaveResponseVO", a::saveHealthNotice); // HealthInputActivity
		services.on("7084", V + "entry.information.ImageEnterResponseVO", a::photos);                // DataPhotoActivity
		services.on("7085", V + "entry.information.ImageEnterSaveResponseVO", a::savePhotos);        // DataPhotoActivity
		services.on("7089", V + "entry.information.ImageEnterSaveResponseVO", a::submitPhotos);      // DataPhotoActivity
		services.on("7091", V + "entry.information.ImageEnterSaveResponseVO", a::submitInformation); // ExperienceDataUpActivity HealthInputActivity
		services.on("6004", V + "knowledge.DocsDetailResponseVO", a::article);                       // KnowledgeDetailActivity
		services.on("6005", V + "student.StudentStudyResponseVO", a::studyTime);                     // KnowledgeDetailActivity
		services.on("6002", V + "student.StudentStudyResponseVO", a::addStudyTime);                  // KnowledgeDetailActivity
	}

	static final String DEPOSITS = "deposits";
	/** The entry deposit a student pays. */
	private static final String DEPOSIT = "500.00";
	/** The class a student checks in to: the running pre-job class of RecruitAnswers' training classes. */
	private static final String PRE_JOB_CLASS = "4";
	/** The agents who may recommend a student: ID number, the agent's user id, marketing service department. */
	static final String[][] REFERRERS = { { "440304199001011233", "10001", "1000000101" } };
	/** The marketing service departments (营服): code, name, organ id, organ. */
	private static final String[][] DEPTS = { { "1000000101", "总公司第一营销服务部", "8601", "总公司" },
			{ "1000000102", "总公司第二营销服务部", "8601", "总公司" } };
	/** The banks a deposit may be paid from: code, name. */
	private static final String[][] BANKS = { { "102", "中国工商银行" }, { "103", "中国农业银行" }, { "104", "中国银行" },
			{ "105", "中国建设银行" } };
	/** The registration of the users file's students (user id, ID type, ID number, grade, registered), made before the stand-in ran. */
	private static final String[][] REGISTERED = { { "30001", "1", "110101199003071233", "01", "2026-09-01" } };
	/** The health notice's questions (健康告知): item id, question. */
	private static final String[][] HEALTH_ITEMS = { { "1", "您是否患有或曾患有高血压、心脏病、糖尿病、恶性肿瘤等疾病？" },
			{ "2", "您近两年内是否曾因疾病或意外住院治疗或接受手术？" }, { "3", "您目前是否正在服药或接受治疗？" } };
	/**
	 * The photos asked (影像资料): subhead id, subhead, required, then each photo's type id and name
	 * (the ID card's two sides; type 8 as many as the student adds).
	 */
	private static final String[][] PHOTO_SUBHEADS = { { "100", "身份证", "Y", "1", "身份证正面", "2", "身份证反面" },
			{ "101", "学历证书", "Y", "3", "最高学历证书" }, { "105", "其他资料", "N", "8", "其他资料" } };
	/** Where the applicant signs the entry archive (代理人入司档案), which is made from the information submitted. */
	private static final String ARCHIVE_KEYWORD = "申请人签名";
	/** The study time (seconds) that completes the newcomer study (新人学习). */
	private static final int STUDY_SECONDS = 3600;
	/** The study time kept: one record a student (studentId, time in seconds). */
	static final String STUDY = "study";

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

	/** Whether an ID number is the users file's registered student's. */
	static boolean registered(Object certiCode) {
		return Arrays.stream(REGISTERED).anyMatch(r -> r[2].equalsIgnoreCase(String.valueOf(certiCode)));
	}

	/** The student's record of entry steps (before the first step, the registration only, if known). */
	private Map<String, Object> recruit(Users.User student) {
		List<Map<String, Object>> found = server.store.find(RecruitAnswers.RECRUITS, Json.of("studentId", student.id));
		for (String[] r : REGISTERED) {
			if (found.isEmpty() && r[0].equals(String.valueOf(student.id))) {
				return Json.of("certiType", r[1], "certiCode", r[2], "gradeId", r[3], "registDate", r[4]);
			}
		}
		return found.isEmpty() ? Json.of() : found.get(0);
	}

	/** Keeps the given fields in the student's record of entry steps, the first step's with the registration's. */
	Map<String, Object> keep(Users.User student, Map<String, Object> fields) {
		Map<String, Object> recruit = recruit(student);
		if (recruit.get("recruitId") == null) {
			recruit.putAll(fields);
			fields = recruit;
		}
		fields.put("recruitId", recruit.get("recruitId"));
		fields.put("studentId", student.id);
		return server.store.save(RecruitAnswers.RECRUITS, "recruitId", fields);
	}

	private static String now() {
		return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
	}

	private static String text(Object value) {
		return value == null ? null : String.valueOf(value);
	}

	/**
	 * 6000: the student's login; once the entry application is approved (outside the app), the
	 * agent code and initial password that the approval keeps on the student's record.
	 */
	Object login(Services.Call call, String vo) throws Exception {
		Users.User student = server.services().login(Users.STUDENT, call.str("mobile"), call.str("password"));
		Map<String, Object> recruit = recruit(student);
		boolean approved = "1".equals(text(recruit.get("enterApplyStatus")));
		return Json.fill(vo, Json.of("studentId", student.id, "studentToken", student.token(), "agentStatus", approved ? "Y" : "N",
				"agentCode", approved ? recruit.get("agentCode") : null, "passWord", approved ? recruit.get("initialPassword") : null,
				"isFirstLogin", "N", "isReminder", "N"));
	}

	// ---- registration and password

	private Users.User byMobile(String mobile) {
		return mobile == null ? null : server.users.byName(Users.STUDENT, mobile);
	}

	/** A verification code for the phone, kept with the others (no SMS is sent). */
	private Object sendCode(String mobile, String vo) throws Exception {
		AfterSaleAnswers.sendCode(mobile);
		return Json.fill(vo, Json.of("message", "验证码已发送"));
	}

	/** Refused unless the code is one kept for the phone. */
	private void checkCode(String mobile, String verifyCode) throws Services.Refused {
		if (verifyCode == null || verifyCode.isEmpty()) {
			throw new Services.Refused("请输入验证码");
		}
		if (!AfterSaleAnswers.codeSent(mobile, verifyCode)) {
			throw new Services.Refused("验证码错误，请重新输入");
		}
	}

	/** 6001: the registration's SMS code, for a phone not registered yet. */
	Object registrationCode(Services.Call call, String vo) throws Exception {
		if (byMobile(call.str("mobile")) != null) {
			throw new Services.Refused("该手机号已注册，请直接登录");
		}
		return sendCode(call.str("mobile"), vo);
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

	/** 7055: a new student (with the code of 6001), who logs in with the phone and password given; the record keeps ID, grade and referrer. */
	Object register(Services.Call call, String vo) throws Exception {
		referrerOf(call.str("recommendCode"), call.str("serviceCode"));
		if (byMobile(call.str("mobile")) != null) {
			throw new Services.Refused("该手机号已注册，请直接登录");
		}
		if (call.str("certiCode") == null || !server.store.find(RecruitAnswers.RECRUITS, Json.of("certiCode",
				call.str("certiCode"))).isEmpty()) {
			throw new Services.Refused("该证件号码已注册");
		}
		checkCode(call.str("mobile"), call.str("verifyCode"));
		Users.User student = server.users.add(Users.STUDENT, call.str("mobile"), call.str("password"), call.str("stuName"));
		keep(student, Json.of("certiType", call.str("certiType"), "certiCode", call.str("certiCode"), "gradeId",
				call.str("applyGrade"), "recommendCertiCode", call.str("recommendCode"), "deptId", call.str("serviceCode"),
				"registDate", now().substring(0, 10)));
		new RecruitAnswers(server).labelRecruits();
		return Json.fill(vo, Json.of("message", "注册成功"));
	}

	/** 6016: the password's SMS code, for a registered phone. */
	Object passwordCode(Services.Call call, String vo) throws Exception {
		if (byMobile(call.str("mobile")) == null) {
			throw new Services.Refused("该手机号未注册");
		}
		return sendCode(call.str("mobile"), vo);
	}

	/** 6017: the new password, with the code of 6016, which replaces the old one. */
	Object newPassword(Services.Call call, String vo) throws Exception {
		Users.User student = byMobile(call.str("mobile"));
		if (student == null) {
			throw new Services.Refused("该手机号未注册");
		}
		String password = call.str("newPassword");
		checkCode(call.str("mobile"), call.str("verifyCode"));
		if (password == null || password.length() < 6) {
			throw new Services.Refused("请输入至少6位的新密码");
		}
		student.password = password;
		return Json.fill(vo, Json.of("message", "新密码设置成功"));
	}

	// ---- the referrer and the personal information

	/** 7066: the student names the referrer (ID number) or the marketing service department instead. */
	Object saveReferrer(Services.Call call, String vo) throws Exception {
		Users.User student = student(call);
		referrerOf(call.str("recommendCertiCode"), call.str("deptId"));
		keep(student, Json.of("recommendCertiCode", call.str("recommendCertiCode"), "deptId", call.str("deptId"),
				"recommendSeq", server.store.nextId()));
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

	/**
	 * 7065: the referrer, as (canUpdFlag, confirmFlag): none named yet (1, 5), to be named; named,
	 * while the referrer's interview of the student is pending (2, 2); the interview passed (2, 1),
	 * shown and no more changed; the interview failed (1, 3), to be named again.
	 */
	Object referrer(Services.Call call, String vo) throws Exception {
		Map<String, Object> recruit = recruit(student(call));
		Map<String, Object> info = referrerInfo(recruit);
		Map<String, Object> interview = RecruitAnswers.interviewSinceNamed(server.store, recruit);
		Object result = interview == null ? null : interview.get("interviewResult");
		boolean named = info.get("recommendDeptId") != null;
		info.put("canUpdFlag", !named || "2".equals(result) ? "1" : "2");
		info.put("confirmFlag", !named ? "5" : "1".equals(result) ? "1" : "2".equals(result) ? "3" : "2");
		return Json.fill(vo, Json.of("recommendInfos", Collections.singletonList(info)));
	}

	/**
	 * 7056: the interview plan; with no referrer yet the student names one first, then the interview
	 * with the referrer waits, or shows its time and result once the referrer has held it (7070);
	 * the student's ID number is what the interview QR code (面谈二维码) shows the referrer.
	 */
	Object interviewPlan(Services.Call call, String vo) throws Exception {
		Map<String, Object> recruit = recruit(student(call));
		Object referrer = recruit.get("recommendCertiCode");
		if (referrer == null) {
			return Json.fill(vo, Json.of("isAddRecommend", "Y", "canUpdFlag", "Y", "confirmFlag", "N"));
		}
		Map<String, Object> interview = Json.of("interviewId", text(recruit.get("recruitId")), "interviewSeq", "1",
				"interviewerCode", referrer, "preAgentId", referrer, "interviewerName", referrerInfo(recruit).get("recommendName"));
		Map<String, Object> held = RecruitAnswers.interviewSinceNamed(server.store, recruit);
		if (held != null) {
			interview.put("interviewTime", held.get("turnTime"));
			interview.put("interviewResult", held.get("interviewResult"));
			interview.put("interviewOpinion", held.get("interviewOpinion"));
		}
		return Json.fill(vo, Json.of("isAddRecommend", "N", "canUpdFlag", "N", "confirmFlag", "N", "certiCode",
				recruit.get("certiCode"), "interviewInfoVOs", Collections.singletonList(interview)));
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
		return sendCode(call.str("mobile"), vo);
	}

	/** 7139: the new phone, with the code 7140 sent it, which is the student's user name from now on (the student logs in again). */
	Object changeMobile(Services.Call call, String vo) throws Exception {
		Users.User student = newMobile(call);
		checkCode(call.str("mobile"), call.str("verifyCode"));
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

	/**
	 * 6035: the task guide: the newcomer study from the study time kept (6002), the pre-job class
	 * from the check-ins; the exam is the company's web page, which the stand-in serves plain, so
	 * no exam is ever taken.
	 */
	Object progress(Services.Call call, String vo) throws Exception {
		Users.User student = student(call);
		int studied = Records.intOf(study(student).get("time"), 0);
		return Json.fill(vo, Json.of("progressList", Arrays.asList(Json.of("progressName", "新人学习", "progressState",
				studied == 0 ? "0" : studied >= STUDY_SECONDS ? "1" : "2"), Json.of("progressName", "岗前班", "progressState",
				preJobState(student)), Json.of("progressName", "考试", "progressState", "0"))));
	}

	// ---- study time (学习): kept by student, as 6005 and 6002 name only the student

	/** 6004: an article of the study library. */
	Object article(Services.Call call, String vo) throws Exception {
		student(call);
		return new RecruitAnswers(server).docDetail(call, vo);
	}

	/** The student's study record (a new one at first). */
	private Map<String, Object> study(Users.User student) {
		List<Map<String, Object>> found = server.store.find(STUDY, Json.of("studentId", student.id));
		return found.isEmpty() ? server.store.save(STUDY, "studyId", Json.of("studentId", student.id, "time", 0))
				: found.get(0);
	}

	/** 6005: the time the student has studied so far. */
	Object studyTime(Services.Call call, String vo) throws Exception {
		return Json.fill(vo, Json.of("time", study(student(call)).get("time")));
	}

	/** 6002: the time of this visit (seconds), added to the student's. */
	Object addStudyTime(Services.Call call, String vo) throws Exception {
		Map<String, Object> study = study(student(call));
		int time = Records.intOf(call.body.get("time"), 0);
		if (time <= 0) {
			throw new Services.Refused("学习时长有误");
		}
		study = server.store.save(STUDY, "studyId", Json.of("studyId", study.get("studyId"), "time",
				Records.intOf(study.get("time"), 0) + time));
		return Json.fill(vo, Json.of("time", study.get("time")));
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

	/** The four steps as 7074 gives them: interview passed, deposit paid, information submitted, pre-job class done. */
	private Map<String, Object> steps(Users.User student, Map<String, Object> recruit) {
		boolean interviewed = recruit.get("certiCode") != null && !server.store.find(RecruitAnswers.INTERVIEWS, Json.of(
				"certiCode", recruit.get("certiCode"), "interviewResult", "1")).isEmpty();
		return Json.of("interviewFinished", interviewed ? "Y" : "N", "isDepositFinished", "Y".equals(recruit.get(
				"depositPaid")) ? "Y" : "N", "isInformationFinished", "Y".equals(recruit.get("informationSubmitted")) ? "Y" : "N",
				"trainResult", "1".equals(preJobState(student)) ? "Y" : "N");
	}

	/** 7074: the application's state and the four steps, from the student's records. */
	Object entryTask(Services.Call call, String vo) throws Exception {
		Users.User student = student(call);
		Map<String, Object> recruit = recruit(student);
		String certiCode = text(recruit.get("certiCode"));
		String gender = certiCode == null || certiCode.length() != 18 ? null
				: (certiCode.charAt(16) - '0') % 2 == 1 ? "男" : "女";
		Object status = recruit.get("enterApplyStatus") != null ? recruit.get("enterApplyStatus") : "-1";
		// the entry contract is made once the application is approved; the archive to sign, once the information is submitted
		return Json.fill(vo, steps(student, recruit), Json.of("enterApplyStatus", status, "stuName", student.realName,
				"certiCode", certiCode, "gender", gender, "applyGradeId", recruit.get("gradeId") != null ? recruit.get("gradeId")
				: "01", "signatureContractStatus", "1".equals(status) ? "1" : "0", "profileKeyWord",
				"Y".equals(recruit.get("informationSubmitted")) ? ARCHIVE_KEYWORD : null));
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
		return Json.fill(vo, Json.of("message", "提交成功", "keyWord", ARCHIVE_KEYWORD));
	}

	/** 7075: the application's approval as the student's record has it: waiting (0), approved (1) or refused (2, 3) with the reason. */
	Object application(Services.Call call, String vo) throws Exception {
		Map<String, Object> recruit = recruit(student(call));
		if (recruit.get("applyStartTime") == null) {
			throw new Services.Refused("尚未提交入司申请");
		}
		String status = text(recruit.get("enterApplyStatus"));
		return Json.fill(vo, Json.of("applyStartTime", recruit.get("applyStartTime"), "applyStatus", "0".equals(status) ? "待审批"
				: "1".equals(status) ? "审批通过" : "审批不通过", "applyFinishTime", recruit.get("applyFinishTime"),
				"applyFailMessage", recruit.get("applyFailMessage")));
	}

	// ---- the information (资料录入): the basic page and histories (7080, RecruitAnswers), the health
	// notice and the photos, then submitted

	/** 7081: the health notice's questions, with the answers kept (7082). */
	Object healthNotice(Services.Call call, String vo) throws Exception {
		Map<String, Object> answers = Records.mapOf(recruit(student(call)).get("healthNotice"));
		List<Object> items = new ArrayList<Object>();
		for (String[] item : HEALTH_ITEMS) {
			Map<String, Object> answer = Records.mapOf(answers.get(item[0]));
			items.add(Json.of("itemId", item[0], "itemLabel", item[1], "yesNo", answer.get("yesNo"), "remark", answer.get("remark")));
		}
		return Json.fill(vo, Json.of("noticeItems", items));
	}

	/** 7082: the health notice's answers, kept as a draft or, checked (validateFlag Y), each answered and a yes explained. */
	Object saveHealthNotice(Services.Call call, String vo) throws Exception {
		Users.User student = student(call);
		Map<String, Object> answers = new TreeMap<String, Object>();
		for (Object o : Records.listOf(call.body.get("noticeItems"))) {
			Map<String, Object> item = Records.mapOf(o);
			answers.put(text(item.get("itemId")), Json.of("yesNo", item.get("yesNo"), "remark", item.get("remark")));
		}
		boolean checked = "Y".equals(call.str("validateFlag"));
		for (String[] item : HEALTH_ITEMS) {
			Map<String, Object> answer = Records.mapOf(answers.get(item[0]));
			if (checked && !"Y".equals(answer.get("yesNo")) && !"N".equals(answer.get("yesNo"))) {
				throw new Services.Refused("请选择第" + item[0] + "项询问事项");
			}
			if (checked && "Y".equals(answer.get("yesNo")) && (answer.get("remark") == null
					|| text(answer.get("remark")).trim().isEmpty())) {
				throw new Services.Refused("请输入第" + item[0] + "项说明内容");
			}
		}
		keep(student, Json.of("healthNotice", answers, "healthChecked", checked ? "Y" : "N"));
		return Json.fill(vo, Json.of("message", "保存成功"));
	}

	/** The photos kept of a subhead and type. */
	private static List<Map<String, Object>> photosOf(Map<String, Object> recruit, String subheadId, String photoTypeId) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Object o : Records.listOf(recruit.get("photos"))) {
			Map<String, Object> photo = Records.mapOf(o);
			if (subheadId.equals(photo.get("subheadId")) && photoTypeId.equals(photo.get("photoTypeId"))) {
				found.add(photo);
			}
		}
		return found;
	}

	/** 7084: the photos asked, by subhead, each with the file kept (7085, 7089) or a place for it. */
	Object photos(Services.Call call, String vo) throws Exception {
		Map<String, Object> recruit = recruit(student(call));
		List<Object> subheads = new ArrayList<Object>();
		for (String[] s : PHOTO_SUBHEADS) {
			List<Object> files = new ArrayList<Object>();
			for (int i = 3; i < s.length; i += 2) {
				List<Map<String, Object>> kept = photosOf(recruit, s[0], s[i]);
				for (Map<String, Object> photo : kept) {
					files.add(Json.of("photoTypeId", s[i], "photoTypeName", s[i + 1], "fileId", photo.get("fileId")));
				}
				if (kept.isEmpty()) {
					files.add(Json.of("photoTypeId", s[i], "photoTypeName", s[i + 1]));
				}
			}
			subheads.add(Json.of("subheadId", s[0], "subhead", s[1], "isRequired", s[2], "fileIdList", files));
		}
		return Json.fill(vo, Json.of("imgDataList", subheads));
	}

	/** The photos sent (7085, 7089), each a file the student uploaded, kept in place of the ones before. */
	private Users.User keepPhotos(Services.Call call) throws Services.Refused {
		Users.User student = student(call);
		List<Object> photos = new ArrayList<Object>();
		for (Object d : Records.listOf(call.body.get("imgDataList"))) {
			Map<String, Object> data = Records.mapOf(d);
			for (Object f : Records.listOf(data.get("fileIdList"))) {
				Map<String, Object> photo = Records.mapOf(f);
				Store.Upload upload = server.store.upload(text(photo.get("fileId")));
				if (upload == null || !String.valueOf(student.id).equals(upload.params.get("userId"))) {
					throw new Services.Refused("影像文件不存在，请重新上传");
				}
				photos.add(Json.of("subheadId", data.get("subheadId"), "photoTypeId", photo.get("photoTypeId"), "fileId",
						String.valueOf(upload.id)));
			}
		}
		keep(student, Json.of("photos", photos));
		return student;
	}

	/** 7085: the photos, kept as a draft. */
	Object savePhotos(Services.Call call, String vo) throws Exception {
		keepPhotos(call);
		return Json.fill(vo, Json.of("message", "保存成功"));
	}

	/** 7089: the photos kept, and the information submitted. */
	Object submitPhotos(Services.Call call, String vo) throws Exception {
		return submit(keepPhotos(call), vo);
	}

	/** 7091: the information submitted. */
	Object submitInformation(Services.Call call, String vo) throws Exception {
		return submit(student(call), vo);
	}

	/** The information submitted, once the basic page (7080), the health notice (7082) and the photos asked are done. */
	private Object submit(Users.User student, String vo) throws Exception {
		Map<String, Object> recruit = recruit(student);
		if (!"Y".equals(recruit.get("validateFlag"))) {
			throw new Services.Refused("请先完成基本信息录入");
		}
		if (!"Y".equals(recruit.get("healthChecked"))) {
			throw new Services.Refused("请先完成健康告知");
		}
		for (String[] s : PHOTO_SUBHEADS) {
			for (int i = 3; "Y".equals(s[2]) && i < s.length; i += 2) {
				if (photosOf(recruit, s[0], s[i]).isEmpty()) {
					throw new Services.Refused("请上传" + s[i + 1]);
				}
			}
		}
		keep(student, Json.of("informationSubmitted", "Y"));
		return Json.fill(vo, Json.of("message", "提交成功"));
	}
}
