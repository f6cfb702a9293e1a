/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the stand-in backend (see StubServer): the answers of the recruiting, study and
 * management screens. A student's entry steps are kept in the store (collection "recruits", one
 * record a student: the referrer named with 7066, the grade applied for with 7072, the information
 * saved with 7080); the students waiting for an agent's interview are the recruits the agent
 * referred, not interviewed since they named the agent; a customer whose ID number is a recruit's gets the recruit's stage labels (034, 035) before
 * the customer lists (7014, 7015) are answered. The study library (with a topic), the grades, the training classes, the live rooms
 * (with their viewers), the company's scheduled rooms (直播预告, with their page) and replays and
 * the agent's colleagues are small data sets held here. Kept
 * in the store: the training check-ins by class ("attendance", 7120), the classes' places of the
 * day ("classPlaces", 7144), the rooms published ("liveRooms", 7101), the live points each user
 * earned from what viewers and other clients did ("livePoints", by user id; read with 7157), the interviews held
 * ("interviews", 7070/7086) and the interview authorisations ("interviewAuths", 7127/7126). The
 * agent's commission, venus report and awards, quality (品优) and pension figures are made from the
 * agent's book of policies (AfterSaleAnswers.policies).
 */
class RecruitAnswers {

	/** This part's rows of the service table (see Services.table): codes added, or answered anew. */
	static void table(Services services) {
		RecruitAnswers a = new RecruitAnswers(services.server);
		services.on("7100", V + "liveTelectcast.LiveUserLoginResponseVO", a::liveLogin);          // EStudyFragment InternalHomePage
		services.on("7102", V + "liveTelectcast.LiveRoomListResponseVO", a::liveRooms);           // FragmentLiveList
		services.on("7101", V + "liveTelectcast.LiveRoomResponseVO", a::publishRoom);             // PublishLiveActivity
		services.on("7111", MAP, a::roomMembers);                                                 // GetMemberListHelper
		services.on("7103", V + "liveTelectcast.OnDemandListResponseVO", a::liveRecords);         // FragmentRecordList
		services.on("7134", MAP, a::liveRoomPassword);                                            // FragmentLiveList
		services.on("7108", V + "liveTelectcast.LiveRoomResponseVO", a::canLaunchLive);           // FragmentLiveList
		services.on("7157", V + "liveTelectcast.LiveIntegralResponseVO", a::livePoints);          // LiveIntegraDetailedlActivity
		services.on("6081", V + "student.attendance.QueryAttendanceResponseVO", a::checkIns);     // AgentCheckWorkActivity
		services.on("7120", V + "student.attendance.StudentAttendanceResponseVO", a::checkIn);    // AgentCheckWorkActivity
		services.on("7146", V + "student.attendance.InnerAttendanceDetailResponseVO", a::classStudent); // StudentTrainningInfo
		services.on("7144", V + "student.attendance.InnerClassLocationResponseVO", a::locateClass);  // InternalClassesActivity
		services.on("7057", V + "entry.PreInterviewInfoResponseVO", a::interviewsWaiting);        // WaitFaceTalkFragment
		services.on("7058", V + "entry.InterviewCheckResponseVO", a::interviewCheck);             // WaitFaceTalkFragment
		services.on("7059", V + "entry.PastInterviewResponseVO", a::interviewsPast);              // AlreadyFaceTalkFragment
		services.on("7070", MAP, a::interviewResult);                                             // EaddFaceTalkDetailsActivity
		services.on("7086", MAP, a::interviewSigned);                                             // FaceTalkSignatureActivity
		services.on("7069", V + "entry.InterviewDetailsResponseVO", a::interviewDetails);         // EaddFaceTalkDetailsActivity
		services.on("7061", V + "customer.NewIncrInfoResponseVO", a::recruitSteps);               // AddmbInfoFragment
		// the customers' lists (7014 all, 7015 the changes), with the recruits' stages labelled first
		services.on("7014", V + "customer.MyCustomerResponseVO", (call, vo) -> {                   // AbsCustomersActivity
			a.labelRecruits();
			return services.records.customerPage(call, vo);
		});
		services.on("7015", V + "customer.MyCustomerResponseVO", (call, vo) -> {                   // AbsCustomersActivity NewCustomesInputActivity
			a.labelRecruits();
			return services.records.customerSync(call, vo);
		});
		services.on("7126", V + "entry.auth.CanelInterviewAuthResponseVO", a::cancelInterviewAuth); // AuthorizationRecordActivity
		services.on("7127", V + "entry.auth.InterviewAuthResponseVO", a::grantInterviewAuth);     // FaceTalkAuthorizationActivity
		services.on("7133", MAP, a::interviewAuthorised);                                         // FaceTalkAuthorizationActivity
		services.on("6096", V + "agent.AgentSalaryListResponseVO", a::commissionYears);           // CommissionManageActivity
		services.on("5090", V + "agent.CommissionListResponseVO", a::commissionMonths);           // CommissionRecordListActivity
		services.on("6044", V + "agent.AgentVenusResponseVo", a::venus);                          // MyVenusActivity
		services.on("6045", V + "agent.AgentVenusPagesResponseVo", a::venusRecords);              // AwardRecordActivity
		services.on("7041", V + "agent.ExcellentAgentResponseVO", a::qualityWarning);             // ProductOptimalWarningActivity
		services.on("7158", V + "renewal.PensionMoneyResponseVO", a::pension);                    // PensionInquiresActivity
	}

	private static final String V = "com.talrolix.misp.asp.pub.vo.";
	private static final String MAP = "com.talrolix.misp.pub.vo.httpservice.MapResponseVO";

	static final String RECRUITS = "recruits";

	private final StubServer server;

	RecruitAnswers(StubServer server) {
		this.server = server;
	}

	/** The grades a student may apply for (id, name), as registration (RegistRecruitsActivity) offers them. */
	private static final String[][] GRADES = { { "01", "客户专员" }, { "02", "客户经理" }, { "03", "业务主任" },
			{ "04", "高级业务主任" }, { "05", "营业部经理" }, { "06", "业务总监" }, { "07", "高级营业部经理" }, { "08", "高级业务总监" } };

	/** The logged-in user; some screens send the user id as text, which the table does not check. */
	private Users.User user(Services.Call call) throws Services.Refused {
		if (call.user == null && call.str("userId") != null && call.str("userId").matches("\\d+") && call.str("password") != null) {
			Users.User user = server.users.byId(Long.parseLong(call.str("userId")));
			if (user != null && user.accepts(call.str("password"))) {
				return user;
			}
		}
		if (call.user == null) {
			throw new Services.Refused("登录已失效,请重新登录");
		}
		return call.user;
	}

	/** 7060: the grades. */
	Object grades(Services.Call call, String vo) throws Exception {
		List<Object> grades = new ArrayList<Object>();
		for (String[] grade : GRADES) {
			grades.add(Json.of("grade_id", grade[0], "gradeName", grade[1]));
		}
		return Json.fill(vo, Json.of("studentGradeTypeVOs", grades));
	}

	/** 7071: the student's grade now (the first grade until changed with 7072). */
	Object grade(Services.Call call, String vo) throws Exception {
		Map<String, Object> recruit = recruit(user(call));
		String id = recruit == null || recruit.get("gradeId") == null ? GRADES[0][0] : String.valueOf(recruit.get("gradeId"));
		for (String[] grade : GRADES) {
			if (grade[0].equals(id)) {
				return Json.fill(vo, Json.of("gradeId", grade[0], "gradeName", grade[1]));
			}
		}
		throw new Services.Refused("职级不存在");
	}

	/** 7072: the student applies for another grade. */
	Object changeGrade(Services.Call call, String vo) throws Exception {
		Users.User student = user(call);
		for (String[] grade : GRADES) {
			if (grade[0].equals(call.str("gradeId"))) {
				keep(student, Json.of("gradeId", grade[0]));
				return Json.fill(vo, Json.of("gradeId", grade[0], "gradeName", grade[1]));
			}
		}
		throw new Services.Refused("职级不存在");
	}

	/** The student's record of entry steps, or null before the first step. */
	private Map<String, Object> recruit(Users.User student) {
		List<Map<String, Object>> found = server.store.find(RECRUITS, Json.of("studentId", student.id));
		return found.isEmpty() ? null : found.get(0);
	}

	/** Keeps the given fields in the student's record of entry steps (made with the registration's, StudentAnswers.keep). */
	private void keep(Users.User student, Map<String, Object> fields) {
		new StudentAnswers(server).keep(student, fields);
	}

	/** 7080: the student's basic information and histories, kept as a draft or as checked. */
	Object saveInformation(Services.Call call, String vo) throws Exception {
		keep(user(call), Json.of("basicData", call.body.get("basicData"), "validateFlag", call.str("validateFlag")));
		return Json.fill(vo, call.fields(), Json.of("message", "保存成功"));
	}

	/**
	 * 7078: the information pages the student may still fill (1 basic, 2 health, 3 photos), with the
	 * name known: all three until the information is submitted (7089/7091), none after.
	 */
	Object informationEntry(Services.Call call, String vo) throws Exception {
		Users.User student = user(call);
		Map<String, Object> recruit = recruit(student);
		Object basic = recruit == null ? null : recruit.get("basicData");
		boolean submitted = recruit != null && "Y".equals(recruit.get("informationSubmitted"));
		return Json.fill(vo, Json.of("callNumList", submitted ? Collections.emptyList() : Arrays.asList("1", "2", "3"),
				"canModify", submitted ? "N" : "Y", "basicData", basic != null ? basic : Json.of("realName", student.realName)));
	}

	/**
	 * The study library: the agent's news types (type, name) and the documents (id, type, title,
	 * released, topic: "1" for a topic (专题) that holds documents, the topic's id for a document in
	 * one, else empty; text).
	 */
	private static final String[][] NEWS_TYPES = { { "01", "公司新闻" }, { "02", "产品知识" } };
	private static final String[][] DOCS = { { "101", "01", "公司年度工作会议召开", "2026-11-02", "", "公司年度工作会议在总公司召开，总结本年度经营情况并部署明年工作。" },
			{ "102", "01", "客户服务节活动通知", "2026-11-20", "", "客户服务节期间各营销服务部开展客户回访与保单检视活动。" },
			{ "201", "02", "重疾险产品要点", "2026-10-15", "", "重疾险在确诊合同约定的疾病后按保额给付，等待期内出险不予给付。" },
			{ "202", "02", "年金险条款解读", "2026-10-28", "", "年金险按合同约定的时间和金额给付年金，犹豫期内退保可退还全部保费。" },
			{ "203", "02", "专题：健康险系列", "2026-11-05", "1", "健康险系列文章汇总。" },
			{ "2031", "02", "重疾险理赔要点", "2026-11-06", "203", "申请重疾险理赔需提交诊断证明、病历和被保险人身份证明。" },
			{ "2032", "02", "医疗险常见问答", "2026-11-07", "203", "医疗险按实际发生的合理医疗费用在免赔额以上报销。" },
			{ "2501", "25", "新人入司须知", "2026-09-01", "", "新人入司需完成资料录入、岗前培训和资格考试。" },
			{ "2502", "25", "保险基础知识", "2026-09-08", "", "保险合同由投保人、被保险人、受益人和保险人共同构成。" } };
	private static final int PAGE_SIZE = 10;

	private static Map<String, Object> doc(String[] doc) {
		return Json.of("docsId", Long.parseLong(doc[0]), "title", doc[2], "releaseTime", doc[3], "deptName", "总公司",
				"isTopic", "1".equals(doc[4]) ? "1" : "0", "hasPicture", "N");
	}

	/** 6066: the study library's news types. */
	Object newsTypes(Services.Call call, String vo) throws Exception {
		List<Object> types = new ArrayList<Object>();
		for (String[] type : NEWS_TYPES) {
			types.add(Json.of("newsType", type[0], "newsName", type[1]));
		}
		return Json.fill(vo, Json.of("newsTypeList", types));
	}

	/** 7007 (agent) and 7008 (student): a page of the documents of a type, or of a topic's (topicId). */
	Object docs(Services.Call call, String vo) throws Exception {
		user(call);
		String topic = call.str("topicId") == null ? "" : call.str("topicId");
		List<Object> found = new ArrayList<Object>();
		for (String[] doc : DOCS) {
			if (topic.isEmpty() ? doc[1].equals(call.str("docsType")) && doc[4].length() < 2 : topic.equals(doc[4])) {
				found.add(doc(doc));
			}
		}
		return Json.fill(vo, Records.page(call, "docsList", found, PAGE_SIZE));
	}

	/** A document of the study library by its id, or null. */
	private static String[] docOf(Object docsId) {
		for (String[] doc : DOCS) {
			if (doc[0].equals(String.valueOf(docsId))) {
				return doc;
			}
		}
		return null;
	}

	/** The text of a document of the study library (its page shows it), or null. */
	static String docText(Object docsId) {
		String[] doc = docOf(docsId);
		return doc == null ? null : doc[5];
	}

	/** 5055 (agent) and 6004 (student): a document. */
	Object docDetail(Services.Call call, String vo) throws Exception {
		user(call);
		String[] doc = docOf(call.str("docsId"));
		if (doc == null) {
			throw new Services.Refused("文章不存在");
		}
		return Json.fill(vo, Json.of("doc", doc(doc)));
	}

	/** The training classes (id, name, type id, type, teacher's user name, address, deadline, running "1", finished). */
	private static final String[][] CLASSES = {
			{ "4", "2026年第4期新人岗前培训班", "01", "新人岗前培训", "neiqin01", "总公司培训中心301", "2026-12-31", "1", "N" },
			{ "3", "2026年第3期新人岗前培训班", "01", "新人岗前培训", "neiqin01", "总公司培训中心301", "2026-09-30", "0", "Y" } };

	/** The places the classes were located at (7144), by class and day: address, latitude, longitude. */
	static final String CLASS_PLACES = "classPlaces";
	/** How far (metres) from the class's place of the day a check-in may be. */
	private static final double CHECK_IN_RANGE = 1000;

	/** The place a class was located at today, or null. */
	private Map<String, Object> placeToday(String classId) {
		List<Map<String, Object>> found = server.store.find(CLASS_PLACES, Json.of("classId", classId, "day", LocalDate.now().toString()));
		return found.isEmpty() ? null : found.get(0);
	}

	/** 7143: the classes the internal staff member (userName) teaches, at the place last located; located once a day. */
	Object innerClasses(Services.Call call, String vo) throws Exception {
		Users.User teacher = server.users.byName(Users.INTERNAL, call.str("userName"));
		List<Object> classes = new ArrayList<Object>();
		for (String[] c : CLASSES) {
			if (teacher != null && c[4].equals(teacher.userName)) {
				List<Map<String, Object>> places = server.store.find(CLASS_PLACES, Json.of("classId", c[0]));
				classes.add(Json.of("id", Long.parseLong(c[0]), "classId", c[0], "className", c[1], "classTypeId", c[2],
						"classTypeName", c[3], "headTeacher", teacher.realName, "studentType", "1", "classAddress",
						places.isEmpty() ? c[5] : places.get(places.size() - 1).get("classAddress"), "deadline", c[6],
						"isUnderway", c[7], "isFinish", c[8], "isDisplay", "1".equals(c[7]) && placeToday(c[0]) == null ? "Y" : "N"));
			}
		}
		return Json.fill(vo, Json.of("innerAttendanceClassVOList", classes));
	}

	/** A coordinate sent, or null when none or not a number. */
	private static Double coordinate(Object value) {
		try {
			return value == null ? null : Double.valueOf(String.valueOf(value));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** 7144: a running class's place of the day (address and position), kept for the day's check-ins (7120). */
	Object locateClass(Services.Call call, String vo) throws Exception {
		if (runningClass(call.str("classId")) == null) {
			throw new Services.Refused("班级不在进行中，不能进行考勤定位");
		}
		if (placeToday(call.str("classId")) != null) {
			throw new Services.Refused("该班级当天已经进行过考勤定位");
		}
		if (coordinate(call.str("latitude")) == null || coordinate(call.str("longitude")) == null) {
			throw new Services.Refused("定位失败，请重新定位");
		}
		server.store.save(CLASS_PLACES, "id", Json.of("classId", call.str("classId"), "day", LocalDate.now().toString(),
				"classAddress", call.str("classAddress"), "latitude", call.str("latitude"), "longitude", call.str("longitude")));
		return Json.fill(vo, Json.of("message", "考勤定位成功"));
	}

	// ---- live (直播): the rooms and replays of the company's live service, held here, and the rooms
	// published (collection "liveRooms", 7101); the live SDK stand-in (stubs/java/com/tencent/ilivesdk)
	// takes the account and signature handed out by 7100

	private static final String LIVE_ROOMS = "liveRooms";
	private static final String LIVE_POINTS = "livePoints";
	/** The live rooms: number, title, host's (internal staff's) account, password ("" none), likes. */
	private static final String[][] ROOMS = { { "10001", "新人岗前培训直播", "neiqin01", "", "30" },
			{ "10002", "产品说明会（内部）", "neiqin01", "123", "8" } };
	/** The viewers in the rooms: room, identity and user name of the users file. */
	private static final String[][] VIEWERS = { { "10001", Users.AGENT, "0000000000000" },
			{ "10001", Users.STUDENT, "13800000000" }, { "10002", Users.AGENT, "0000000000000" } };
	/**
	 * The company's scheduled rooms (直播预告; 发起直播 sends no start time, so only the company
	 * schedules): trailer id, room number, title, host's (internal staff's) account, start time,
	 * summary. Listed (7102) as a trailer until the start time, live from then.
	 */
	private static final String[][] TRAILERS = { { "501", "10003", "2028年开门红启动大会", "neiqin01", "2028-01-06 19:30:00",
			"总公司开门红启动大会，发布新年度产品与营销方案。" } };
	/** The replays: video id, name, recorded by, viewers. */
	private static final String[][] REPLAYS = { { "90001", "2026年第3期岗前培训第一课", "李四", "48" },
			{ "90002", "重疾险产品培训", "李四", "36" } };

	/** The live service's signature of an account (what the live SDK checks at sign-in). */
	static String liveSig(String account) {
		return Users.hash("live:" + account).substring(0, 32);
	}

	/** 7100: the live sign-in of an agent (the one logged in) or of internal staff (by user name). */
	Object liveLogin(Services.Call call, String vo) throws Exception {
		Map<String, Object> person = Records.mapOf(call.body.get("livePersonnel"));
		String account = person.get("loginAccount") == null ? "" : String.valueOf(person.get("loginAccount"));
		Users.User user;
		if ("02".equals(person.get("userType"))) {
			// the internal login keeps no password on the device (LoginActivity saves it empty): a
			// password sent is checked, none taken as the logged-in staff's
			user = server.users.byName(Users.INTERNAL, account);
			String pwd = person.get("pwd") == null ? "" : String.valueOf(person.get("pwd"));
			if (user == null || !pwd.isEmpty() && !user.accepts(pwd)) {
				throw new Services.Refused("内勤账号或密码错误");
			}
		} else {
			user = user(call);
			if (!user.userName.equals(account)) {
				throw new Services.Refused("直播账号与登录用户不符");
			}
		}
		return Json.fill(vo, Json.of("livePersonnel", Json.of("userType", person.get("userType"), "sdkAppId",
				person.get("sdkAppId"), "loginAccount", account, "userAccount", account, "userSig", liveSig(account),
				"token", user.token(), "userName", user.realName)));
	}

	/** A user as a room's member (account, name). */
	private static Map<String, Object> member(Users.User user) {
		return Json.of("userAccount", user.userName, "userName", user.realName);
	}

	/**
	 * The rooms, those held here, the company's scheduled ones (with trailer id and start time) and
	 * those published: number, title, host, password, likes, members (the host first).
	 */
	private List<Map<String, Object>> rooms() {
		List<Map<String, Object>> rooms = new ArrayList<Map<String, Object>>();
		for (String[] r : ROOMS) {
			Users.User host = server.users.byName(Users.INTERNAL, r[2]);
			List<Object> members = new ArrayList<Object>(Collections.singletonList(member(host)));
			for (String[] v : VIEWERS) {
				Users.User viewer = server.users.byName(v[1], v[2]);
				if (v[0].equals(r[0]) && viewer != null) {
					members.add(member(viewer));
				}
			}
			rooms.add(Json.of("roomnum", r[0], "groupid", "live" + r[0], "liveTitle", r[1], "userAccount", r[2], "userName",
					host.realName, "liveRoomPassWord", r[3], "thumbup", r[4], "isShare", "N", "members", members));
		}
		for (String[] t : TRAILERS) {
			Users.User host = server.users.byName(Users.INTERNAL, t[3]);
			rooms.add(Json.of("roomnum", t[1], "groupid", "live" + t[1], "liveTitle", t[2], "userAccount", t[3], "userName",
					host.realName, "liveRoomPassWord", "", "thumbup", "0", "isShare", "Y", "members",
					new ArrayList<Object>(Collections.singletonList(member(host))), "trailerId", Long.parseLong(t[0]),
					"liveStartTime", t[4], "summary", t[5]));
		}
		rooms.addAll(server.store.all(LIVE_ROOMS));
		return rooms;
	}

	private Map<String, Object> room(Object roomnum) throws Services.Refused {
		for (Map<String, Object> room : rooms()) {
			if (room.get("roomnum").equals(String.valueOf(roomnum))) {
				return room;
			}
		}
		throw new Services.Refused("直播间不存在");
	}

	/** 7102: the rooms, each live ("01") or, while its start time is still ahead, a trailer ("02", with its id and start). */
	Object liveRooms(Services.Call call, String vo) throws Exception {
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> r : rooms()) {
			Object start = r.get("liveStartTime");
			boolean ahead = start != null && String.valueOf(start).compareTo(Records.now()) > 0;
			rows.add(Json.of("trailerId", r.get("trailerId"), "liveStartTime", start, "roomnum", r.get("roomnum"), "groupid",
					r.get("groupid"), "liveTitle", r.get("liveTitle"),
					"userAccount", r.get("userAccount"), "userName", r.get("userName"), "enablePassWord",
					"".equals(r.get("liveRoomPassWord")) ? "N" : "Y", "memsize", String.valueOf(Records.listOf(r.get("members"))
							.size()), "thumbup", r.get("thumbup"), "roomType", ahead ? "02" : "01", "roomState", ahead ? "0" : "1", "isShare",
					r.get("isShare")));
		}
		return Json.fill(vo, Json.of("liveRecordList", rows));
	}

	/** 7101: internal staff publish a room (title and audience required), kept live with its host as the first member. */
	Object publishRoom(Services.Call call, String vo) throws Exception {
		Map<String, Object> person = Records.mapOf(call.body.get("livePersonnel"));
		Map<String, Object> record = Records.mapOf(call.body.get("liveRecordVO"));
		Users.User host = "02".equals(person.get("userType")) ? server.users.byName(Users.INTERNAL,
				String.valueOf(person.get("loginAccount"))) : null;
		if (host == null) {
			throw new Services.Refused("您没有发起直播的权限");
		}
		if (record.get("liveTitle") == null || String.valueOf(record.get("liveTitle")).trim().isEmpty()) {
			throw new Services.Refused("请输入课程名称");
		}
		if (Records.listOf(record.get("organList")).isEmpty()) {
			throw new Services.Refused("请选择直播对象");
		}
		int number = 0;
		for (Map<String, Object> room : rooms()) {
			number = Math.max(number, Integer.parseInt(String.valueOf(room.get("roomnum"))));
		}
		String roomnum = String.valueOf(number + 1);
		server.store.save(LIVE_ROOMS, "id", Json.of("roomnum", roomnum, "groupid", "live" + roomnum, "liveTitle",
				record.get("liveTitle"), "userAccount", host.userName, "userName", host.realName, "liveRoomPassWord",
				record.get("liveRoomPassWord") == null ? "" : record.get("liveRoomPassWord"), "thumbup", "0", "isShare",
				"Y".equals(record.get("isShare")) ? "Y" : "N", "coverImgPath", record.get("coverImgPath"), "organList",
				record.get("organList"), "members", new ArrayList<Object>(Collections.singletonList(member(host)))));
		return Json.fill(vo, Json.of("roomnum", roomnum, "groupid", "live" + roomnum));
	}

	/** 7111: a page (from index, size rows) of a room's members. */
	Object roomMembers(Services.Call call, String vo) throws Exception {
		List<Object> members = Records.listOf(room(call.str("roomnum")).get("members"));
		int from = Math.min(members.size(), Math.max(0, Records.intOf(call.body.get("index"), 0)));
		int size = Math.max(1, Records.intOf(call.body.get("size"), 30));
		return Json.fill(vo, Json.of("upMicrophoneUserList", new ArrayList<Object>(members.subList(from, Math.min(members.size(),
				from + size)))));
	}

	/** 7103: a page (index from 1, size rows) of the replays. */
	Object liveRecords(Services.Call call, String vo) throws Exception {
		int index = Math.max(1, Records.intOf(call.body.get("index"), 1));
		int size = Math.max(1, Records.intOf(call.body.get("size"), 30));
		List<Object> replays = new ArrayList<Object>();
		for (int i = (index - 1) * size; i < REPLAYS.length && i < index * size; i++) {
			String[] r = REPLAYS[i];
			replays.add(Json.of("videoId", r[0], "uid", r[0], "videoName", r[1], "recorderName", r[2], "memsize", Integer.parseInt(r[3]),
					"playurl", Collections.singletonList(Services.KIT_URL + "live/" + r[0] + ".mp4")));
		}
		return Json.fill(vo, Json.of("videoRecordList", replays, "index", index));
	}

	/** 7108: whether the user may start a live broadcast: internal staff (the teachers) may, agents not. */
	Object canLaunchLive(Services.Call call, String vo) throws Exception {
		Map<String, Object> person = Records.mapOf(call.body.get("livePersonnel"));
		boolean staff = "02".equals(person.get("userType"))
				&& server.users.byName(Users.INTERNAL, String.valueOf(person.get("loginAccount"))) != null;
		return Json.fill(vo, Json.of("canLaunchLive", staff ? "Y" : "N", "message", staff ? "" : "您没有发起直播的权限"));
	}

	/** 7157: the live points kept for the user (internal staff by userName, else the one logged in), with their sum. */
	Object livePoints(Services.Call call, String vo) throws Exception {
		Users.User user = "02".equals(call.str("userType")) ? server.users.byName(Users.INTERNAL, call.str("userName")) : user(call);
		if (user == null) {
			throw new Services.Refused("登录已失效,请重新登录");
		}
		List<Object> rows = new ArrayList<Object>();
		long sum = 0;
		for (Map<String, Object> p : server.store.find(LIVE_POINTS, Json.of("userId", user.id))) {
			rows.add(Json.of("action", p.get("action"), "giftName", p.get("giftName"), "worthIntegral", p.get("worthIntegral"),
					"operationTime", p.get("operationTime")));
			sum += Records.intOf(p.get("worthIntegral"), 0);
		}
		return Json.fill(vo, Json.of("liveIntegralVOList", rows, "availableIntegral", sum));
	}

	/**
	 * The 直播预告 page (/map/servlet/liveTrailerServlet?trailerId=) of a company's scheduled room:
	 * title, start, host and summary, with the hidden share fields that LivePredictActivity reads
	 * (type, sharePicUrl, title, shareurl, summary); null for an unknown trailer.
	 */
	byte[] trailerPage(Map<String, String> query) {
		for (Map<String, Object> r : rooms()) {
			if (r.get("trailerId") != null && String.valueOf(r.get("trailerId")).equals(query.get("trailerId"))) {
				String title = String.valueOf(r.get("liveTitle"));
				String summary = String.valueOf(r.get("summary"));
				StringBuilder body = new StringBuilder("<p>开播时间：" + r.get("liveStartTime") + "</p><p>主播："
						+ Uploads.escape(String.valueOf(r.get("userName"))) + "</p><p>" + Uploads.escape(summary) + "</p>");
				String[][] share = { { "type", "liveTrailer" }, { "sharePicUrl", Services.KIT_URL + "livePicture/" + r.get("trailerId") + ".png" },
						{ "title", title }, { "shareurl", Services.KIT_URL + "map/servlet/liveTrailerServlet?trailerId=" + r.get("trailerId") },
						{ "summary", summary } };
				for (String[] field : share) {
					body.append("<input type=\"hidden\" name=\"" + field[0] + "\" value=\"" + Uploads.escape(field[1]).replace("\"", "&quot;")
							+ "\">");
				}
				return Uploads.page("直播预告：" + title, body.toString());
			}
		}
		return null;
	}

	/** 7134: a room's password checked before joining. */
	Object liveRoomPassword(Services.Call call, String vo) throws Exception {
		Map<String, Object> asked = Records.mapOf(call.body.get("liveRecordVO"));
		Map<String, Object> room = room(asked.get("roomnum"));
		if (!room.get("liveRoomPassWord").equals(asked.get("liveRoomPassWord"))) {
			throw new Services.Refused("直播密码不正确");
		}
		return Json.fill(vo, Json.of("roomnum", room.get("roomnum")));
	}

	// ---- training attendance (考勤): check-ins kept by class (collection "attendance")

	static final String ATTENDANCE = "attendance";

	/** A running class by id, or null. */
	private static String[] runningClass(String id) {
		for (String[] c : CLASSES) {
			if (c[0].equals(id) && "1".equals(c[7])) {
				return c;
			}
		}
		return null;
	}

	/** 7120: the agent checks in to a running class (the class's code scanned) at a place. */
	Object checkIn(Services.Call call, String vo) throws Exception {
		Users.User agent = user(call);
		if (runningClass(call.str("classId")) == null) {
			throw new Services.Refused("未找到该培训班，请扫描正在进行的培训班的考勤二维码");
		}
		Map<String, Object> place = placeToday(call.str("classId"));
		if (place != null && !(metres(place, call) <= CHECK_IN_RANGE)) {
			throw new Services.Refused("您不在培训班考勤定位的范围内，不能签到");
		}
		LocalDateTime now = LocalDateTime.now().withNano(0);
		boolean first = server.store.find(ATTENDANCE, Json.of("classId", call.str("classId"), "certiCode", agent.userName,
				"day", now.toLocalDate().toString())).isEmpty();
		server.store.save(ATTENDANCE, "attendanceId", Json.of("classId", call.str("classId"), "certiCode", agent.userName,
				"studentType", "2", "userId", agent.id, "agentCode", agent.userName, "name", agent.realName, "day",
				now.toLocalDate().toString(), "time", now.toString().replace('T', ' '), "longitude", call.str("longitude"),
				"latitude", call.str("latitude")));
		return Json.fill(vo, Json.of("message", first ? "签到成功" : "签退成功"));
	}

	/** How far (metres) the position sent lies from a place (NaN when none sent). */
	private static double metres(Map<String, Object> place, Services.Call call) {
		Double lat = coordinate(call.str("latitude"));
		Double lon = coordinate(call.str("longitude"));
		if (lat == null || lon == null) {
			return Double.NaN;
		}
		double dLat = Math.toRadians(lat - coordinate(place.get("latitude")));
		double dLon = Math.toRadians(lon - coordinate(place.get("longitude")));
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
				* Math.cos(Math.toRadians(coordinate(place.get("latitude")))) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	/** 6081: the agent's check-ins, one row a day with its times. */
	Object checkIns(Services.Call call, String vo) throws Exception {
		Users.User agent = user(call);
		Map<String, List<Object>> days = new TreeMap<String, List<Object>>();
		for (Map<String, Object> a : server.store.find(ATTENDANCE, Json.of("userId", agent.id))) {
			days.computeIfAbsent(String.valueOf(a.get("day")), d -> new ArrayList<Object>()).add(a.get("time"));
		}
		List<Object> rows = new ArrayList<Object>();
		for (List<Object> times : days.values()) {
			rows.add(Json.of("attendanceTime", times));
		}
		return Json.fill(vo, Json.of("attendanceList", rows));
	}

	/** 7145: a page of the people who checked in to a class, each once. */
	Object classStudents(Services.Call call, String vo) throws Exception {
		boolean known = false;
		for (String[] c : CLASSES) {
			known |= c[0].equals(call.str("classId"));
		}
		if (!known) {
			throw new Services.Refused("班级不存在");
		}
		Map<String, Object> people = new LinkedHashMap<String, Object>();
		for (Map<String, Object> a : server.store.find(ATTENDANCE, Json.of("classId", call.str("classId")))) {
			people.putIfAbsent(String.valueOf(a.get("certiCode")), Json.of("classId", a.get("classId"), "certiCode",
					a.get("certiCode"), "studentType", a.get("studentType")));
		}
		return Json.fill(vo, Records.page(call, "innerFirstAttendanceVOList", new ArrayList<Object>(people.values())));
	}

	/** The agent's phone, as the agent's record (5002) gives it. */
	private Object agentPhone(Users.User agent) throws Exception {
		Services.Call record = new Services.Call("5002", null, Json.of());
		record.user = agent;
		return Records.mapOf(Json.map(server.services().answer(record)).get("agentVO")).get("phone");
	}

	/** 7146: one person's check-in times in a class, with the name, ID number and phone (an agent's also the code). */
	Object classStudent(Services.Call call, String vo) throws Exception {
		List<Map<String, Object>> found = server.store.find(ATTENDANCE, Json.of("classId", call.str("classId"), "certiCode",
				call.str("certiCode")));
		if (found.isEmpty() || call.str("certiCode") == null) {
			throw new Services.Refused("未找到该学员的考勤记录");
		}
		List<Object> times = new ArrayList<Object>();
		for (Map<String, Object> a : found) {
			times.add(a.get("time"));
		}
		Map<String, Object> first = found.get(0);
		Users.User person = first.get("userId") == null ? null : server.users.byId(((Number) first.get("userId")).longValue());
		boolean agent = person != null && Users.AGENT.equals(person.identity);
		return Json.fill(vo, Json.of("attendanceTime", times, "agentCode", first.get("agentCode"), "certiCode",
				agent ? certiCodeOf(person) : first.get("certiCode"), "studentName", first.get("name"), "tel", agent
						? agentPhone(person) : person != null ? person.userName : first.get("tel")));
	}

	// ---- interviews (面谈管理): the students waiting for the agent's interview are the recruits
	// (collection "recruits", kept by StudentAnswers) whose referrer is the agent and who have had no
	// interview yet; the interviews held are kept (collection "interviews": agentId, recruitId,
	// certiCode, interviewResult 1 passed 2 not, interviewOpinion, turnTime), where the student's
	// entry steps (StudentAnswers 7056, 7074) read them

	static final String INTERVIEWS = "interviews";

	/** The agent's ID number (from the agents who may recommend a student, StudentAnswers.REFERRERS), or null. */
	private static String certiCodeOf(Users.User agent) {
		for (String[] a : StudentAnswers.REFERRERS) {
			if (a[1].equals(String.valueOf(agent.id))) {
				return a[0];
			}
		}
		return null;
	}

	private static String gradeName(String id) {
		for (String[] grade : GRADES) {
			if (grade[0].equals(id)) {
				return grade[1];
			}
		}
		return null;
	}

	/** A recruit as the interview screens show it: name, mobile, ID number, grade applied for, referrer. */
	private Map<String, Object> student(Map<String, Object> recruit, Users.User agent) {
		Users.User student = server.users.byId(((Number) recruit.get("studentId")).longValue());
		String grade = recruit.get("gradeId") == null ? GRADES[0][0] : String.valueOf(recruit.get("gradeId"));
		return Json.of("preAgentName", student.realName, "cellPhone", student.userName, "certiCode", recruit.get("certiCode"),
				"applyGrade", grade, "applyGradeName", gradeName(grade), "recommendName", agent.realName, "bundlingFlag", "N");
	}

	/**
	 * The recruit's last interview held since the referrer was named (7066 keeps the store's id at
	 * the naming, "recommendSeq"; the store's ids run in the order its records are made), or null.
	 */
	static Map<String, Object> interviewSinceNamed(Store store, Map<String, Object> recruit) {
		if (recruit.get("certiCode") == null) {
			return null;
		}
		long named = Records.intOf(recruit.get("recommendSeq"), 0);
		Map<String, Object> last = null;
		for (Map<String, Object> held : store.find(INTERVIEWS, Json.of("certiCode", recruit.get("certiCode")))) {
			last = ((Number) held.get("id")).longValue() > named ? held : last;
		}
		return last;
	}

	/** The recruits whose referrer is the agent, registered with an ID number and not interviewed since it was named. */
	private List<Map<String, Object>> waiting(Users.User agent) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		String certiCode = certiCodeOf(agent);
		for (Map<String, Object> r : server.store.all(RECRUITS)) {
			if (certiCode != null && certiCode.equalsIgnoreCase(String.valueOf(r.get("recommendCertiCode")))
					&& r.get("certiCode") != null && interviewSinceNamed(server.store, r) == null) {
				found.add(r);
			}
		}
		return found;
	}

	/** 7057: the students still waiting for the agent's interview. */
	Object interviewsWaiting(Services.Call call, String vo) throws Exception {
		Users.User agent = user(call);
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> r : waiting(agent)) {
			rows.add(student(r, agent));
		}
		return Json.fill(vo, Records.page(call, "preInterviewInfos", rows));
	}

	/** 7058: a student's code scanned: the interview to hold, when the student waits for this agent (the referrer signs a guarantee first). */
	Object interviewCheck(Services.Call call, String vo) throws Exception {
		Users.User agent = user(call);
		for (Map<String, Object> r : waiting(agent)) {
			if (String.valueOf(r.get("certiCode")).equalsIgnoreCase(call.str("certiCode"))) {
				Map<String, Object> detail = student(r, agent);
				detail.put("recommendId", String.valueOf(agent.id));
				return Json.fill(vo, Json.of("resultFlag", "1", "interviewId", String.valueOf(r.get("recruitId")), "agentName",
						agent.realName, "date", LocalDate.now().toString(), "keyWord", detail.get("preAgentName"),
						"interviewDetail", detail));
			}
		}
		return Json.fill(vo, Json.of("resultFlag", "0", "resultInfo", "该学员没有待您面谈的记录"));
	}

	/** The interview's result (1 passed, 2 not) and opinion kept, with the fields given (the guarantee signed). */
	private void hold(Users.User agent, Map<String, Object> info, Map<String, Object> more) throws Services.Refused {
		for (Map<String, Object> r : waiting(agent)) {
			if (String.valueOf(r.get("recruitId")).equals(String.valueOf(info.get("interviewId")))) {
				if (!"1".equals(info.get("interviewResult")) && !"2".equals(info.get("interviewResult"))) {
					throw new Services.Refused("请选择面谈结果");
				}
				more.putAll(Json.of("agentId", agent.id, "recruitId", r.get("recruitId"), "certiCode", r.get("certiCode"),
						"interviewResult", info.get("interviewResult"), "interviewOpinion", info.get("interviewOpinion"),
						"turnTime", Records.now()));
				server.store.save(INTERVIEWS, "id", more);
				return;
			}
		}
		throw new Services.Refused("面谈记录不存在");
	}

	/** 7070: the interview's result and opinion, kept. */
	Object interviewResult(Services.Call call, String vo) throws Exception {
		hold(user(call), Records.mapOf(call.body.get("interviewInfo")), Json.of());
		return Json.fill(vo, Json.of("message", "面谈结果提交成功"));
	}

	/** 7086: the referrer's signed guarantee (担保书) with the interview's result, kept; unsigned, refused (succFlag 0). */
	Object interviewSigned(Services.Call call, String vo) throws Exception {
		Users.User agent = user(call);
		if (call.str("signaturePackage") == null || call.str("signaturePackage").isEmpty()) {
			return Json.fill(vo, Json.of("succFlag", "0", "message", "请进行签名确认！"));
		}
		hold(agent, Records.mapOf(call.body.get("interviewInfo")), Json.of("signaturePackage", call.str("signaturePackage")));
		return Json.fill(vo, Json.of("succFlag", "1", "message", "面谈成功"));
	}

	/** The recruit of an ID number, or null. */
	private Map<String, Object> recruitOf(Object certiCode) {
		List<Map<String, Object>> found = server.store.find(RECRUITS, Json.of("certiCode", certiCode));
		return certiCode == null || found.isEmpty() ? null : found.get(0);
	}

	/** 7059: the interviews the agent has held, newest first. */
	Object interviewsPast(Services.Call call, String vo) throws Exception {
		Users.User agent = user(call);
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> i : server.store.find(INTERVIEWS, Json.of("agentId", agent.id))) {
			Map<String, Object> recruit = recruitOf(i.get("certiCode"));
			if (recruit != null) {
				Map<String, Object> row = student(recruit, agent);
				row.putAll(Json.of("turnTime", i.get("turnTime"), "interviewResult", i.get("interviewResult"), "authorizerName",
						agent.realName));
				rows.add(0, row);
			}
		}
		return Json.fill(vo, Records.page(call, "pastInterviewInfoVOs", rows));
	}

	/**
	 * The recruit's stages (labels.txt) on the customers: 034 (增员中) for one whose ID number is a
	 * registered student's, 035 (已入职) as well once that student's entry is approved (7075); a change
	 * is a new data version that the customer lists (7014, 7015) hand out.
	 */
	void labelRecruits() {
		for (Map<String, Object> customer : new ArrayList<Map<String, Object>>(server.store.all(Records.CUSTOMERS))) {
			Map<String, Object> recruit = recruitOf(customer.get("certiCode"));
			if (recruit == null && !StudentAnswers.registered(customer.get("certiCode"))) {
				continue;
			}
			List<Object> labels = new ArrayList<Object>(Records.listOf(customer.get("labels")));
			List<String> stages = recruit != null && "1".equals(String.valueOf(recruit.get("enterApplyStatus")))
					? Arrays.asList("034", "035") : Arrays.asList("034");
			if (!labels.containsAll(stages)) {
				stages.stream().filter(stage -> !labels.contains(stage)).forEach(labels::add);
				List<Object> history = new ArrayList<Object>(Records.listOf(customer.get("labelHistory")));
				history.add(Json.of("time", Records.now(), "labels", new ArrayList<Object>(labels)));
				server.store.save(Records.CUSTOMERS, "customerId", Json.of("customerId", customer.get("customerId"), "labels",
						labels, "labelHistory", history, "dataVersion", String.valueOf(Records.intOf(customer.get("dataVersion"), 0) + 1)));
			}
		}
	}

	/** 7061: a customer (增员对象) and, when registered as a student, the entry steps of the recruit's record. */
	Object recruitSteps(Services.Call call, String vo) throws Exception {
		user(call);
		Map<String, Object> customer = server.store.get(Records.CUSTOMERS, "customerId", call.str("customerId"));
		if (customer == null) {
			throw new Services.Refused("客户不存在");
		}
		Map<String, Object> recruit = recruitOf(customer.get("certiCode"));
		Map<String, Object> reply = Json.of("customerName", customer.get("realName"), "gender", customer.get("gender"));
		if (recruit != null) {
			String grade = recruit.get("gradeId") == null ? GRADES[0][0] : String.valueOf(recruit.get("gradeId"));
			List<Map<String, Object>> held = server.store.find(INTERVIEWS, Json.of("certiCode", recruit.get("certiCode")));
			Object result = held.isEmpty() ? null : held.get(held.size() - 1).get("interviewResult");
			boolean trained = !server.store.find(ATTENDANCE, Json.of("userId", recruit.get("studentId"))).isEmpty();
			reply.put("newIncrInfoVO", Json.of("certiCode", recruit.get("certiCode"), "registTime", recruit.get("registDate"),
					"applyRank", gradeName(grade), "proValue", "未参加", "train", trained ? "已参加" : "未参加",
					"depositPayment", "Y".equals(recruit.get("depositPaid")) ? "已缴纳" : "未缴纳", "interviewResult",
					"1".equals(result) ? "通过" : "2".equals(result) ? "淘汰" : "未面谈", "dataInput",
					"Y".equals(recruit.get("validateFlag")) ? "已完成" : "未完成", "jobApplication",
					recruit.get("enterApplyStatus") != null ? "已提交" : "未提交"));
		}
		return Json.fill(vo, reply);
	}

	/** 7069: an interview the agent held (by the student's ID number): the student and the interview's record. */
	Object interviewDetails(Services.Call call, String vo) throws Exception {
		Users.User agent = user(call);
		Map<String, Object> recruit = recruitOf(call.str("certiCode"));
		List<Map<String, Object>> held = server.store.find(INTERVIEWS, Json.of("agentId", agent.id, "certiCode", call.str("certiCode")));
		if (recruit == null || held.isEmpty()) {
			throw new Services.Refused("面谈记录不存在");
		}
		List<Object> records = new ArrayList<Object>();
		for (Map<String, Object> i : held) {
			records.add(Json.of("interviewId", String.valueOf(recruit.get("recruitId")), "interviewSeq", String.valueOf(records.size() + 1),
					"interviewerName", agent.realName, "interviewTime", i.get("turnTime"), "interviewResult", i.get("interviewResult"),
					"interviewOpinion", i.get("interviewOpinion")));
		}
		Map<String, Object> detail = student(recruit, agent);
		detail.put("interviewInfoVoList", records);
		return Json.fill(vo, detail);
	}

	// ---- interview authorisation (面谈授权): an agent lets a colleague hold the agent's interviews
	// from a date on (collection "interviewAuths"; one in force at a time)

	static final String AUTHS = "interviewAuths";
	/** The agents of the agent's branch the stand-in knows besides the users file: code, name. */
	private static final String[][] COLLEAGUES = { { "8600777", "王五" }, { "8600888", "钱进" } };

	private String colleague(String code) {
		for (String[] c : COLLEAGUES) {
			if (c[0].equals(code)) {
				return c[1];
			}
		}
		Users.User agent = code == null ? null : server.users.byName(Users.AGENT, code);
		return agent == null ? null : agent.realName;
	}

	/** 7125: the agent's grants, newest first, and that the agent may grant. */
	Object interviewAuths(Services.Call call, String vo) throws Exception {
		Users.User agent = user(call);
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> a : server.store.find(AUTHS, Json.of("agentId", agent.id))) {
			rows.add(0, Json.of("startTime", a.get("startTime"), "endTime", a.get("endTime") == null ? "" : a.get("endTime"),
					"authorizerName", agent.realName, "authorizedName", a.get("authorizedName"), "isDisplayCancelBtn",
					a.get("endTime") == null ? "Y" : "N"));
		}
		Map<String, Object> reply = Records.page(call, "interviewAuthList", rows);
		reply.put("pageNo", Math.max(1, Records.intOf(call.body.get("page"), 1)));
		reply.putAll(Json.of("isAuth", "Y", "isDisplayAuthBtn", "Y"));
		return Json.fill(vo, reply);
	}

	/** 7133: the colleague to authorise, asked to confirm by name. */
	Object interviewAuthorised(Services.Call call, String vo) throws Exception {
		Users.User agent = user(call);
		String name = colleague(call.str("authorizedCode"));
		if (name == null) {
			throw new Services.Refused("被授权人不存在，请核对工号");
		}
		if (agent.userName.equals(call.str("authorizedCode"))) {
			throw new Services.Refused("不能授权给自己");
		}
		return Json.fill(vo, Json.of("message", "确定授权给" + name + "吗？"));
	}

	/** 7127: the grant, kept; refused while another is in force. */
	Object grantInterviewAuth(Services.Call call, String vo) throws Exception {
		Users.User agent = user(call);
		String name = colleague(call.str("authorizedCode"));
		if (name == null || agent.userName.equals(call.str("authorizedCode"))) {
			return Json.fill(vo, Json.of("isSuccess", "N", "returnMsg", "被授权人不存在，请核对工号"));
		}
		for (Map<String, Object> a : server.store.find(AUTHS, Json.of("agentId", agent.id))) {
			if (a.get("endTime") == null) {
				return Json.fill(vo, Json.of("isSuccess", "N", "returnMsg", "已有生效中的授权，请先取消"));
			}
		}
		server.store.save(AUTHS, "authId", Json.of("agentId", agent.id, "authorizedCode", call.str("authorizedCode"),
				"authorizedName", name, "startTime", call.str("authorizeDate")));
		return Json.fill(vo, Json.of("isSuccess", "Y", "returnMsg", "授权成功"));
	}

	/** 7126: the grant in force ends today; one that has not begun yet ends at its start. */
	Object cancelInterviewAuth(Services.Call call, String vo) throws Exception {
		Users.User agent = user(call);
		for (Map<String, Object> a : server.store.find(AUTHS, Json.of("agentId", agent.id))) {
			if (a.get("endTime") == null) {
				String today = LocalDate.now().toString();
				String start = String.valueOf(a.get("startTime"));
				a.put("endTime", start.compareTo(today) > 0 ? start : today);
				return Json.fill(vo, Json.of("message", "取消授权成功"));
			}
		}
		throw new Services.Refused("没有生效中的授权");
	}

	// ---- commission (佣金), venus awards, quality (品优) and pension: figures made from the agent's
	// book of policies (AfterSaleAnswers.policies): a premium paid brings the agent commission in its
	// month, at the first-year rate in the policy's first year, else at the renewal rate

	private static final double FIRST_YEAR_RATE = 0.30;
	private static final double RENEWAL_RATE = 0.05;

	private static String money(double amount) {
		return String.format("%.2f", amount);
	}

	/** The commission of each month (yyyy-MM) in which the agent's book paid a premium, in month order. */
	private static TreeMap<String, Double> commissions(Services.Call call) throws Services.Refused {
		TreeMap<String, Double> months = new TreeMap<String, Double>();
		for (Map<String, Object> p : AfterSaleAnswers.policies(call)) {
			LocalDate start = LocalDate.parse(String.valueOf(p.get("startDate")));
			double prem = Double.parseDouble(String.valueOf(p.get("premSum")));
			for (LocalDate paid = start; !paid.isAfter(LocalDate.now()); paid = paid.plusYears(1)) {
				months.merge(paid.toString().substring(0, 7), prem * (paid.equals(start) ? FIRST_YEAR_RATE : RENEWAL_RATE), Double::sum);
			}
		}
		return months;
	}

	/** Income tax withheld from a month's commission: 20% of what exceeds 800. */
	private static double tax(double commission) {
		return Math.max(0, commission - 800) * 0.20;
	}

	/** 5095: the agent's commission by month (the last twelve), and the latest month's before and after tax. */
	Object performance(Services.Call call, String vo) throws Exception {
		user(call);
		List<Object> months = new ArrayList<Object>();
		double latest = 0;
		for (Map.Entry<String, Double> m : commissions(call).tailMap(LocalDate.now().minusMonths(11).toString()
				.substring(0, 7)).entrySet()) {
			months.add(Json.of("month", m.getKey(), "monthCommissionOnline", 0.0, "monthCommissionOffline", m.getValue(),
					"totalCommission", m.getValue()));
			latest = m.getValue();
		}
		return Json.fill(vo, Json.of("abl", months, "salaryPayable", money(latest), "salaryActual", money(latest - tax(latest))));
	}

	/** 6096: the commission paid out by year, newest first. */
	Object commissionYears(Services.Call call, String vo) throws Exception {
		user(call);
		TreeMap<String, Double> years = new TreeMap<String, Double>(Collections.reverseOrder());
		for (Map.Entry<String, Double> m : commissions(call).entrySet()) {
			years.merge(m.getKey().substring(0, 4), m.getValue() - tax(m.getValue()), Double::sum);
		}
		List<Object> rows = new ArrayList<Object>();
		for (Map.Entry<String, Double> y : years.entrySet()) {
			rows.add(Json.of("year", y.getKey(), "salary", money(y.getValue())));
		}
		return Json.fill(vo, Json.of("salaryList", rows));
	}

	/** 5090: a year's monthly commission records (before and after tax, paid on the 10th of the next month). */
	Object commissionMonths(Services.Call call, String vo) throws Exception {
		user(call);
		String year = call.str("year");
		List<Object> rows = new ArrayList<Object>();
		for (Map.Entry<String, Double> m : commissions(call).entrySet()) {
			if (m.getKey().startsWith(year + "-")) {
				double t = tax(m.getValue());
				rows.add(Json.of("year", year, "moth", m.getKey().substring(5), "planSal", money(m.getValue()), "actualSal",
						money(m.getValue() - t), "tax", money(t), "salaryDate", LocalDate.parse(m.getKey() + "-10")
								.plusMonths(1).toString(), "salaryAcc", "6222****0001"));
			}
		}
		if (rows.isEmpty() && (year == null || !year.matches("\\d{4}"))) {
			throw new Services.Refused("请选择年份");
		}
		return Json.fill(vo, Json.of("commissionList", rows));
	}

	/** The venus standard a month: first-year commission (FYC) and long-term policies (new business). */
	private static final double VENUS_FYC = 3000;
	private static final int VENUS_POLICIES = 3;

	/** The venus grades (会员等级): the months in a row reached that each asks. */
	private static final String[][] VENUS_GRADES = { { "3", "一星金星" }, { "6", "二星金星" }, { "12", "三星金星" } };

	/** A month's (yyyy-MM) new business of the book: its first-year commission (FYC) and policies. */
	private static double[] newBusiness(List<Map<String, Object>> policies, String month) {
		double[] business = new double[2];
		for (Map<String, Object> p : policies) {
			if (String.valueOf(p.get("startDate")).startsWith(month)) {
				business[0] += Double.parseDouble(String.valueOf(p.get("premSum"))) * FIRST_YEAR_RATE;
				business[1]++;
			}
		}
		return business;
	}

	private static boolean reached(double[] business) {
		return business[0] >= VENUS_FYC && business[1] >= VENUS_POLICIES;
	}

	/** The month (yyyy-MM) that lies back from this one. */
	private static String monthBack(int months) {
		return LocalDate.now().withDayOfMonth(1).minusMonths(months).toString().substring(0, 7);
	}

	/**
	 * 6044: the agent's venus (金星) report from the book's new business: this month's FYC and
	 * policies against the standard, the last twelve months (to this one) reached or not, the months
	 * in a row reached before this one and the grade they give.
	 */
	Object venus(Services.Call call, String vo) throws Exception {
		user(call);
		List<Map<String, Object>> policies = AfterSaleAnswers.policies(call);
		List<Object> months = new ArrayList<Object>();
		for (int i = 11; i >= 0; i--) {
			boolean reached = reached(newBusiness(policies, monthBack(i)));
			months.add(Json.of("month", monthBack(i).replace("-", ""), "isFinishFlag", reached ? "Y" : "N", "bonus",
					reached ? "1000" : "0"));
		}
		int continuous = 0;
		while (continuous < 12 && reached(newBusiness(policies, monthBack(continuous + 1)))) {
			continuous++;
		}
		String grade = "";
		int next = 0;
		for (String[] g : VENUS_GRADES) {
			if (continuous >= Integer.parseInt(g[0])) {
				grade = g[1];
			} else if (next == 0) {
				next = Integer.parseInt(g[0]) - continuous;
			}
		}
		double[] now = newBusiness(policies, monthBack(0));
		// the screen takes a gap of "0.00" (both gaps) as met
		return Json.fill(vo, Json.of("agentVenusInfoList", months, "venusGrade", grade, "standardFYC", money(VENUS_FYC),
				"standardNum", String.valueOf(VENUS_POLICIES), "nowFYC", money(now[0]), "gapFYC", money(Math.max(0,
						VENUS_FYC - now[0])), "nowLongInsuranceNum", String.valueOf((int) now[1]), "gapLongInsuranceNum",
				money(Math.max(0, VENUS_POLICIES - now[1])), "continuousVenus", String.valueOf(continuous),
				"nextVenusMonthNo", String.valueOf(next), "nowIsFinish", reached(now) ? "Y" : "N"));
	}

	/** 6045: a page of the venus (金星) months of the last year, each judged on the book's new business of the month. */
	Object venusRecords(Services.Call call, String vo) throws Exception {
		user(call);
		List<Map<String, Object>> policies = AfterSaleAnswers.policies(call);
		List<Object> rows = new ArrayList<Object>();
		for (int i = 1; i <= 12; i++) {
			boolean reached = reached(newBusiness(policies, monthBack(i)));
			rows.add(Json.of("yearAndMonth", monthBack(i), "venusType", reached ? "金星" : "无", "isFinish", reached ? "Y" : "N",
					"bonus", reached ? "1000" : "0"));
		}
		return Json.fill(vo, Records.page(call, "agentVenusPagesList", rows));
	}

	/** 7041: the quality (品优) factors of the last twelve months: the book's persistency, long-term policies and premium. */
	Object qualityWarning(Services.Call call, String vo) throws Exception {
		user(call);
		int due = 0;
		int paid = 0;
		int longTerm = 0;
		double premium = 0;
		for (Map<String, Object> p : AfterSaleAnswers.policies(call)) {
			due++;
			if (Boolean.TRUE.equals(p.get("paid"))) {
				paid++;
				premium += Double.parseDouble(String.valueOf(p.get("premSum")));
			}
			if (!String.valueOf(p.get("productName")).contains("附加")) {
				longTerm++;
			}
		}
		String[][] factors = { { "个人继续率", due == 0 ? "0%" : Math.round(100.0 * paid / due) + "%", "85%",
				due > 0 && 100 * paid >= 85 * due ? "Y" : "N" }, { "长险件数", String.valueOf(longTerm), "3", longTerm >= 3 ? "Y" : "N" },
				{ "年度实收保费", money(premium), "10000.00", premium >= 10000 ? "Y" : "N" } };
		List<Object> values = new ArrayList<Object>();
		boolean all = true;
		for (String[] f : factors) {
			values.add(Json.of("title", f[0], "actualValue", f[1], "standardValue", f[2], "factorSuccess", f[3]));
			all &= "Y".equals(f[3]);
		}
		LocalDate month = LocalDate.now();
		return Json.fill(vo, Json.of("pointerValues", values, "optimalStandard", all ? "已达成" : "未达成", "countInterval",
				month.minusMonths(11).toString().substring(0, 7) + "至" + month.toString().substring(0, 7)));
	}

	/** The first-year commission a year must reach to count for the pension, and the share then put in. */
	private static final double PENSION_FYC = 1200;

	/** 7158: the pension plan's years: each year's first-year commission of the book and whether it reached the standard. */
	Object pension(Services.Call call, String vo) throws Exception {
		user(call);
		TreeMap<String, Double> years = new TreeMap<String, Double>();
		for (Map<String, Object> p : AfterSaleAnswers.policies(call)) {
			years.merge(String.valueOf(p.get("startDate")).substring(0, 4), Double.parseDouble(String.valueOf(p.get("premSum")))
					* FIRST_YEAR_RATE, Double::sum);
		}
		List<Object> rows = new ArrayList<Object>();
		int reached = 0;
		for (Map.Entry<String, Double> y : years.entrySet()) {
			boolean ok = y.getValue() >= PENSION_FYC;
			reached += ok ? 1 : 0;
			rows.add(Json.of("year", y.getKey(), "agentFYC", money(y.getValue()), "conRate", ok ? "8%" : "0%", "arriveFlag",
					ok ? "1" : "0"));
		}
		return Json.fill(vo, Json.of("pensionMoneyInfoList", rows, "countDate", LocalDate.now().getYear() - 1 + "-12-31",
				"pensionType", "营销员养老金计划", "reminder", "达标年度" + reached + "个，每个达标年度按首年佣金的8%计入养老金"));
	}
}
