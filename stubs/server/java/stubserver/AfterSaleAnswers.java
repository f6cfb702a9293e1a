/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in backend (see StubServer): the after-sale codes (policy query, renewal,
 * preservation, recursion, problem items, electronic policies). They answer from a small book of
 * policies that the stand-in holds for each agent (BOOK below), numbered after the agent's id.
 */
public class AfterSaleAnswers {

	/** This part's rows of the service table (see Services.table): codes added, or answered anew. */
	static void table(Services services) {
	}

	/**
	 * The book: product, holder, holder's ID card, holder's mobile, insured, yearly premium, years in
	 * force, days from today to this year's premium due date (past: paid), bank, the departed agent a
	 * recursion policy (递归单) came from ("-": the agent's own), its recursion state (1 pending, 2
	 * timed out, 3 done), the insured's relation to the holder (5 self, 2 child). Dates count from
	 * today, so the renewal lists always hold paid and pending ones.
	 */
	private static final String[][] BOOK = {
			{ "合众康乐终身重大疾病保险", "李明", "110105198003152018", "13811110001", "李明", "3600.00", "6", "-40", "中国工商银行", "-", "", "5" },
			{ "合众福满堂年金保险", "王芳", "110105197511203024", "13811110002", "赵小雨", "12000.00", "5", "20", "中国建设银行", "-", "", "2" },
			{ "合众附加意外伤害保险", "陈刚", "310104198807081236", "13811110003", "陈刚", "520.00", "3", "45", "中国农业银行", "周离职", "1", "5" },
			{ "合众康乐终身重大疾病保险", "王芳", "110105197511203024", "13811110002", "王芳", "4800.00", "8", "-100", "中国建设银行", "周离职", "3", "5" } };

	/** The agent's policies of the book, as maps of the fields the after-sale screens read. */
	static List<Map<String, Object>> policies(Services.Call call) throws Services.Refused {
		if (call.user == null) {
			throw new Services.Refused("登录已失效,请重新登录");
		}
		LocalDate today = LocalDate.now();
		List<Map<String, Object>> policies = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < BOOK.length; i++) {
			String[] b = BOOK[i];
			LocalDate due = today.plusDays(Long.parseLong(b[7]));
			LocalDate start = due.minusYears(Long.parseLong(b[6]));
			boolean paid = !due.isAfter(today);
			String number = call.user.id + String.format("%03d", i + 1);
			policies.add(Json.of("policyId", "9" + number, "policyCode", "88" + number, "sendCode", "66" + number,
					"productName", b[0], "realName", b[1], "certiCode", b[2], "holderMobile", b[3], "insuredName", b[4],
					"premSum", b[5], "startDate", start.toString(), "dueTime", due.toString(), "paid", paid, "feeStatus",
					paid ? "已缴费" : "待缴费", "state", "1", "bankName", b[8], "bankAccount", "6222****" + (1000 + i),
					"oldAgentName", b[9], "transferState", b[10], "departDate", today.minusDays(10 * (i + 1)).toString(), "relation", b[11]));
		}
		return policies;
	}

	private static boolean given(String condition) {
		return condition != null && !condition.trim().isEmpty();
	}

	/** 7006: the agent's policies that meet the query's conditions (codes exactly, names and product in part, start dates in range). */
	static Object policyQuery(Services.Call call, String vo) throws Exception {
		List<Object> found = new ArrayList<Object>();
		for (Map<String, Object> p : policies(call)) {
			if (given(call.str("sendCode")) && !call.str("sendCode").trim().equals(p.get("sendCode"))
					|| given(call.str("policyCode")) && !call.str("policyCode").trim().equals(p.get("policyCode"))
					|| given(call.str("holderName")) && !String.valueOf(p.get("realName")).contains(call.str("holderName").trim())
					|| given(call.str("insuredName")) && !String.valueOf(p.get("insuredName")).contains(call.str("insuredName").trim())
					|| given(call.str("productName")) && !String.valueOf(p.get("productName")).contains(call.str("productName").trim())
					|| given(call.str("insureStartDateStr")) && String.valueOf(p.get("startDate")).compareTo(call.str("insureStartDateStr").trim()) < 0
					|| given(call.str("insureEndDateStr")) && String.valueOf(p.get("startDate")).compareTo(call.str("insureEndDateStr").trim()) > 0) {
				continue;
			}
			found.add(Json.of("policyId", p.get("policyId"), "policyCode", p.get("policyCode"), "sendCode", p.get("sendCode"),
					"productName", p.get("productName"), "realName", p.get("realName"), "premSum", p.get("premSum"), "dueTime",
					p.get("dueTime"), "feeStatus", p.get("feeStatus"), "state", p.get("state")));
		}
		return Json.fill(vo, Records.page(call, "insuranceList", found));
	}

	/** 6053: whether the agent may apply for preservation: an agent known to the core has a phone there (5002 gives it). */
	static Object canPreserve(Services.Call call, String vo) throws Exception {
		return Json.fill(vo, Json.of("canPs", call.user != null));
	}

	/** 6043 (pending, 待缴费) and 7137 (paid, 已缴费): this year's renewal premiums of the agent's policies. */
	private static Object renewals(Services.Call call, String vo, boolean paid) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> p : policies(call)) {
			if (paid == (Boolean) p.get("paid")) {
				list.add(Json.of("holderName", p.get("realName"), "holderCeller", p.get("holderMobile"), "dueTime", p.get("dueTime"),
						"actualPrem", p.get("premSum"), "productName", p.get("productName"), "policyCode", p.get("policyCode"),
						"bankName", p.get("bankName"), "bankAccount", p.get("bankAccount"), "alreadyContacted", "未联系",
						"validFlag", "有效"));
			}
		}
		Map<String, Object> reply = Records.page(call, "renewalInfoVo", list);
		reply.put("policyDate", LocalDate.now().withDayOfYear(1).toString());
		return Json.fill(vo, reply);
	}

	static Object pendingRenewals(Services.Call call, String vo) throws Exception {
		return renewals(call, vo, false);
	}

	static Object paidRenewals(Services.Call call, String vo) throws Exception {
		return renewals(call, vo, true);
	}

	/** 7118 (by status: 0 all, 1 pending, 3 done) and 7119 (by departed agent and holder): the policies handed over from departed agents. */
	static Object recursions(Services.Call call, String vo) throws Exception {
		List<Object> list = new ArrayList<Object>();
		String status = call.str("status");
		for (Map<String, Object> p : policies(call)) {
			if ("-".equals(p.get("oldAgentName")) || given(status) && !"0".equals(status) && !status.equals(p.get("transferState"))
					|| given(call.str("oldAgentName")) && !String.valueOf(p.get("oldAgentName")).contains(call.str("oldAgentName"))
					|| given(call.str("applicantName")) && !String.valueOf(p.get("realName")).contains(call.str("applicantName"))) {
				continue;
			}
			list.add(Json.of("departDate", p.get("departDate"), "holderName", p.get("realName"), "agentNane", p.get("oldAgentName"),
					"holderMobile", p.get("holderMobile"), "productName", p.get("productName"), "policyCode", p.get("policyCode"),
					"state", p.get("transferState"), "wxUrl", Services.KIT_URL + "wx/" + p.get("policyCode")));
		}
		return Json.fill(vo, Records.page(call, "transferPolicyVOList", list));
	}

	/**
	 * 6038: the 13-month persistency (继续率) of a month (yearMonth): the policies of the book a year in
	 * force by then are receivable, those whose second-year premium is paid are received.
	 */
	static Object persistency(Services.Call call, String vo) throws Exception {
		String yearMonth = call.str("yearMonth");
		if (!given(yearMonth)) {
			throw new Services.Refused("请选择月份");
		}
		LocalDate monthEnd = LocalDate.parse(yearMonth + "-01").plusMonths(1).minusDays(1);
		int receivable = 0, received = 0;
		double receivablePrem = 0, receivedPrem = 0;
		for (Map<String, Object> p : policies(call)) {
			LocalDate secondDue = LocalDate.parse(String.valueOf(p.get("startDate"))).plusYears(1);
			if (!secondDue.isAfter(monthEnd)) {
				double prem = Double.parseDouble(String.valueOf(p.get("premSum")));
				receivable++;
				receivablePrem += prem;
				if (!secondDue.isAfter(LocalDate.now())) {
					received++;
					receivedPrem += prem;
				}
			}
		}
		List<Object> rows = new ArrayList<Object>();
		rows.add(Json.of("yearMonth", yearMonth, "receivablePremium", String.format("%.2f", receivablePrem), "receivableCaseCount",
				String.valueOf(receivable), "finalCasePremium", String.format("%.2f", receivedPrem), "finalCaseCount",
				String.valueOf(received), "persistencyRate", receivable == 0 ? "0%" : String.format("%.2f%%", 100 * receivedPrem / receivablePrem)));
		return Json.fill(vo, Json.of("rateResponseVoList", rows));
	}

	/**
	 * The preservation problem items (保全问题件) the book raises: a change (book row, item) whose fee
	 * could not be collected from the holder's account, with the reason and the amount. An item
	 * stays open until it is answered (7096).
	 */
	private static final String[][] PS_PROBLEMS = { { "1", "追加保费", "账户余额不足", "2000.00" } };
	static final String PS_REPLIES = "psProblemReplies";

	/** The open preservation problem items of the agent, with the fields of the list and the detail. */
	private static List<Map<String, Object>> psProblems(Services.Call call) throws Services.Refused {
		List<Map<String, Object>> policies = policies(call);
		LocalDate today = LocalDate.now();
		List<Map<String, Object>> open = new ArrayList<Map<String, Object>>();
		for (String[] problem : PS_PROBLEMS) {
			Map<String, Object> p = policies.get(Integer.parseInt(problem[0]));
			String noticeCode = "WT" + p.get("policyCode");
			if (StubServer.get().store.get(PS_REPLIES, "noticeCode", noticeCode) == null) {
				open.add(Json.of("problemName", "保全收费不成功问题件", "problemCategoryCode", "04", "issuedDate", today.minusDays(3).toString(),
						"checkAdviceNoteCode", noticeCode, "noticeCode", noticeCode, "changeId", "C" + p.get("policyCode"), "psTypeName",
						problem[1], "applicationDate", today.minusDays(5).toString(), "policyCode", p.get("policyCode"), "applyPerson",
						p.get("realName"), "holderName", p.get("realName"), "mobile", p.get("holderMobile"), "transferFailureReason",
						problem[2], "transferDate", today.minusDays(4).toString(), "transferMoney", problem[3], "bankName", p.get("bankName"),
						"bankAccount", p.get("bankAccount"), "tranferBankAccountName", p.get("realName"), "deadLine",
						today.plusDays(10).toString(), "problemType", "1"));
			}
		}
		return open;
	}

	/** 7093: the open problem items by kind; the book raises preservation items only (7094). */
	static Object problemCounts(Services.Call call, String vo) throws Exception {
		return Json.fill(vo, Json.of("newbiz", 0, "ps", psProblems(call).size(), "claim", 0, "answerProblemNum", 0));
	}

	/** 7094: the open preservation problem items. */
	static Object psProblemList(Services.Call call, String vo) throws Exception {
		return Json.fill(vo, Json.of("problemListVO", psProblems(call)));
	}

	/** 7095: one open preservation problem item (by changeId). */
	static Object psProblem(Services.Call call, String vo) throws Exception {
		for (Map<String, Object> problem : psProblems(call)) {
			if (problem.get("changeId").equals(call.str("changeId"))) {
				return Json.fill(vo, problem);
			}
		}
		throw new Services.Refused("问题件不存在或已回复");
	}

	/** 7096: an answer to an open preservation problem item (by noticeCode); the item is closed. */
	static Object psProblemReply(Services.Call call, String vo) throws Exception {
		for (Map<String, Object> problem : psProblems(call)) {
			if (problem.get("noticeCode").equals(call.str("noticeCode"))) {
				Map<String, Object> reply = call.fields();
				reply.put("replyTime", Records.now());
				StubServer.get().store.all(PS_REPLIES).add(reply);
				return Json.fill(vo, Json.of("noticeCode", call.str("noticeCode")));
			}
		}
		throw new Services.Refused("问题件不存在或已回复");
	}

	/** 7043: the policies of a holder (name and ID card) in the agent's book, for the electronic policy. */
	static Object holderPolicies(Services.Call call, String vo) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> p : policies(call)) {
			if (String.valueOf(p.get("realName")).equals(call.str("realName")) && String.valueOf(p.get("certiCode"))
					.equalsIgnoreCase(String.valueOf(call.str("certiCode")))) {
				list.add(Json.of("policyCode", p.get("policyCode"), "productName", p.get("productName"), "status", "有效",
						"validDate", p.get("startDate"), "endDate", "终身", "printStatus", 0));
			}
		}
		Map<String, Object> reply = Records.page(call, "policyInfo", list);
		reply.put("realName", call.str("realName"));
		return Json.fill(vo, reply);
	}

	/** 7024: the policies of the agent's book that insure the accident person (by name; by ID card too where the holder is insured). */
	static Object claimPolicies(Services.Call call, String vo) throws Exception {
		Map<String, Object> caseInfo = Records.mapOf(call.body.get("claimCaseInfoVO"));
		Map<String, Object> person = Records.mapOf(Records.mapOf(caseInfo.get("accidentPersonInfoVO")).get("personInfo"));
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> p : policies(call)) {
			boolean holderInsured = p.get("realName").equals(p.get("insuredName"));
			if (p.get("insuredName").equals(person.get("beneName"))
					&& (!holderInsured || String.valueOf(p.get("certiCode")).equalsIgnoreCase(String.valueOf(person.get("certiCode"))))) {
				list.add(Json.of("policyId", Long.parseLong(String.valueOf(p.get("policyId"))), "policyCode", p.get("policyCode"),
						"policyItemList", java.util.Collections.singletonList(Json.of("productName", p.get("productName"),
								"insuredPersonAdault", true, "insuredInfo", person)), "holderInfo", Json.of("beneName",
								p.get("realName"), "certiType", "1", "certiCode", p.get("certiCode"), "telephone", p.get("holderMobile"))));
			}
		}
		return Json.fill(vo, Json.of("canClaim", !list.isEmpty(), "claimMessage", list.isEmpty() ? "未查询到出险人的有效保单" : null,
				"claimPolicyList", list, "claimCaseInfoVO", caseInfo, "qualityAgent", false));
	}

	/**
	 * 7027: the pictures a claim needs, by category: the insured's ID card (front and back), the
	 * applicant's when another person applies, the bank card, the medical bills, and for a death
	 * (accident state 1) the death certificate. The case comes back with the agent who hands it in.
	 */
	static Object claimImages(Services.Call call, String vo) throws Exception {
		policies(call);
		Map<String, Object> caseInfo = new java.util.LinkedHashMap<String, Object>(Records.mapOf(call.body.get("claimCaseInfoVO")));
		Map<String, Object> accident = Records.mapOf(caseInfo.get("accidentPersonInfoVO"));
		Map<String, Object> insured = Records.mapOf(accident.get("personInfo"));
		Map<String, Object> applicant = Records.mapOf(Records.mapOf(caseInfo.get("applyPersonInfoVO")).get("personInfoVO"));
		List<Object> images = new ArrayList<Object>();
		images.add(category("c008", "被保险人身份证明", "4", "101", "身份证正面", "120", "身份证反面"));
		if (applicant.get("certiCode") != null && !String.valueOf(applicant.get("certiCode")).equalsIgnoreCase(String.valueOf(insured.get("certiCode")))) {
			images.add(category("c001", "申请人身份证明", "4", "121", "身份证正面", "122", "身份证反面"));
		}
		images.add(category("c002", "银行卡", "3", "102", "银行卡正面"));
		images.add(category("c003", "医疗发票", "3", "105", "医疗发票"));
		if ("1".equals(String.valueOf(accident.get("accidentStatus")))) {
			images.add(category("c004", "死亡证明", "3", "110", "死亡证明"));
		}
		caseInfo.put("agentVO", Json.of("agentId", call.user.id, "agentCode", call.user.userName, "agentRealName", call.user.realName));
		return Json.fill(vo, Json.of("claimImageList", images, "claimCaseInfoVO", caseInfo));
	}

	/** One picture category: its id, name, rule (3: one picture at least, 4: two) and its pictures' ids and names. */
	private static Map<String, Object> category(String id, String name, String rule, String... images) {
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < images.length; i += 2) {
			list.add(Json.of("imageId", images[i], "imageName", images[i + 1]));
		}
		return Json.of("imageCataId", id, "imageCataName", name, "isRequired", rule, "imageList", list);
	}

	/**
	 * 7147: the accident person's relation to the holder of the first policy chosen for the claim;
	 * the book's holders are all Chinese tax residents, so no tax declaration is asked.
	 */
	static Object claimRelation(Services.Call call, String vo) throws Exception {
		Map<String, Object> caseInfo = Records.mapOf(call.body.get("claimCaseInfoVO"));
		List<Object> chosen = Records.listOf(caseInfo.get("claimPolicyList"));
		Object code = chosen.isEmpty() ? null : Records.mapOf(chosen.get(0)).get("policyCode");
		for (Map<String, Object> p : policies(call)) {
			if (p.get("policyCode").equals(code)) {
				return Json.fill(vo, Json.of("relation", p.get("relation"), "needTaxInfo", false));
			}
		}
		throw new Services.Refused("请选择出险人的有效保单");
	}

	/**
	 * 7025: who may receive the claim's benefit: the insured while living; after a death (accident
	 * state 1) the book names no beneficiary, so the legal heirs apply.
	 */
	static Object claimBeneficiaries(Services.Call call, String vo) throws Exception {
		policies(call);
		Map<String, Object> caseInfo = Records.mapOf(call.body.get("claimCaseInfoVO"));
		Map<String, Object> accident = Records.mapOf(caseInfo.get("accidentPersonInfoVO"));
		boolean death = "1".equals(String.valueOf(accident.get("accidentStatus")));
		List<Object> list = new ArrayList<Object>();
		if (!death) {
			list.add(Records.mapOf(accident.get("personInfo")));
		}
		return Json.fill(vo, Json.of("benefitPersonList", list, "hasLegalHeir", death, "claimCaseInfoVO", caseInfo));
	}

	// ---- claims (理赔申请): by acceptNo

	/** 7028: a claim handed in; it is accepted under a new acceptNo. */
	static Object saveClaim(Services.Call call, String vo) throws Exception {
		Map<String, Object> info = Records.mapOf(call.body.get("claimCaseInfoVO"));
		Map<String, Object> claim = StubServer.get().store.save(Records.CLAIMS, "claimId", Json.of("claimCaseInfoVO", info, "claimImageList",
				call.body.get("claimImageList"), "applyTime", Records.now()));
		claim.put("acceptNo", "LP" + claim.get("claimId"));
		return Json.fill(vo, Json.of("acceptNo", claim.get("acceptNo")));
	}

	private static Map<String, Object> person(Map<String, Object> claim, String role, String personKey) {
		return Records.mapOf(Records.mapOf(Records.mapOf(claim.get("claimCaseInfoVO")).get(role)).get(personKey));
	}

	/** 7029: a page of the claims handed in, newest first. */
	static Object claimPage(Services.Call call, String vo) throws Exception {
		List<Object> all = new ArrayList<Object>();
		for (Map<String, Object> claim : StubServer.get().store.all(Records.CLAIMS)) {
			Map<String, Object> apply = person(claim, "applyPersonInfoVO", "personInfoVO");
			Map<String, Object> accident = person(claim, "accidentPersonInfoVO", "personInfo");
			all.add(0, Json.of("acceptNo", claim.get("acceptNo"), "applyName", apply.get("beneName"), "applyGender",
					apply.get("gender"), "applyGenderDesc", apply.get("genderDesc"), "applyCertiCode", apply.get("certiCode"),
					"insuredName", accident.get("beneName"), "accidentPersonGender", accident.get("gender"),
					"accidentPersonGenderDesc", accident.get("genderDesc"), "applyTime", claim.get("applyTime"),
					"caseStatus", 1, "caseStatusDesc", "已受理"));
		}
		return Json.fill(vo, Records.page(call, "claimCaseList", all));
	}

	/** 7030: one claim (by acceptNo). */
	static Object claim(Services.Call call, String vo) throws Exception {
		Map<String, Object> claim = StubServer.get().store.get(Records.CLAIMS, "acceptNo", call.str("acceptNo"));
		if (claim == null) {
			throw new Services.Refused("受理记录不存在");
		}
		Map<String, Object> info = Records.mapOf(claim.get("claimCaseInfoVO"));
		Map<String, Object> apply = person(claim, "applyPersonInfoVO", "personInfoVO");
		Map<String, Object> accident = person(claim, "accidentPersonInfoVO", "personInfo");
		Map<String, Object> accidentInfo = Records.mapOf(info.get("accidentInfoVO"));
		Map<String, Object> agent = Records.mapOf(info.get("agentVO"));
		return Json.fill(vo, Json.of("applySurname", apply.get("beneName"), "applyGender", apply.get("genderDesc"),
				"insuredName", accident.get("beneName"), "insuredGender", accident.get("genderDesc"), "insuredCertiCode",
				accident.get("certiCode"), "accidentTime", Records.mapOf(info.get("accidentPersonInfoVO")).get("accidentDate"),
				"accidentCause", accidentInfo.get("accidentReason"), "accidentStatus", Records.mapOf(info.get("accidentPersonInfoVO"))
						.get("accidentStatusDesc"), "agentName", agent.get("agentRealName"), "confirmTime", claim.get("applyTime"),
				"claimData", String.valueOf(Records.listOf(claim.get("claimImageList")).size())));
	}
}
