/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in backend (see StubServer): the answers of the recruiting, study and
 * management screens. A student's entry steps are kept in the store (collection "recruits", one
 * record a student: the referrer named with 7066, the grade applied for with 7072, the information
 * saved with 7080); the study library, the grades and the training classes are small data sets held
 * here; the agent's performance, venus report and coupons are made from what the stand-in records
 * of the agent's business, which is none.
 */
class RecruitAnswers {

	/** This part's rows of the service table (see Services.table): codes added, or answered anew. */
	static void table(Services services) {
	}

	static final String RECRUITS = "recruits";

	private final StubServer server;

	RecruitAnswers(StubServer server) {
		this.server = server;
	}

	/** The grades a student may apply for (id, name). */
	private static final String[][] GRADES = { { "01", "业务员" }, { "02", "业务主任" }, { "03", "业务经理" } };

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

	/** 7067: the student's registration as the company keeps it, with the referrer named. */
	Object profile(Services.Call call, String vo) throws Exception {
		Users.User student = user(call);
		Map<String, Object> recruit = recruit(student);
		return Json.fill(vo, Json.of("preAgentInfoVOs", Collections.singletonList(Json.of("preAgentName", student.realName,
				"cellPhone", student.userName, "recommendCode", recruit == null ? null : recruit.get("recommendCertiCode")))));
	}

	/** The student's record of entry steps, or null before the first step. */
	private Map<String, Object> recruit(Users.User student) {
		List<Map<String, Object>> found = server.store.find(RECRUITS, Json.of("studentId", student.id));
		return found.isEmpty() ? null : found.get(0);
	}

	/** 7066: the student names the referrer (the referrer's ID number and marketing service). */
	Object saveReferrer(Services.Call call, String vo) throws Exception {
		keep(user(call), Json.of("recommendCertiCode", call.str("recommendCertiCode"), "deptId", call.str("deptId")));
		return Json.fill(vo, call.fields());
	}

	/** Keeps the given fields in the student's record of entry steps. */
	private void keep(Users.User student, Map<String, Object> fields) {
		Map<String, Object> recruit = recruit(student);
		fields.put("recruitId", recruit == null ? null : recruit.get("recruitId"));
		fields.put("studentId", student.id);
		server.store.save(RECRUITS, "recruitId", fields);
	}

	/** 7080: the student's basic information and histories, kept as a draft or as checked. */
	Object saveInformation(Services.Call call, String vo) throws Exception {
		keep(user(call), Json.of("basicData", call.body.get("basicData"), "validateFlag", call.str("validateFlag")));
		return Json.fill(vo, call.fields(), Json.of("message", "保存成功"));
	}

	/** 7056: the interview plan; with no referrer yet the student names one first, then the interview with the referrer waits. */
	Object interviewPlan(Services.Call call, String vo) throws Exception {
		Map<String, Object> recruit = recruit(user(call));
		if (recruit == null || recruit.get("recommendCertiCode") == null) {
			return Json.fill(vo, Json.of("isAddRecommend", "Y", "canUpdFlag", "Y", "confirmFlag", "N"));
		}
		Map<String, Object> interview = Json.of("interviewId", String.valueOf(recruit.get("recruitId")), "interviewSeq", "1",
				"interviewerCode", recruit.get("recommendCertiCode"), "preAgentId", recruit.get("recommendCertiCode"));
		return Json.fill(vo, Json.of("isAddRecommend", "N", "canUpdFlag", "N", "confirmFlag", "N",
				"interviewInfoVOs", Collections.singletonList(interview)));
	}

	/** 7062: the deposit the student is to pay (the company's entry deposit), in the student's name. */
	Object deposit(Services.Call call, String vo) throws Exception {
		Users.User student = user(call);
		return Json.fill(vo, Json.of("depositFlag", "Y", "realName", student.realName, "tel", student.userName,
				"payMoney", "500.00"));
	}

	/** 7074: the entry application's state: not applied yet, with the steps the student has done. */
	Object entryTask(Services.Call call, String vo) throws Exception {
		Users.User student = user(call);
		return Json.fill(vo, Json.of("enterApplyStatus", "-1", "stuName", student.realName, "signatureContractStatus", "0",
				"interviewFinished", "N", "isDepositFinished", "N", "isInformationFinished", "N", "trainResult", "N"));
	}

	/** 7078: the information pages the student may fill (1 basic, 2 health, 3 photos), with the name known. */
	Object informationEntry(Services.Call call, String vo) throws Exception {
		Users.User student = user(call);
		Map<String, Object> recruit = recruit(student);
		Object basic = recruit == null ? null : recruit.get("basicData");
		return Json.fill(vo, Json.of("callNumList", Arrays.asList("1", "2", "3"), "canModify", "Y",
				"basicData", basic != null ? basic : Json.of("realName", student.realName)));
	}

	/** 7125: the agent's interview authorisations (none recorded), and that the agent may authorise. */
	Object interviewAuths(Services.Call call, String vo) throws Exception {
		user(call);
		return Json.fill(vo, Json.of("isAuth", "Y", "isDisplayAuthBtn", "1", "interviewAuthList", new ArrayList<Object>()));
	}

	/** The study library: the agent's news types (type, name) and the documents (id, type, title, released). */
	private static final String[][] NEWS_TYPES = { { "01", "公司新闻" }, { "02", "产品知识" } };
	private static final String[][] DOCS = { { "101", "01", "公司年度工作会议召开", "2026-11-02" },
			{ "102", "01", "客户服务节活动通知", "2026-11-20" }, { "201", "02", "重疾险产品要点", "2026-10-15" },
			{ "202", "02", "年金险条款解读", "2026-10-28" }, { "2501", "25", "新人入司须知", "2026-09-01" },
			{ "2502", "25", "保险基础知识", "2026-09-08" } };
	private static final int PAGE_SIZE = 10;

	private static Map<String, Object> doc(String[] doc) {
		return Json.of("docsId", Long.parseLong(doc[0]), "title", doc[2], "releaseTime", doc[3], "deptName", "总公司",
				"isTopic", "0", "hasPicture", "N");
	}

	/** 6066: the study library's news types. */
	Object newsTypes(Services.Call call, String vo) throws Exception {
		List<Object> types = new ArrayList<Object>();
		for (String[] type : NEWS_TYPES) {
			types.add(Json.of("newsType", type[0], "newsName", type[1]));
		}
		return Json.fill(vo, Json.of("newsTypeList", types));
	}

	/** 7007 (agent) and 7008 (student): a page of the documents of a type. */
	Object docs(Services.Call call, String vo) throws Exception {
		user(call);
		List<Object> found = new ArrayList<Object>();
		for (String[] doc : DOCS) {
			if (doc[1].equals(call.str("docsType"))) {
				found.add(doc(doc));
			}
		}
		return Json.fill(vo, Records.page(call, "docsList", found, PAGE_SIZE));
	}

	/** 5055 (agent) and 6004 (student): a document. */
	Object docDetail(Services.Call call, String vo) throws Exception {
		user(call);
		for (String[] doc : DOCS) {
			if (doc[0].equals(call.str("docsId"))) {
				return Json.fill(vo, Json.of("doc", doc(doc)));
			}
		}
		throw new Services.Refused("文章不存在");
	}

	/** The training classes (id, name, type id, type, teacher's user name, address, deadline, running "1", finished). */
	private static final String[][] CLASSES = {
			{ "4", "2026年第4期新人岗前培训班", "01", "新人岗前培训", "neiqin01", "总公司培训中心301", "2026-12-31", "1", "N" },
			{ "3", "2026年第3期新人岗前培训班", "01", "新人岗前培训", "neiqin01", "总公司培训中心301", "2026-09-30", "0", "Y" } };

	/** 7143: the classes the internal staff member (userName) teaches. */
	Object innerClasses(Services.Call call, String vo) throws Exception {
		Users.User teacher = server.users.byName(Users.INTERNAL, call.str("userName"));
		List<Object> classes = new ArrayList<Object>();
		for (String[] c : CLASSES) {
			if (teacher != null && c[4].equals(teacher.userName)) {
				classes.add(Json.of("id", Long.parseLong(c[0]), "classId", c[0], "className", c[1], "classTypeId", c[2],
						"classTypeName", c[3], "headTeacher", teacher.realName, "studentType", "1", "classAddress", c[5],
						"deadline", c[6], "isUnderway", c[7], "isFinish", c[8], "isDisplay", "1".equals(c[7]) ? "Y" : "N"));
			}
		}
		return Json.fill(vo, Json.of("innerAttendanceClassVOList", classes));
	}

	/** 7145: a page of a class's students' first attendance; the stand-in enrols no student in a class by ID number. */
	Object classStudents(Services.Call call, String vo) throws Exception {
		for (String[] c : CLASSES) {
			if (c[0].equals(call.str("classId"))) {
				return Json.fill(vo, Json.of("innerFirstAttendanceVOList", new ArrayList<Object>(), "pageNo", 1, "totalCount", 0));
			}
		}
		throw new Services.Refused("班级不存在");
	}

	/** 5017: the agent's coupons by kind (01 to send, 02 coupons, 03 discounts): the stand-in hands out none. */
	Object coupons(Services.Call call, String vo) throws Exception {
		user(call);
		List<Object> groups = new ArrayList<Object>();
		for (String type : new String[] { "01", "02", "03" }) {
			groups.add(Json.of("couponType", type, "couponGroup", new ArrayList<Object>()));
		}
		return Json.fill(vo, Json.of("couponGroups", groups));
	}

	/** 5095: the agent's monthly performance: the stand-in records no commissions, so none and nothing paid. */
	Object performance(Services.Call call, String vo) throws Exception {
		user(call);
		return Json.fill(vo, Json.of("abl", new ArrayList<Object>(), "salaryPayable", "0.00", "salaryActual", "0.00"));
	}

	/** 6044: the agent's venus (金星) report: no business recorded, so no month reached and the whole standard is the gap. */
	Object venus(Services.Call call, String vo) throws Exception {
		user(call);
		return Json.fill(vo, Json.of("agentVenusInfoList", new ArrayList<Object>(), "venusGrade", "", "standardFYC", "3000.00",
				"standardNum", "3", "nowFYC", "0.00", "gapFYC", "3000.00", "nowLongInsuranceNum", "0",
				"gapLongInsuranceNum", "3", "continuousVenus", "0", "nextVenusMonthNo", "0", "nowIsFinish", "N"));
	}
}
