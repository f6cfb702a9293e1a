/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in backend (see StubServer): the after-sale codes (policy query and detail,
 * renewal and its notices, preservation, recursion, problem items, electronic policies, claims,
 * the customer service screens and their coupons). They answer from a small book of policies that
 * the stand-in holds for each agent (BOOK below; the second agent has a book of its own), numbered
 * after the agent's id, and the coupons each agent bought (COUPON_ORDERS), and from what the Store
 * keeps (claims, signatures, notices sent, answers to problem items, contact records, paper policies
 * applied for and invitations to the points plan, visits booked, coupons handed out, the underwritten
 * proposals' receipts, online visits and deliveries, tax residencies declared).
 */
public class AfterSaleAnswers {

	private static final String V = "com.talrolix.misp.asp.pub.vo.";
	private static final String MAP = "com.talrolix.misp.pub.vo.httpservice.MapResponseVO";

	/** This part's rows of the service table (see Services.table): codes added, or answered anew. */
	static void table(Services services) {
		services.on("7004", V + "policy.PolicyDetailResponseVO", AfterSaleAnswers::policyDetail);     // PolicyDetailsActivity
		// 7005: InsureManagerDetailActivity sends an InsuranceRequestVO (it carries pageNO) and reads an
		// InsuranceDetailResponseVO, answered as before; PolicyDetailsActivity reads a PolicyDetailResponseVO
		services.on("7005", V + "insurance.InsuranceDetailResponseVO", (call, vo) -> call.body.containsKey("pageNO")
				? Json.fill(vo, call.fields()) : policyDetail(call, V + "policy.PolicyDetailResponseVO")); // InsureManagerDetailActivity PolicyDetailsActivity
		services.on("7011", V + "policy.PolicyDetailResponseVO", AfterSaleAnswers::policyDetail);     // PolicyDetailsActivity
		services.on("7129", MAP, AfterSaleAnswers::noticeAddressee);                                  // InformBookActivity
		services.on("7130", MAP, AfterSaleAnswers::sendNotice);                                       // InformBookActivity
		services.on("7046", MAP, AfterSaleAnswers::ePolicyCode);                                      // ElectronPolicyApplyActivity
		services.on("7044", MAP, AfterSaleAnswers::applyPaperPolicy);                                 // ElectronPolicyApplyActivity
		services.on("7023", MAP, AfterSaleAnswers::incompleteClaim);                                  // ClaimsInfomationActivity
		services.on("7141", MAP, AfterSaleAnswers::claimTaxCheck);                                    // ApplicantInfoActivity
		services.on("7123", MAP, AfterSaleAnswers::claimApplicantCheck);                              // ApplicantInfoActivity
		services.on("7142", MAP, AfterSaleAnswers::claimPersonCheck);                                 // ClaimsDetailInfoActivity
		services.on("7026", V + "advance.BankAccountResponseVO", AfterSaleAnswers::claimBanks);       // AddClaimBankActivity
		services.on("7052", V + "advance.BankAccountResponseVO", AfterSaleAnswers::claimAccounts);    // BankInfoActivity
		services.on("7049", V + "claim.ClaimSignResponseVO", AfterSaleAnswers::claimSigning);         // ElectronicSignatureActivity ElectronicSignPolicyActivity
		services.on("7050", MAP, AfterSaleAnswers::saveClaimSignature);                               // ElectronicSignatureActivity ElectronicSignPolicyActivity
		services.on("5064", V + "policy.PolicyPremResponseVO", AfterSaleAnswers::policyPremium);      // PolicyPaymentSearchActivity
		services.on("5066", V + "policy.PolicyPaymentListResponseVO", AfterSaleAnswers::duePayments); // AcceptProgressActivity PolicyPaymentListActivity
		services.on("5058", V + "policy.AcceptProgressListResponseVO", AfterSaleAnswers::acceptProgressList); // AcceptProgressActivity AcceptProgressListActivity
		services.on("5059", V + "policy.AcceptProgressDetailResponseVO", AfterSaleAnswers::acceptProgress); // AcceptProgressDetailActivity
		services.on("5067", V + "policy.ProblemListResponseVO", AfterSaleAnswers::proposalProblemList); // ProblemPolicyListAcivivty
		services.on("5068", V + "policy.ProblemDetailResponseVO", AfterSaleAnswers::proposalProblem); // ProblemPolicyDetailAcivivty
		services.on("5060", V + "answer.AnswerResultListVO", AfterSaleAnswers::visits);               // CallbakResultActivity AppCallbackResultActivity
		services.on("5061", MAP, AfterSaleAnswers::bookVisit);                                        // CallbakResultActivity
		services.on("5062", V + "answer.AppAnswerResultListVO", AfterSaleAnswers::appVisits);         // AppCallbackResultActivity
		services.on("5071", V + "policy.ProblemListResponseVO", AfterSaleAnswers::transferFailures);  // TransferFailedQuestionActivity
		services.on("5072", MAP, AfterSaleAnswers::answerTransferFailure);                            // TransferFailedProblemAdapter
		services.on("7122", V + "claim.ClaimProblemListResponseVO", AfterSaleAnswers::claimProblemPage); // ClaimProblemListActivity
		services.on("7124", MAP, AfterSaleAnswers::claimProblemReply);                                // ClaimProblemActivity
		services.on("7092", V + "insurance.NewbizProblemListResponseVO", AfterSaleAnswers::newbizProblemList); // NewProblemActivity
		services.on("7045", V + "insurance.ProblemDetailResponseVo", AfterSaleAnswers::newbizProblem); // InsureQuestionDetailActivity
		services.on("7053", V + "insurance.ProblemSaveResponseVo", AfterSaleAnswers::newbizProblemReply); // InsureQuestionDetailActivity QuestionChangeBanknumActivity
		services.on("7148", V + "insurance.NewbizProblemListResponseVO", AfterSaleAnswers::visitProblemList); // NewProblemActivity
		services.on("7149", V + "insurance.NewbizReturnVisitInfoResponseVO", AfterSaleAnswers::visitProblem); // VisitProblemDetailActivity
		services.on("7150", MAP, AfterSaleAnswers::visitProblemReply);                                // VisitProblemDetailActivity
		services.on("7097", V + "insurance.PSProblemBankListResponseVO", AfterSaleAnswers::psProblemAccounts); // BankCardListActivity
		services.on("7098", MAP, AfterSaleAnswers::psProblemCode);                                    // BankCardUploadingActivity
		services.on("7096", MAP, AfterSaleAnswers::psProblemReply);                                   // BankCardUploadingActivity ProblemInfoAcitivity
		services.on("6064", V + "renewal.ContactInfoResponseVO", AfterSaleAnswers::contactInfo);      // RelationCaseActivity
		services.on("6063", V + "renewal.RenewalResponseVo", AfterSaleAnswers::saveContact);          // RelationCaseActivity
		services.on("5017", V + "promotions.AgentCouponResponseVO", AfterSaleAnswers::agentCoupons);  // CouponsActivity
		services.on("5018", V + "promotions.AgentSendCouponResponseVO", AfterSaleAnswers::sendCoupon); // CouponsActivity
		services.on("5028", V + "promotions.CouponResponseVO", AfterSaleAnswers::couponLogs);         // SendRecordActivity (not activated)
		services.on("5029", V + "promotions.CouponResponseVO", AfterSaleAnswers::couponLogs);         // SendRecordActivity (activated)
		services.on("5033", V + "promotions.CouponOrderListResponseVO", AfterSaleAnswers::couponOrders); // RecordsListActivity
		services.on("7051", V + "printPolicy.PrintPolicyResponseVO", AfterSaleAnswers::sharePolicy);  // ElectronPolicyActivity
		services.on("7031", V + "insurance.ProblemListResponseVo", AfterSaleAnswers::proposalProblemPage); // InsureQuestionActivity
		services.on("6018", MAP, AfterSaleAnswers::sendReceipt);                                      // InsureManagerReturnActivity
		services.on("7121", MAP, AfterSaleAnswers::deliver);                                          // InsureFragment
		// 7012: the return screens (保单回执 03-01, 在线回访 04) read an underwritten proposal's policy; the
		// paper receipt's picture (电子回执, 03-02) is its receipt page, kept by 6015; the other picture
		// pages (PictureUploadActivity) are answered as ProposalAnswers answers them
		services.on("7012", V + "insurance.InsurePolicyInfoResponseVO", (call, vo) -> "03-01".equals(call.str("operateId"))
				|| "04".equals(call.str("operateId")) ? returnDetail(call, vo) : "03-02".equals(call.str("operateId"))
				? receiptPages(call, vo) : ProposalAnswers.pictures(services.records, call, vo)); // InsureManagerReturnActivity PictureUploadActivity
		services.on("6015", V + "insurance.SubmitImageResponseVO", (call, vo) -> receiptUploaded(call)
				? saveReceipt(call, vo) : ProposalAnswers.savePictures(services.records, call, vo)); // PictureUploadActivity
	}

	/**
	 * The book: product, holder, holder's ID card, holder's mobile, insured, yearly premium, years in
	 * force, days from today to this year's premium due date (past: paid), bank, the departed agent a
	 * recursion policy (递归单) came from ("-": the agent's own), its recursion state (1 pending, 2
	 * timed out, 3 done), the insured's relation to the holder (5 self, 2 child), the insured's ID
	 * number (the holder's when self), and the riders attached (附加险, "|" between them). Dates count
	 * from today, so the renewal lists always hold paid and pending ones.
	 */
	private static final String[][] BOOK = {
			{ "合众康乐终身重大疾病保险", "李明", "110105198003152018", "13811110001", "李明", "3600.00", "6", "-40", "中国工商银行", "-", "", "5", "", "合众附加住院医疗保险" },
			{ "合众福满堂年金保险", "王芳", "110105197511203024", "13811110002", "赵小雨", "12000.00", "5", "20", "中国建设银行", "-", "", "2", "11010520120315002X", "合众附加投保人豁免保险费重大疾病保险" },
			{ "合众附加意外伤害保险", "陈刚", "310104198807081236", "13811110003", "陈刚", "520.00", "3", "45", "中国农业银行", "周离职", "1", "5", "", "" },
			{ "合众康乐终身重大疾病保险", "王芳", "110105197511203024", "13811110002", "王芳", "4800.00", "8", "-100", "中国建设银行", "周离职", "3", "5", "", "" } };
	/**
	 * The second agent's book (users.txt's 0000000000002), of the same columns: its premiums all paid,
	 * so the agent reaches 品优 (7041), and a policy with medical and allowance riders.
	 */
	private static final String[][] SECOND_BOOK = {
			{ "合众康乐终身重大疾病保险", "孙丽", "110105198506062022", "13811120001", "孙丽", "6000.00", "4", "-30", "中国工商银行", "-", "", "5", "", "合众附加住院医疗保险|合众附加住院津贴保险" },
			{ "合众福满堂年金保险", "周强", "110105197809091010", "13811120002", "周强", "5000.00", "3", "-60", "中国银行", "-", "", "5", "", "" },
			{ "合众附加意外伤害保险", "吴敏", "110105199102022045", "13811120003", "吴敏", "300.00", "2", "-10", "中国农业银行", "周离职", "1", "5", "", "" },
			{ "合众康乐终身重大疾病保险", "吴敏", "110105199102022045", "13811120003", "吴敏", "3000.00", "2", "-15", "中国农业银行", "-", "", "5", "", "" } };

	/** The agent's policies of the book (the second agent's own), as maps of the fields the after-sale screens read. */
	static List<Map<String, Object>> policies(Services.Call call) throws Services.Refused {
		if (call.user == null) {
			throw new Services.Refused("登录已失效,请重新登录");
		}
		LocalDate today = LocalDate.now();
		List<Map<String, Object>> policies = new ArrayList<Map<String, Object>>();
		String[][] book = "0000000000002".equals(call.user.userName) ? SECOND_BOOK : BOOK;
		for (int i = 0; i < book.length; i++) {
			String[] b = book[i];
			LocalDate due = today.plusDays(Long.parseLong(b[7]));
			LocalDate start = due.minusYears(Long.parseLong(b[6]));
			boolean paid = !due.isAfter(today);
			String number = call.user.id + String.format("%03d", i + 1);
			policies.add(Json.of("policyId", "9" + number, "policyCode", "88" + number, "sendCode", "66" + number,
					"productName", b[0], "realName", b[1], "certiCode", b[2], "holderMobile", b[3], "insuredName", b[4],
					"premSum", b[5], "startDate", start.toString(), "dueTime", due.toString(), "paid", paid, "feeStatus",
					paid ? "已缴费" : "待缴费", "state", "1", "bankName", b[8], "bankAccount", "6222****" + (1000 + i),
					"oldAgentName", b[9], "transferState", b[10], "departDate", today.minusDays(10 * (i + 1)).toString(), "relation", b[11], "years", b[6], "email", b[3] + "@example.com", "insuredCertiCode",
					"5".equals(b[11]) ? b[2] : b[12], "riders", b[13].isEmpty() ? new ArrayList<Object>() : java.util.Arrays.asList(b[13].split("\\|"))));
		}
		return policies;
	}

	private static boolean given(String condition) {
		return condition != null && !condition.trim().isEmpty();
	}

	/**
	 * 7006: the agent's policies in force (the book's and the underwritten proposals') that meet the
	 * query's conditions (codes exactly, names and product in part, start dates in range).
	 */
	static Object policyQuery(Services.Call call, String vo) throws Exception {
		List<Object> found = new ArrayList<Object>();
		for (Map<String, Object> p : inForce(call)) {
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

	/** The agent's policy of the book with the call's policyCode (or policyId). */
	private static Map<String, Object> policy(Services.Call call) throws Services.Refused {
		for (Map<String, Object> p : policies(call)) {
			if (p.get("policyCode").equals(call.str("policyCode")) || p.get("policyId").equals(call.str("policyId"))) {
				return p;
			}
		}
		throw new Services.Refused("未查询到该保单");
	}

	private static Map<String, Object> group(String title, Object... namesAndValues) {
		return Json.of("groupTitle", title, "rows", rows(namesAndValues));
	}

	/** Rows (RowVO) of names and values; a row whose value is none is left out. */
	private static List<Object> rows(Object... namesAndValues) {
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			if (namesAndValues[i + 1] != null) {
				rows.add(Json.of("rowName", namesAndValues[i], "rowValue", String.valueOf(namesAndValues[i + 1])));
			}
		}
		return rows;
	}

	/** The insured's relations to the holder by code (1-6), as the app names them. */
	private static final String[] RELATIONS = { "配偶", "子女", "父母", "亲属", "本人", "其它" };

	/** A relation's name by its code (1-6), none for another code. */
	private static String relationName(Object code) {
		int relation = Records.intOf(code, 0);
		return relation >= 1 && relation <= RELATIONS.length ? RELATIONS[relation - 1] : "";
	}

	/** The beneficiary a policy of the book names, and a proposal form naming none: the legal heirs. */
	private static final Map<String, Object> LEGAL_HEIRS = Json.of("beneName", "法定", "relationDesc", "法定继承人", "proportion", "100%");

	/**
	 * 7004, 7005 and 7011: a policy in detail, of the book or a submitted proposal form's (opened from
	 * 投保管理's 待缴费, 已缴费 and 已承保): its groups (basic facts, holder, insured), beneficiaries, products,
	 * the premiums paid, one group a year in force, and its accounts once underwritten (红利, 生存金, 万能:
	 * CustomersAnswers.policyAccounts). A refusal comes in the class asked for.
	 */
	static Object policyDetail(Services.Call call, String vo) throws Exception {
		Map<String, Object> p;
		try {
			p = policy(call);
		} catch (Services.Refused notInBook) {
			try {
				p = policyOf(submittedOne(call));
			} catch (Services.Refused none) {
				return Services.refusal(vo, none);
			}
		}
		String self = relationName(p.get("relation"));
		String prem = String.valueOf(p.get("premSum"));
		List<Object> payments = new ArrayList<Object>();
		int years = Integer.parseInt(String.valueOf(p.get("years"))) + ((Boolean) p.get("paid") ? 1 : 0);
		for (int year = 0; year < years; year++) {
			payments.add(group(null, "缴费日期", LocalDate.parse(String.valueOf(p.get("startDate"))).plusYears(year).toString(), "缴费金额",
					prem, "缴费账户", p.get("bankName") + " " + p.get("bankAccount")));
		}
		boolean inForce = p.get("policyCode") != null;
		return Json.fill(vo, Json.of("baseInfoGroup", group("基本信息", "保单号", p.get("policyCode"), "投保单号", p.get("sendCode"),
				"保单状态", inForce ? "有效" : p.get("feeStatus"), "生效日期", inForce ? p.get("startDate") : null, "缴费状态",
				p.get("feeStatus"), "应缴日期", p.get("dueTime")), "holderDetail", group("投保人信息", "F",
				String.valueOf(p.get("realName")), "证件号码", String.valueOf(p.get("certiCode")), "手机号码",
				String.valueOf(p.get("holderMobile"))), "insuredDetail", group("被保人信息", "M", String.valueOf(p.get("insuredName")),
				"与投保人关系", self), "beneficiaryList", p.get("beneficiaries") != null ? p.get("beneficiaries")
				: java.util.Collections.singletonList(LEGAL_HEIRS), "proudctInfoList", p.containsKey("products") ? p.get("products")
				: java.util.Collections.singletonList(Json.of("productName", p.get("productName"), "amount", String.format("%.2f",
						Double.parseDouble(prem) * 20), "premium", prem, "paymentPeriod", "20年", "paymentType", "年交", "canLoadAmount",
						"0.00", "endDate", "终身")),
				"paymentInfoList", payments, "accountInfoList", inForce ? CustomersAnswers.policyAccounts(p) : new ArrayList<Object>()));
	}

	// ---- the customer service (服务) screens

	/** 5064: a policy's premium (by policyCode): holder, due date, account and the premiums paid, one a year. */
	static Object policyPremium(Services.Call call, String vo) throws Exception {
		Map<String, Object> p = policy(call);
		List<Object> paid = new ArrayList<Object>();
		LocalDate start = LocalDate.parse(String.valueOf(p.get("startDate")));
		int years = Integer.parseInt(String.valueOf(p.get("years"))) + ((Boolean) p.get("paid") ? 1 : 0);
		for (int year = 0; year < years; year++) {
			paid.add(Json.of("dueTime", start.plusYears(year).toString(), "actualPrem", p.get("premSum"), "feeStatusName", "已缴费",
					"havePayNumber", String.valueOf(year + 1)));
		}
		return Json.fill(vo, Json.of("holderName", p.get("realName"), "dueTime", p.get("dueTime"), "premiumYear", "20年", "payModeName",
				"银行转账", "bankName", p.get("bankName"), "bankAccount", p.get("bankAccount"), "feeStatusName", p.get("feeStatus"),
				"periodPrem", p.get("premSum"), "list", paid));
	}

	/** 5066: this year's premiums of the agent's policies still to pay (缴费查询's list). */
	static Object duePayments(Services.Call call, String vo) throws Exception {
		List<Object> due = new ArrayList<Object>();
		for (Map<String, Object> p : policies(call)) {
			if (!(Boolean) p.get("paid")) {
				due.add(Json.of("policyCode", p.get("policyCode"), "holderName", p.get("realName"), "dueTime", p.get("dueTime"),
						"feeStatusName", p.get("feeStatus"), "actualPrem", p.get("premSum")));
			}
		}
		return Json.fill(vo, Records.page(call, "paymentList", due));
	}

	/** 5058: the agent's proposals (by proposal number, sendCode) sent in a date range (the send date is the start date), all underwritten. */
	static Object acceptProgressList(Services.Call call, String vo) throws Exception {
		List<Object> sent = new ArrayList<Object>();
		for (Map<String, Object> p : policies(call)) {
			LocalDate date = LocalDate.parse(String.valueOf(p.get("startDate")));
			if ((!given(call.str("startDate")) || !date.isBefore(day(call.str("startDate"))))
					&& (!given(call.str("endDate")) || !date.isAfter(day(call.str("endDate"))))) {
				sent.add(Json.of("sendCode", p.get("sendCode"), "holderName", p.get("realName"), "stateName", "已承保", "mproductId",
						"P" + p.get("policyCode"), "mproductName", p.get("productName")));
			}
		}
		if (sent.isEmpty()) {
			throw new Services.Refused("该时间段内没有投保单");
		}
		return Json.fill(vo, Records.page(call, "acceptProgressList", sent));
	}

	/** A date the app sends, as yyyyMMdd (承保进度's dates) or yyyy-MM-dd. */
	private static LocalDate day(String text) throws Services.Refused {
		try {
			return LocalDate.parse(text.trim().replace("-", ""), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
		} catch (java.time.format.DateTimeParseException e) {
			throw new Services.Refused("日期格式有误");
		}
	}

	/**
	 * 5059: one proposal's underwriting progress (by sendCode), its last entry (firstEnd, 最近录入时间) the
	 * day it was sent; whether it has open new-contract problem items.
	 */
	static Object acceptProgress(Services.Call call, String vo) throws Exception {
		for (Map<String, Object> p : policies(call)) {
			if (p.get("sendCode").equals(call.str("sendCode"))) {
				return Json.fill(vo, Json.of("state", "已承保", "sendCode", p.get("sendCode"), "agentName", call.user.realName,
						"agentCode", call.user.userName, "holderName", p.get("realName"), "insureName", p.get("insuredName"), "allPrem",
						p.get("premSum"), "allStandprem", p.get("premSum"), "mainProductName", p.get("productName"), "premiumYear", "20年",
						"firstEnd", p.get("startDate"), "visitResult", "回访成功", "havePolicyTrouble", !proposalProblems(call, p.get("sendCode")).isEmpty(),
						"commision", String.format("%.2f", Double.parseDouble(String.valueOf(p.get("premSum"))) * 0.3)));
			}
		}
		throw new Services.Refused("未查询到该投保单");
	}

	static final String VISITS = "visitAppointments", TRANSFER_REPLIES = "transferFailureReplies";

	/** 5060: the return visits (回访) of the agent's policies with the policy code or a holder's name typed; a visit booked (5061) shows. */
	static Object visits(Services.Call call, String vo) throws Exception {
		String input = call.str("inputStr") == null ? "" : call.str("inputStr").trim();
		List<Object> found = new ArrayList<Object>();
		for (Map<String, Object> p : policies(call)) {
			if (input.equals(p.get("policyCode")) || given(input) && String.valueOf(p.get("realName")).contains(input)) {
				List<Map<String, Object>> booked = StubServer.get().store.find(VISITS, Json.of("policyCode", p.get("policyCode")));
				found.add(Json.of("policyCode", p.get("policyCode"), "holderName", p.get("realName"), "insuredName", p.get("insuredName"),
						"state", booked.isEmpty() ? "回访成功" : "已预约 " + booked.get(booked.size() - 1).get("answerTime")));
			}
		}
		return Json.fill(vo, Json.of("resultList", found));
	}

	/** 5061: a return visit booked for a policy at a time; kept, 5060 shows it. */
	static Object bookVisit(Services.Call call, String vo) throws Exception {
		Map<String, Object> p = policy(call);
		if (!given(call.str("answerTime"))) {
			throw new Services.Refused("请选择预约回访时间");
		}
		StubServer.get().store.save(VISITS, "visitId", Json.of("policyCode", p.get("policyCode"), "customerName",
				call.str("customerName"), "answerTime", call.str("answerTime")));
		return Json.fill(vo, Json.of("message", "预约成功"));
	}

	/**
	 * 5062: the return visits made of the agent's proposals, one a policy of the book ten days after
	 * its start, and those booked since (5061), each with its result (Y: done).
	 */
	static Object appVisits(Services.Call call, String vo) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> p : policies(call)) {
			String visited = LocalDate.parse(String.valueOf(p.get("startDate"))).plusDays(10).toString();
			list.add(Json.of("policyCode", p.get("sendCode"), "holderName", p.get("realName"), "isHandler", "Y", "answerTime", visited,
					"insertTime", p.get("startDate"), "updateTime", visited));
			for (Map<String, Object> booked : StubServer.get().store.find(VISITS, Json.of("policyCode", p.get("policyCode")))) {
				list.add(Json.of("policyCode", p.get("sendCode"), "holderName", booked.get("customerName"), "isHandler", "Y",
						"answerTime", booked.get("answerTime"), "insertTime", p.get("startDate"), "updateTime", booked.get("answerTime")));
			}
		}
		return Json.fill(vo, Records.page(call, "appAnswerList", list));
	}

	/**
	 * The holders' accounts on which the bank makes no further draw (outside the app): account and
	 * why. A failed transfer from one of them can only be noticed (problemType 0, 其他), not drawn again.
	 */
	private static final String[][] CLOSED_ACCOUNTS = { { "6222****1002", "账户已销户" } };

	/** Why no further draw is made from a policy's account, or null when one may be. */
	private static String closed(Map<String, Object> p) {
		for (String[] account : CLOSED_ACCOUNTS) {
			if (account[0].equals(p.get("bankAccount"))) {
				return account[1];
			}
		}
		return null;
	}

	/** Why a policy's renewal transfer failed: its account closed, else the balance short. */
	private static String failureReason(Map<String, Object> p) {
		return closed(p) == null ? "余额不足" : closed(p);
	}

	/**
	 * 5071: the renewal transfers that failed (传输失败问题件) by status: the premiums still to pay were
	 * short in the holder's account (2, issued) until the agent answers them (3, replied, 5072); one
	 * from an account closed (CLOSED_ACCOUNTS) is of problemType 0, with its notice (/misp/attachment
	 * by noticeCode), else 1.
	 */
	static Object transferFailures(Services.Call call, String vo) throws Exception {
		int status = Records.intOf(call.body.get("problemStatus"), 2);
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> p : policies(call)) {
			Map<String, Object> reply = StubServer.get().store.get(TRANSFER_REPLIES, "noticeCode", p.get("policyCode"));
			String reason = failureReason(p);
			if (!(Boolean) p.get("paid") && (status == 2 && reply == null || status == 3 && reply != null)) {
				list.add(Json.of("itemId", p.get("policyId"), "categoryName", "续期转账失败", "insertTime", LocalDate.now().minusDays(2).toString(),
						"treatStatusDesc", reply == null ? "已发放" : "已回复", "policyState", "续期缴费", "holderName", p.get("realName"),
						"bankName", p.get("bankName"), "bankAccount", p.get("bankAccount"), "feeAmount", Double.parseDouble(String.valueOf(p.get("premSum"))),
						"unsuccessName", reason, "noticeCode", p.get("policyCode"), "sendCode", p.get("sendCode"), "returnTime",
						p.get("dueTime"), "problemType", closed(p) == null ? "1" : "0", "infoRowVOs", rows("失败原因", reason, "开户银行", p.get("bankName"),
						"银行账号", p.get("bankAccount"), "应缴日期", p.get("dueTime"))));
			}
		}
		return Json.fill(vo, Json.of("problemList", list));
	}

	/** 5072: a failed transfer answered (by noticeCode): transfer again (onloadType 2) or stop (3); kept, the item is replied. */
	static Object answerTransferFailure(Services.Call call, String vo) throws Exception {
		call.body.put("policyCode", call.str("noticeCode"));
		Map<String, Object> p = policy(call);
		if (StubServer.get().store.get(TRANSFER_REPLIES, "noticeCode", p.get("policyCode")) != null) {
			throw new Services.Refused("该问题件已回复");
		}
		if ("2".equals(call.str("onloadType")) && closed(p) != null) {
			throw new Services.Refused(closed(p) + ",无法继续转账");
		}
		StubServer.get().store.save(TRANSFER_REPLIES, "replyId", Json.of("noticeCode", p.get("policyCode"), "onloadType",
				call.str("onloadType"), "replyTime", Records.now()));
		return Json.fill(vo, Json.of("noticeCode", p.get("policyCode")));
	}

	static final String NOTICES = "renewalNotices";

	/** 7129: to whom a renewal notice of a policy goes: its holder, at the holder's email. */
	static Object noticeAddressee(Services.Call call, String vo) throws Exception {
		Map<String, Object> p = policy(call);
		return Json.fill(vo, Json.of("realName", p.get("realName"), "email", p.get("email")));
	}

	/** 7130: a renewal notice sent (kept with the year and kind of notice) to the holder's email. */
	static Object sendNotice(Services.Call call, String vo) throws Exception {
		Map<String, Object> p = policy(call);
		if (!given(call.str("year")) || !given(call.str("noticeType"))) {
			throw new Services.Refused("请选择应缴年度和通知书类型");
		}
		StubServer.get().store.save(NOTICES, "noticeId", Json.of("policyCode", p.get("policyCode"), "year", call.str("year"),
				"noticeType", call.str("noticeType"), "email", p.get("email"), "sendTime", Records.now()));
		return Json.fill(vo, Json.of("message", "发送成功"));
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
						"bankName", p.get("bankName"), "bankAccount", p.get("bankAccount"), "alreadyContacted", contacted(p),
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

	// ---- contact records of a policy (联系记录): how the holder was reached and whether they will pay

	/** The core's codes and names of how a holder was reached and of the holder's wish to pay. */
	private static final String[][] CONTACT_TYPES = { { "1", "已联系" }, { "2", "未联系上" }, { "3", "客户拒绝沟通" } };
	private static final String[][] PAY_DESIRES = { { "1", "愿意缴费" }, { "2", "考虑中" }, { "3", "不愿缴费" } };
	static final String CONTACTS = "contactRecords";

	/** The choice of a code list with the code (as the screen's VOs have it: code, description), or null. */
	private static Map<String, Object> choice(String[][] codes, String codeField, Object code) {
		for (String[] c : codes) {
			if (c[0].equals(String.valueOf(code))) {
				return Json.of(codeField, Long.parseLong(c[0]), "description", c[1]);
			}
		}
		return null;
	}

	private static List<Object> choices(String[][] codes, String codeField) {
		List<Object> list = new ArrayList<Object>();
		for (String[] c : codes) {
			list.add(choice(codes, codeField, c[0]));
		}
		return list;
	}

	/** The last contact record kept for a policy (6063), or null. */
	private static Map<String, Object> lastContact(Map<String, Object> p) {
		List<Map<String, Object>> kept = StubServer.get().store.find(CONTACTS, Json.of("policyCode", p.get("policyCode")));
		return kept.isEmpty() ? null : kept.get(kept.size() - 1);
	}

	/** What the renewal lists say of a policy's holder: how the last contact went, or 未联系. */
	private static String contacted(Map<String, Object> p) {
		Map<String, Object> last = lastContact(p);
		return last == null ? "未联系" : String.valueOf(choice(CONTACT_TYPES, "custContactType", last.get("custContactType")).get("description"));
	}

	/** 6064: the contact types and pay wishes to choose from, and the policy's (by policyCode) last contact record, if any. */
	static Object contactInfo(Services.Call call, String vo) throws Exception {
		Map<String, Object> p = policy(call);
		Map<String, Object> reply = Json.of("custContactTypeVO", choices(CONTACT_TYPES, "custContactType"), "customPayDesireVO",
				choices(PAY_DESIRES, "customPayDesire"));
		Map<String, Object> last = lastContact(p);
		if (last != null) {
			reply.put("operateTionLast", last.get("date"));
			reply.put("contactTypeLast", choice(CONTACT_TYPES, "custContactType", last.get("custContactType")));
			reply.put("payDesireLast", choice(PAY_DESIRES, "customPayDesire", last.get("customPayDesire")));
			reply.put("desc", last.get("comment"));
		}
		return Json.fill(vo, reply);
	}

	/** 6063: a contact record of a policy (by policyCode): a contact type and a pay wish of the lists, and a comment; kept. */
	static Object saveContact(Services.Call call, String vo) throws Exception {
		Map<String, Object> p = policy(call);
		if (choice(CONTACT_TYPES, "", call.str("custContactType")) == null || choice(PAY_DESIRES, "", call.str("customPayDesire")) == null) {
			throw new Services.Refused("请选择客户联系情况和缴费意愿");
		}
		StubServer.get().store.save(CONTACTS, "contactId", Json.of("policyCode", p.get("policyCode"), "dueTime", call.str("dueTime"),
				"custContactType", call.str("custContactType"), "customPayDesire", call.str("customPayDesire"), "comment",
				given(call.str("comment")) ? call.str("comment") : "", "date", LocalDate.now().toString()));
		return Json.fill(vo, Json.of("message", "保存成功"));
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
	private static final String[][] PS_PROBLEMS = { { "1", "追加保费", "账户余额不足", "2000.00" }, { "3", "保单复效", "账户已冻结", "4800.00" } };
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
						problem[1], "applyProgram", problem[1], "applicationDate", today.minusDays(5).toString(), "applyDate",
						today.minusDays(5).toString(), "policyCode", p.get("policyCode"), "applyPerson",
						p.get("realName"), "holderName", p.get("realName"), "mobile", p.get("holderMobile"), "transferFailureReason",
						problem[2], "transferDate", today.minusDays(4).toString(), "transferMoney", problem[3], "bankName", p.get("bankName"),
						"bankAccount", p.get("bankAccount"), "tranferBankAccountName", p.get("realName"), "deadLine",
						today.plusDays(10).toString(), "problemType", "1", "certiCode", p.get("certiCode")));
			}
		}
		return open;
	}

	/**
	 * 7093: the open problem items by kind: the book's new-contract items (7092), preservation items
	 * (7094), the claims' (7122) and the return-visit items (7148).
	 */
	static Object problemCounts(Services.Call call, String vo) throws Exception {
		return Json.fill(vo, Json.of("newbiz", newbizProblems(call).size(), "ps", psProblems(call).size(), "claim",
				claimProblems(call).size(), "answerProblemNum", visitProblems(call).size()));
	}

	// ---- new-contract problem items (新契约问题件) and return-visit items (回访问题件)

	/**
	 * The new-contract problem items the book raises on its proposals: book row, notice code's prefix
	 * (before the proposal's number), category code and name, problem, what is asked, and the screen's kind of item (viewType 01: a written reply;
	 * 03: 核保补传, a written reply; 04: 保单影像补传, a reply with photos, the holder's and the insured's
	 * handheld ID cards and both their e-signatures; 05: the first premium could not be collected:
	 * charge again or change the bank account, the holder signing). An item stays open until it is
	 * answered (7053).
	 */
	private static final String[][] NEWBIZ_PROBLEMS = {
			{ "0", "XQ", "01", "核保问题件", "补充告知", "请说明被保险人近两年的体检情况", "01" },
			{ "1", "XQ", "05", "收费问题件", "首期保费划款失败", "首期保费划款失败:账户余额不足,请继续划款或更换银行卡", "05" },
			{ "3", "HB", "01", "核保问题件", "核保补传", "请补充被保险人既往病史及治疗情况说明", "03" },
			{ "3", "YX", "02", "影像问题件", "保单影像补传", "投保单签名与本人笔迹不符,请补传投保人、被保险人手持身份证照片及电子签名", "04" } };
	/**
	 * The item underwriting raises on an underwritten proposal (Records.tabOf 5) whose amounts reach
	 * the company's limit without a medical examination (EXAM_AMOUNT): the customer is told to have one
	 * (viewType 02, 微信通知客户: sent to the holder's WeChat, once the holder has followed the company's
	 * account, followers.txt).
	 */
	private static final String[] EXAM_PROBLEM = { "06", "体检问题件", "体检通知", "被保险人保额已超过免体检额度,请通知客户到指定医院体检", "02" };
	private static final double EXAM_AMOUNT = 200000;
	static final String NEWBIZ_REPLIES = "newbizProblemReplies";

	/** The open new-contract problem items of the agent, with the fields of the list and the detail. */
	private static List<Map<String, Object>> newbizProblems(Services.Call call) throws Services.Refused {
		List<Map<String, Object>> policies = policies(call);
		List<Map<String, Object>> open = new ArrayList<Map<String, Object>>();
		for (String[] problem : NEWBIZ_PROBLEMS) {
			Map<String, Object> p = policies.get(Integer.parseInt(problem[0]));
			open.add(item(p, problem[1] + p.get("sendCode"), problem));
		}
		for (Map<String, Object> proposal : underwritten(call)) {
			double amount = 0;
			for (Object product : Records.listOf(Records.mapOf(proposal.get("proposalVO")).get("products"))) {
				amount += Double.parseDouble(String.valueOf(Records.mapOf(product).get("amount")));
			}
			if (amount >= EXAM_AMOUNT) {
				Map<String, Object> p = policyOf(proposal);
				open.add(item(p, "TJ" + p.get("sendCode"), EXAM_PROBLEM));
			}
		}
		open.removeIf(problem -> StubServer.get().store.get(NEWBIZ_REPLIES, "checkAdviceNoteCode", problem.get("checkAdviceNoteCode")) != null);
		return open;
	}

	/** A new-contract item (category code and name, problem, what is asked, viewType) of a policy under a notice code. */
	private static Map<String, Object> item(Map<String, Object> p, String noticeCode, String... problem) {
		int at = problem.length - 5;
		return Json.of("policy", p, "problemCategoryCode", problem[at], "problemCategoryName", problem[at + 1], "problemName",
				problem[at + 2], "problemDesc", problem[at + 3], "viewType", problem[at + 4], "checkAdviceNoteCode", noticeCode, "sendCode",
				p.get("sendCode"), "holderName", p.get("realName"), "issuedDate", LocalDate.now().minusDays(2).toString());
	}

	// ---- underwritten proposals (已承保, Records.tabOf 5): policies of the proposal forms kept

	static final String RECEIPTS = "policyReceipts", ONLINE_VISITS = "onlineVisits", DELIVERIES = "policyDeliveries";

	/** The policy code an underwritten proposal is given. */
	static String policyCodeOf(Map<String, Object> proposal) {
		return "BD" + proposal.get("policyId");
	}

	/** The agent's policies in force: the book's and the underwritten proposals'. */
	static List<Map<String, Object>> inForce(Services.Call call) throws Services.Refused {
		List<Map<String, Object>> all = policies(call);
		for (Map<String, Object> proposal : underwritten(call)) {
			all.add(policyOf(proposal));
		}
		return all;
	}

	/** The agent's underwritten proposals. */
	private static List<Map<String, Object>> underwritten(Services.Call call) throws Services.Refused {
		return ofTabs(call, "5");
	}

	/** The agent's proposals listed under the tabs (Records.tabOf) given. */
	private static List<Map<String, Object>> ofTabs(Services.Call call, String tabs) throws Services.Refused {
		policies(call);
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> proposal : StubServer.get().store.all(Records.PROPOSALS)) {
			if (tabs.contains(Records.tabOf(proposal)) && String.valueOf(call.user.id).equals(String.valueOf(Records.mapOf(
					proposal.get("proposalVO")).get("agentId")))) {
				found.add(proposal);
			}
		}
		return found;
	}

	/** The agent's underwritten proposal with the call's policyCode or policyId. */
	private static Map<String, Object> underwrittenOne(Services.Call call) throws Services.Refused {
		return one(call, underwritten(call));
	}

	/** The agent's submitted proposal form (待缴费, 已缴费 or 已承保) with the call's policyCode or policyId. */
	private static Map<String, Object> submittedOne(Services.Call call) throws Services.Refused {
		return one(call, ofTabs(call, "345"));
	}

	/** The proposal of those with the call's policyCode or policyId. */
	private static Map<String, Object> one(Services.Call call, List<Map<String, Object>> proposals) throws Services.Refused {
		for (Map<String, Object> proposal : proposals) {
			if (policyCodeOf(proposal).equals(call.str("policyCode")) || String.valueOf(proposal.get("policyId")).equals(call.str("policyId"))) {
				return proposal;
			}
		}
		throw new Services.Refused("未查询到该保单");
	}

	/**
	 * A submitted proposal form as the book's policies are (the fields the after-sale answers read):
	 * once underwritten a policy (its policyCode) in force from the day it was charged; once charged
	 * its first premium paid; its products and beneficiaries as the policy's detail lists them
	 * (products: name, amount, premium, years of premiums; the legal heirs as the book names them).
	 */
	private static Map<String, Object> policyOf(Map<String, Object> proposal) {
		Map<String, Object> proposalVO = Records.mapOf(proposal.get("proposalVO"));
		Map<String, Object> holder = StubServer.get().services().records.holderOf(proposal);
		Map<String, Object> account = Records.mapOf(Records.mapOf(proposal.get("palmAccounts")).get("palmCoveredBankVO"));
		List<Object> products = Records.listOf(proposalVO.get("products"));
		List<Object> held = new ArrayList<Object>();
		for (Object each : products) {
			Map<String, Object> product = Records.mapOf(each);
			held.add(Json.of("productName", product.get("productName"), "amount", twoPlaces(product.get("amount")), "premium",
					twoPlaces(product.get("periodPrem")), "paymentPeriod", product.get("chargeYear") == null ? null : product.get("chargeYear")
					+ "年", "canLoadAmount", "0.00"));
		}
		List<Object> beneficiaries = new ArrayList<Object>();
		for (Object each : Records.listOf(proposal.get("beneVOList"))) {
			Map<String, Object> bene = Records.mapOf(each);
			beneficiaries.add("8".equals(String.valueOf(bene.get("relationId"))) ? LEGAL_HEIRS : Json.of("beneName", bene.get("realName"),
					"relationDesc", relationName(bene.get("relationId")), "proportion", bene.get("beneRate") + "%"));
		}
		boolean paid = proposal.get("paidTime") != null;
		LocalDate start = paid ? LocalDate.parse(String.valueOf(proposal.get("paidTime")).substring(0, 10)) : null;
		return Json.of("policyId", String.valueOf(proposal.get("policyId")), "policyCode", "5".equals(Records.tabOf(proposal))
				? policyCodeOf(proposal) : null, "sendCode", "TB"
				+ proposal.get("policyId"), "productName", products.isEmpty() ? null : Records.mapOf(products.get(0)).get("productName"),
				"realName", holder.get("realName"), "certiCode", holder.get("certiCode"), "holderMobile", holder.get("mobileTel"),
				"holderGender", holder.get("gender"), "insuredName", Records.mapOf(proposalVO.get("insured")).get("realName"),
				"premSum", String.valueOf(Records.mapOf(proposalVO.get("policy")).get("prem")), "bankName", bankName(account.get("bankCode")),
				"bankAccount", account.get("bankAccount"), "relation", insuredToHolder(Records.mapOf(proposalVO.get("insured")).get("relation")), "startDate",
				paid ? start.toString() : null, "dueTime", paid ? start.plusYears(1).toString() : null, "paid", paid, "feeStatus", paid
				? "已缴费" : "待缴费", "state", "1", "years", "0", "products", held, "beneficiaries", beneficiaries.isEmpty() ? null
				: beneficiaries);
	}

	/**
	 * The insured's relation to the holder (as the book's policies give it) from a form's relation code,
	 * the holder's to the insured: 子女 (2) and 父母 (3) change places, the others stay.
	 */
	private static Object insuredToHolder(Object code) {
		String relation = String.valueOf(code);
		return "2".equals(relation) ? "3" : "3".equals(relation) ? "2" : code;
	}

	/** An amount with two decimals (null for none). */
	private static String twoPlaces(Object amount) {
		return amount == null ? null : String.format("%.2f", Double.parseDouble(String.valueOf(amount)));
	}

	private static boolean kept(String collection, Map<String, Object> proposal) {
		return StubServer.get().store.get(collection, "policyCode", policyCodeOf(proposal)) != null;
	}

	/** A row's button of 投保管理 (7002), shown and tappable. */
	static Map<String, Object> button(String id, String name) {
		return Json.of("buttonId", id, "buttonName", name, "clickable", true, "buttonVisible", true);
	}

	/**
	 * An underwritten proposal's buttons in 投保管理 (7002): 02 问题件 while a new-contract item of it is
	 * open, 03 回执 until its receipt is kept (6018), 04 在线回访 until the holder has answered the online
	 * visit (its page, ONLINE_VISITS), 05 收件 until its delivery is kept (7121). The receipt is kept
	 * when sent to the holder to sign (6018) or when its paper's picture is uploaded (6015).
	 */
	static List<Object> underwrittenButtons(Services.Call call, Map<String, Object> proposal) throws Services.Refused {
		List<Object> buttons = new ArrayList<Object>();
		if (!proposalProblems(call, "TB" + proposal.get("policyId")).isEmpty()) {
			buttons.add(button("02", "问题件"));
		}
		if (!kept(RECEIPTS, proposal)) {
			buttons.add(button("03", "回执"));
		}
		if (!kept(ONLINE_VISITS, proposal)) {
			buttons.add(button("04", "在线回访"));
		}
		if (!kept(DELIVERIES, proposal)) {
			buttons.add(button("05", "收件"));
		}
		return buttons;
	}

	/** 7031: a page of the open new-contract items of a proposal (by sendCode), as 问题件 of 投保管理 lists them. */
	static Object proposalProblemPage(Services.Call call, String vo) throws Exception {
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> problem : proposalProblems(call, call.str("sendCode"))) {
			items.add(detailOf(problem));
		}
		return Json.fill(vo, Records.page(call, "troublePieceList", items));
	}

	/** A new-contract item as 问题件's list and detail show it (ProblemDetailVo). */
	private static Map<String, Object> detailOf(Map<String, Object> problem) {
		return Json.of("troublePieceType", problem.get("problemDesc"), "troublePieceDetailType", problem.get("problemName"),
				"troublePieceDescription", problem.get("problemCategoryName"), "checkAdviceNoteCode", problem.get("checkAdviceNoteCode"),
				"typeCode", problem.get("problemCategoryCode"), "sendCode", problem.get("sendCode"), "issuedDate", problem.get("issuedDate"));
	}

	/**
	 * 7012 from 保单回执 (operateId 03-01) and 在线回访 (04): an underwritten proposal's policy, with its
	 * holder (the receipt's text goes to the holder's mobile, 6018) and the online visit's page
	 * (onlineVisitUrl, served by Uploads, where the holder answers it); returnStatus 1 once the receipt is kept.
	 */
	static Object returnDetail(Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = underwrittenOne(call);
		Map<String, Object> p = policyOf(proposal);
		return Json.fill(vo, Json.of("returnDetailVO", Json.of("policyReturnGroup", Json.of("groupTitle", "保单信息", "rows", rows("保单号",
				p.get("policyCode"), "投保单号", p.get("sendCode"), "投保人", p.get("realName"), "产品名称", p.get("productName"), "回执状态",
				kept(RECEIPTS, proposal) ? "已回执" : "未回执")), "telephone", p.get("holderMobile"), "productName", p.get("productName"),
				"holderGender", p.get("holderGender"), "holderName", p.get("realName"), "onlineVisitUrl", ONLINE_VISIT_PATH + "?policyCode="
				+ p.get("policyCode"), "returnStatus", kept(RECEIPTS, proposal) ? "1" : "0")));
	}

	/** The paper receipt's page (imageTypeId, name, the picture asked for). */
	private static final String[] RECEIPT_PAGE = { "899", "保单回执", "回执签字页" };

	/** 7012 from 电子回执 (03-02): an underwritten proposal's policy and its receipt page (uploadStatus 1 once kept). */
	static Object receiptPages(Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = underwrittenOne(call);
		Map<String, Object> p = policyOf(proposal);
		boolean kept = kept(RECEIPTS, proposal);
		return Json.fill(vo, Json.of("returnDetailVO", Json.of("policyReturnGroup", Json.of("groupTitle", "保单信息", "rows", rows("保单号",
				p.get("policyCode"), "投保人", p.get("realName")))), "insuranceImageVOList", java.util.Collections.singletonList(Json.of(
				"policyId", p.get("policyId"), "imageTypeId", RECEIPT_PAGE[0], "imageTypeDesc", RECEIPT_PAGE[1], "uploadStatus", kept ? "1"
				: "0", "info", kept ? "已上传" : null, "imagDetailNames", java.util.Collections.singletonList(RECEIPT_PAGE[2])))));
	}

	/** Whether a 6015 uploads the paper receipt's page. */
	private static boolean receiptUploaded(Services.Call call) {
		List<Object> pages = Records.listOf(call.body.get("uploadSimpleVOList"));
		return !pages.isEmpty() && RECEIPT_PAGE[0].equals(String.valueOf(Records.mapOf(pages.get(0)).get("imageType")));
	}

	/** 6015 of the receipt's page: its pictures' file ids kept as the underwritten proposal's receipt. */
	static Object saveReceipt(Services.Call call, String vo) throws Exception {
		Map<String, Object> page = Records.mapOf(Records.listOf(call.body.get("uploadSimpleVOList")).get(0));
		Services.Call of = new Services.Call(call.code, call.appToken, page);
		of.user = call.user;
		Map<String, Object> proposal = underwrittenOne(of);
		if (!kept(RECEIPTS, proposal)) {
			StubServer.get().store.save(RECEIPTS, "receiptId", Json.of("policyCode", policyCodeOf(proposal), "fileIdTagMap",
					page.get("fileIdTagMap"), "uploadTime", Records.now()));
		}
		return Json.fill(vo, Json.of("resultList", java.util.Collections.singletonList(Json.of("imageType", RECEIPT_PAGE[0], "policyId",
				page.get("policyId"), "resultCode", "200"))));
	}

	/** 6018: the electronic receipt of an underwritten proposal's policy (by policyCode) sent to its holder's mobile, who signs it there; kept. */
	static Object sendReceipt(Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = underwrittenOne(call);
		if (kept(RECEIPTS, proposal)) {
			throw new Services.Refused("该保单已回执");
		}
		Map<String, Object> p = policyOf(proposal);
		StubServer.get().store.save(RECEIPTS, "receiptId", Json.of("policyCode", p.get("policyCode"), "mobile", p.get("holderMobile"),
				"sendTime", Records.now()));
		return Json.fill(vo, Json.of("message", "电子回执已发送至" + p.get("holderMobile")));
	}

	/** 7121: an underwritten proposal's policy (by policyCode) delivered to its holder (收件), kept. */
	static Object deliver(Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = underwrittenOne(call);
		if (kept(DELIVERIES, proposal)) {
			throw new Services.Refused("保单已确认送达，无需再次操作");
		}
		StubServer.get().store.save(DELIVERIES, "deliveryId", Json.of("policyCode", policyCodeOf(proposal), "deliveryTime", Records.now()));
		return Json.fill(vo, Json.of("message", "保单已确认送达"));
	}

	/** The online visit's page (在线回访问卷) that the holder opens from the link the agent shares. */
	static final String ONLINE_VISIT_PATH = "/misp/onlineVisit";

	/**
	 * The online visit's page of a policy (by policyCode): its questions; the holder's answers posted
	 * (answer=Y) are kept, and the visit is done.
	 */
	static byte[] onlineVisitPage(StubServer server, Map<String, String> query) {
		for (Map<String, Object> proposal : server.store.all(Records.PROPOSALS)) {
			if ("5".equals(Records.tabOf(proposal)) && policyCodeOf(proposal).equals(query.get("policyCode"))) {
				if ("Y".equals(query.get("answer")) && server.store.get(ONLINE_VISITS, "policyCode", query.get("policyCode")) == null) {
					server.store.save(ONLINE_VISITS, "visitId", Json.of("policyCode", query.get("policyCode"), "answerTime", Records.now()));
				}
				boolean done = server.store.get(ONLINE_VISITS, "policyCode", query.get("policyCode")) != null;
				return Uploads.page("在线回访问卷", done ? "<p>回访已完成,感谢配合。</p>" : "<form method=\"post\"><p>您是否本人签名并了解保险责任?</p>"
						+ "<input type=\"hidden\" name=\"answer\" value=\"Y\"><button>是,提交</button></form>");
			}
		}
		return Uploads.page("在线回访问卷", "<p>未查询到该保单</p>");
	}

	/** The open new-contract problem items of one of the agent's proposals. */
	private static List<Map<String, Object>> proposalProblems(Services.Call call, Object sendCode) throws Services.Refused {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> problem : newbizProblems(call)) {
			if (problem.get("sendCode").equals(sendCode)) {
				items.add(problem);
			}
		}
		return items;
	}

	/** 5067: a proposal's open new-contract items (by sendCode), as 问题件列表 shows them (itemId: the item's notice code). */
	static Object proposalProblemList(Services.Call call, String vo) throws Exception {
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> problem : proposalProblems(call, call.str("sendCode"))) {
			items.add(Json.of("itemId", problem.get("checkAdviceNoteCode"), "categoryName", problem.get("problemCategoryName"), "holderName",
					problem.get("holderName"), "treatStatusDesc", "待回复", "insertTime", problem.get("issuedDate"), "sendCode", problem.get("sendCode")));
		}
		return Json.fill(vo, Json.of("problemList", items));
	}

	/** 5068: one open item of a proposal (by sendCode and itemId), as 问题件详情 shows it; the reply is due ten days after it was issued. */
	static Object proposalProblem(Services.Call call, String vo) throws Exception {
		for (Map<String, Object> problem : proposalProblems(call, call.str("sendCode"))) {
			if (problem.get("checkAdviceNoteCode").equals(call.str("itemId"))) {
				return Json.fill(vo, Json.of("categoryName", problem.get("problemCategoryName"), "insertTime", problem.get("issuedDate"),
						"sendTime", problem.get("issuedDate"), "treatStatusDesc", "待回复", "endTime", LocalDate.parse(String.valueOf(
						problem.get("issuedDate"))).plusDays(10).toString(), "notes", problem.get("problemDesc"), "needReturn", "N"));
			}
		}
		throw new Services.Refused("问题件不存在或已回复");
	}

	private static Map<String, Object> openNewbizProblem(Services.Call call, Object noticeCode) throws Services.Refused {
		for (Map<String, Object> problem : newbizProblems(call)) {
			if (problem.get("checkAdviceNoteCode").equals(noticeCode)) {
				return problem;
			}
		}
		throw new Services.Refused("问题件不存在或已回复");
	}

	/** 7092 and 7148: problem items as the list shows them, one section a category. */
	@SuppressWarnings("unchecked")
	private static Object problemSections(List<Map<String, Object>> problems, String vo) throws Exception {
		Map<String, Map<String, Object>> sections = new java.util.LinkedHashMap<String, Map<String, Object>>();
		for (Map<String, Object> problem : problems) {
			Map<String, Object> section = sections.get(problem.get("problemCategoryCode"));
			if (section == null) {
				section = Json.of("problemCategoryCode", problem.get("problemCategoryCode"), "problemCategoryName",
						problem.get("problemCategoryName"), "problemVO", new ArrayList<Object>());
				sections.put((String) problem.get("problemCategoryCode"), section);
			}
			((List<Object>) section.get("problemVO")).add(Json.of("issuedDate", problem.get("issuedDate"), "problemName",
					problem.get("problemName"), "checkAdviceNoteCode", problem.get("checkAdviceNoteCode"), "problemDesc",
					problem.get("problemDesc"), "holderName", problem.get("holderName"), "sendCode", problem.get("sendCode")));
		}
		return Json.fill(vo, Json.of("problemListVO", new ArrayList<Object>(sections.values())));
	}

	/** 7092: the open new-contract problem items. */
	static Object newbizProblemList(Services.Call call, String vo) throws Exception {
		return problemSections(newbizProblems(call), vo);
	}

	/**
	 * 7045: one open new-contract item (by checkAdviceNoteCode): what is asked, the holder who signs
	 * the answer (and for a 04 the insured), the holder's WeChat openId once the holder has followed the
	 * company's account (else sendMsg, what the agent is told), and for a premium not collected the
	 * holder's account and the banks to change to.
	 */
	static Object newbizProblem(Services.Call call, String vo) throws Exception {
		Map<String, Object> problem = openNewbizProblem(call, call.str("checkAdviceNoteCode"));
		Map<String, Object> p = Records.mapOf(problem.get("policy"));
		String certiCode = String.valueOf(p.get("certiCode"));
		int age = LocalDate.now().getYear() - Integer.parseInt(certiCode.substring(6, 10));
		List<Object> signers = new ArrayList<Object>();
		signers.add(Json.of("signKeyWord", "投保人签名", "customerInfo", Json.of("realName", p.get("realName"), "certiCode", certiCode, "age", age)));
		if ("04".equals(problem.get("viewType"))) {
			// 保单影像补传: the insured signs too (the book's insured of relation 5 is the holder)
			boolean self = "5".equals(p.get("relation"));
			signers.add(Json.of("signKeyWord", "被保人签名", "customerInfo", Json.of("realName", p.get("insuredName"), "certiCode",
					self ? certiCode : null, "age", self ? age : 0)));
		}
		List<Object> banks = new ArrayList<Object>();
		String bankCode = null;
		for (String[] bank : BANKS) {
			banks.add(Json.of("bankCode", bank[0], "bankName", bank[1]));
			bankCode = bank[1].equals(p.get("bankName")) ? bank[0] : bankCode;
		}
		return Json.fill(vo, Json.of("viewType", problem.get("viewType"), "detailVo", Json.of("troublePieceType", problem.get("problemDesc"),
				"troublePieceDetailType", problem.get("problemName"), "troublePieceDescription", problem.get("problemCategoryName"),
				"checkAdviceNoteCode", problem.get("checkAdviceNoteCode"), "typeCode", problem.get("problemCategoryCode"), "sendCode",
				problem.get("sendCode"), "issuedDate", problem.get("issuedDate")), "eSignList", signers, "openId", openId(p), "sendMsg",
				openId(p) == null ? p.get("realName") + "尚未关注公司微信公众号,请先邀请客户关注后再通知" : null, "accountName", p.get("realName"), "bankAccount", p.get("bankAccount"), "bankName", bankCode, "bankList", banks, "imgExist", "N",
				"signExist", "N", "pathName", "problem/" + problem.get("checkAdviceNoteCode") + ".pdf"));
	}

	/**
	 * 7053: an answer to an open new-contract item (by detailVo.checkAdviceNoteCode), kept; the item
	 * is closed. A written reply needs its text; a 02 is sent to the holder's WeChat (openId, the holder
	 * having followed the company's account); a 04 needs its text, the holder's handheld ID card photo
	 * (fileType 820) and both e-signatures; a premium not collected is charged again
	 * (payFailedReplyType 1) or moved to a new account (2: bank, number and area, signed by the holder).
	 */
	static Object newbizProblemReply(Services.Call call, String vo) throws Exception {
		Map<String, Object> detail = Records.mapOf(call.body.get("detailVo"));
		Map<String, Object> problem = openNewbizProblem(call, detail.get("checkAdviceNoteCode"));
		String type = call.str("payFailedReplyType");
		Object openId = openId(Records.mapOf(problem.get("policy")));
		if ("02".equals(problem.get("viewType"))) {
			if (openId == null || !openId.equals(call.str("openId"))) {
				throw new Services.Refused("投保人尚未关注公司微信公众号");
			}
		} else if ("04".equals(problem.get("viewType"))) {
			int signed = 0;
			for (Object sign : Records.listOf(call.body.get("signSaveList"))) {
				signed += given((String) Records.mapOf(sign).get("encrptContent")) ? 1 : 0;
			}
			boolean holderCard = false;
			for (Object image : Records.listOf(call.body.get("imgDataList"))) {
				holderCard |= "820".equals(Records.mapOf(image).get("fileType"));
			}
			if (!given(call.str("reply")) || !holderCard || signed < 2) {
				throw new Services.Refused("请填写回复内容,上传手持身份证照片并完成投保人、被保人电子签名");
			}
		} else if ("05".equals(problem.get("viewType"))) {
			boolean signed = false;
			for (Object sign : Records.listOf(call.body.get("signSaveList"))) {
				signed |= given((String) Records.mapOf(sign).get("encrptContent"));
			}
			if (!"1".equals(type) && !"2".equals(type)) {
				throw new Services.Refused("请选择继续划款或更换银行卡");
			}
			if ("2".equals(type) && (!given(call.str("bankCode")) || !given(call.str("bankNo")) || !given(call.str("area")))) {
				throw new Services.Refused("请填写新的银行账户");
			}
			if ("2".equals(type) && !signed) {
				throw new Services.Refused("请投保人签名");
			}
		} else if (!given(call.str("reply"))) {
			throw new Services.Refused("请填写回复内容");
		}
		Map<String, Object> reply = call.fields();
		reply.put("checkAdviceNoteCode", problem.get("checkAdviceNoteCode"));
		reply.put("replyTime", Records.now());
		StubServer.get().store.save(NEWBIZ_REPLIES, "replyId", reply);
		return Json.fill(vo, Json.of("errorMsg", "2".equals(type) ? "银行账户已变更,将从新账户划款" : "1".equals(type)
				? "已提交继续划款" : "02".equals(problem.get("viewType")) ? "已通过微信通知" + problem.get("holderName") : "问题件回复成功"));
	}

	/** The WeChat openId of a policy's holder who has followed the company's account (followers.txt, by name and ID number), else null. */
	private static String openId(Map<String, Object> p) {
		return StubServer.get().services().records.followed(p) ? "wx" + Users.hash("openId:" + p.get("certiCode")).substring(0, 16) : null;
	}

	/**
	 * The return-visit items the book raises: book row, kind (0401 回访问题件, 0402 回访核实件, which asks
	 * for a number to check with) and what the visit found. An item stays open until it is answered (7150).
	 * One of a recursion policy (递归单) not taken over is not the agent's to deal with (notServed).
	 */
	private static final String[][] VISIT_PROBLEMS = { { "0", "0402", "回访电话无法接通,请核实投保人联系电话" },
			{ "2", "0401", "投保人表示未收到保单,请核实保单送达情况" } };
	static final String VISIT_REPLIES = "visitProblemReplies";

	private static List<Map<String, Object>> visitProblems(Services.Call call) throws Services.Refused {
		List<Map<String, Object>> policies = policies(call);
		List<Map<String, Object>> open = new ArrayList<Map<String, Object>>();
		for (String[] problem : VISIT_PROBLEMS) {
			Map<String, Object> p = policies.get(Integer.parseInt(problem[0]));
			String ticket = "HF" + p.get("policyCode");
			if (StubServer.get().store.get(VISIT_REPLIES, "problemId", ticket) == null) {
				open.add(Json.of("policy", p, "problemCategoryCode", "04", "problemCategoryName", "回访问题件", "problemName", problem[1],
						"problemDesc", problem[2], "checkAdviceNoteCode", ticket, "sendCode", p.get("sendCode"), "holderName",
						p.get("realName"), "issuedDate", LocalDate.now().minusDays(1).toString()));
			}
		}
		return open;
	}

	/** 7148: the open return-visit items. */
	static Object visitProblemList(Services.Call call, String vo) throws Exception {
		return problemSections(visitProblems(call), vo);
	}

	/** Whether a policy is a recursion policy (递归单) from a departed agent not taken over yet, so not the agent's to serve. */
	private static boolean notServed(Map<String, Object> p) {
		return !"-".equals(p.get("oldAgentName")) && !"3".equals(p.get("transferState"));
	}

	/**
	 * 7149: one return-visit item (by checkAdviceNoteCode): its work order and the holder's numbers;
	 * the agent deals with those of the policies the agent serves, else downloads the item's transfer
	 * form (回访问题转办单, /misp/attachment by checkAdviceNoteCode).
	 */
	static Object visitProblem(Services.Call call, String vo) throws Exception {
		for (Map<String, Object> problem : visitProblems(call)) {
			if (problem.get("checkAdviceNoteCode").equals(call.str("checkAdviceNoteCode"))) {
				Map<String, Object> p = Records.mapOf(problem.get("policy"));
				return Json.fill(vo, Json.of("workorder", group("工单信息", "工单号码", String.valueOf(problem.get("checkAdviceNoteCode")),
						"保单号", String.valueOf(p.get("policyCode")), "投保人", String.valueOf(p.get("realName")), "问题描述",
						String.valueOf(problem.get("problemDesc")), "下发日期", String.valueOf(problem.get("issuedDate"))), "cellList",
						java.util.Collections.singletonList(p.get("holderMobile")), "deal", !notServed(p), "showFile", notServed(p)));
			}
		}
		throw new Services.Refused("问题件不存在或已处理");
	}

	/** 7150: an open return-visit item dealt with (by problemId): the agent's opinion (and the number checked), kept; the item is closed. */
	static Object visitProblemReply(Services.Call call, String vo) throws Exception {
		for (Map<String, Object> problem : visitProblems(call)) {
			if (problem.get("checkAdviceNoteCode").equals(call.str("problemId"))) {
				if (notServed(Records.mapOf(problem.get("policy")))) {
					throw new Services.Refused("该保单尚未接管,请下载《回访问题转办单》转办");
				}
				if (!given(call.str("dealOpinions")) || "0402".equals(problem.get("problemName")) && !given(call.str("checkPhoneNum"))) {
					throw new Services.Refused("请填写处理意见和核实号码");
				}
				Map<String, Object> reply = call.fields();
				reply.put("replyTime", Records.now());
				StubServer.get().store.save(VISIT_REPLIES, "replyId", reply);
				return Json.fill(vo, Json.of("message", "提交成功"));
			}
		}
		throw new Services.Refused("问题件不存在或已处理");
	}

	/**
	 * The documents /misp/attachment serves to an agent (userId, userToken) that no upload names: a
	 * failed transfer's notice (by its noticeCode) and a return-visit item's transfer form (回访问题转办单,
	 * by its code), as plain stand-in pages made from the item; else null.
	 */
	static byte[] document(StubServer server, Map<String, String> query) {
		String attachmentId = query.get("attachmentId");
		Services.Call call = new Services.Call("attachment", null, Json.of());
		call.user = Uploads.agent(server, query.get("userId"), query.get("userToken"));
		if (call.user == null || attachmentId == null) {
			return null;
		}
		try {
			for (Map<String, Object> p : policies(call)) {
				if (p.get("policyCode").equals(attachmentId) && !(Boolean) p.get("paid")) {
					return Uploads.page("续期转账失败通知书", "<p>尊敬的" + Uploads.escape(String.valueOf(p.get("realName"))) + ":您的保单"
							+ attachmentId + "应缴日" + p.get("dueTime") + "的续期保费自" + Uploads.escape(p.get("bankName") + " " + p.get("bankAccount"))
							+ "转账失败(" + Uploads.escape(failureReason(p)) + "),请及时更换缴费账户。</p>");
				}
			}
			for (Map<String, Object> problem : visitProblems(call)) {
				if (problem.get("checkAdviceNoteCode").equals(attachmentId)) {
					Map<String, Object> p = Records.mapOf(problem.get("policy"));
					return Uploads.page("回访问题转办单", "<p>工单号码:" + attachmentId + "</p><p>保单号:" + p.get("policyCode") + "</p><p>原业务员:"
							+ Uploads.escape(String.valueOf(p.get("oldAgentName"))) + "</p><p>问题描述:" + Uploads.escape(String.valueOf(
							problem.get("problemDesc"))) + "</p><p>请转交保单服务人员处理。</p>");
				}
			}
		} catch (Services.Refused e) {
			// the agent's book is not to be had
		}
		return null;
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

	/**
	 * 7097: the accounts the holder of an open preservation item (by changeId) may pay from instead:
	 * those the book's policies of the holder pay from, and those the holder changed to before (7096).
	 */
	static Object psProblemAccounts(Services.Call call, String vo) throws Exception {
		for (Map<String, Object> problem : psProblems(call)) {
			if (problem.get("changeId").equals(call.str("changeId"))) {
				Map<String, Object> accounts = new java.util.LinkedHashMap<String, Object>();
				for (Map<String, Object> p : policies(call)) {
					if (p.get("certiCode").equals(problem.get("certiCode"))) {
						accounts.put(String.valueOf(p.get("bankAccount")), Json.of("bankAccount", p.get("bankAccount"), "accountType", "7",
								"bankCodeName", p.get("bankName"), "coreBankCode", bankCode(p.get("bankName")), "desc", "保单" + p.get("policyCode") + "的缴费账户"));
					}
				}
				for (Map<String, Object> reply : StubServer.get().store.find(PS_REPLIES, Json.of("certiCode", problem.get("certiCode"), "replyType", "2"))) {
					accounts.put(String.valueOf(reply.get("bankAccount")), Json.of("bankAccount", reply.get("bankAccount"), "accountType", "7",
							"bankCodeName", reply.get("bankName"), "coreBankCode", reply.get("bankCode"), "desc", "保全问题件变更的账户"));
				}
				return Json.fill(vo, Json.of("bankList", new ArrayList<Object>(accounts.values())));
			}
		}
		throw new Services.Refused("问题件不存在或已回复");
	}

	/**
	 * 7098: a verification code for the holder's mobile of an open preservation item (by policyCode),
	 * to change its account; the stand-in sends no text message, the code is kept for 7096.
	 */
	static Object psProblemCode(Services.Call call, String vo) throws Exception {
		for (Map<String, Object> problem : psProblems(call)) {
			if (problem.get("policyCode").equals(call.str("policyCode"))) {
				sendCode(problem.get("mobile"));
				return Json.fill(vo, Json.of("message", "验证码已发送"));
			}
		}
		throw new Services.Refused("问题件不存在或已回复");
	}

	/**
	 * 7096: an answer to an open preservation problem item (by noticeCode), kept with its holder's ID
	 * card; the item is closed. A change of account (replyType 2) needs the new account and the code
	 * 7098 gave the holder's mobile; another code is refused and the screen stays (returnType 0).
	 * The reply says what was done, for the result screen.
	 */
	static Object psProblemReply(Services.Call call, String vo) throws Exception {
		for (Map<String, Object> problem : psProblems(call)) {
			if (problem.get("noticeCode").equals(call.str("noticeCode"))) {
				if ("2".equals(call.str("replyType")) && (!given(call.str("bankAccount")) || !given(call.str("bankCode")))) {
					throw new Services.Refused("请选择或添加银行账户");
				}
				if ("2".equals(call.str("replyType")) && !codeSent(problem.get("mobile"), call.str("verifyCode"))) {
					return Json.fill(vo, Json.of("code", "201", "returnType", "0", "message", "验证码错误"));
				}
				Map<String, Object> reply = call.fields();
				reply.put("certiCode", problem.get("certiCode"));
				reply.put("replyTime", Records.now());
				StubServer.get().store.all(PS_REPLIES).add(reply);
				return Json.fill(vo, Json.of("noticeCode", call.str("noticeCode"), "message", "2".equals(call.str("replyType"))
						? "银行账户已变更,将从新账户转账" : "3".equals(call.str("replyType")) ? "已终止转账" : "已提交继续转账"));
			}
		}
		throw new Services.Refused("问题件不存在或已回复");
	}

	static final String PAPER_POLICIES = "paperPolicies", SMS_CODES = "smsCodes";

	/**
	 * 7046: a verification code for the holder's mobile; the stand-in sends no text message, so the
	 * code is handed back (isIgnore) and kept for 7044.
	 */
	static Object ePolicyCode(Services.Call call, String vo) throws Exception {
		policies(call);
		if (!given(call.str("mobile"))) {
			throw new Services.Refused("客户手机号为空");
		}
		return Json.fill(vo, Json.of("isIgnore", "Y", "ignoreCode", sendCode(call.str("mobile"))));
	}

	/** A code made for the mobile and kept with the others (SMS_CODES); the stand-in sends no text message. */
	static String sendCode(Object mobile) {
		String code = smsCode();
		StubServer.get().store.save(SMS_CODES, "codeId", Json.of("mobile", mobile, "code", code));
		return code;
	}

	/** Whether the code is one of those kept for the mobile (7046, 7098, the student's codes). */
	static boolean codeSent(Object mobile, String verifyCode) {
		for (Map<String, Object> code : StubServer.get().store.find(SMS_CODES, Json.of("mobile", mobile))) {
			if (code.get("code").equals(verifyCode)) {
				return true;
			}
		}
		return false;
	}

	/** A six-digit verification code, as a text message would carry it. */
	static String smsCode() {
		return String.format("%06d", new java.util.Random().nextInt(1000000));
	}

	/** 7044: the first paper print of a policy applied for, with the code 7046 gave its holder's mobile; kept once per policy. */
	static Object applyPaperPolicy(Services.Call call, String vo) throws Exception {
		Map<String, Object> p = policy(call);
		if (!codeSent(p.get("holderMobile"), call.str("verifyCode"))) {
			return Json.fill(vo, Json.of("code", "201", "returnCode", "202", "message", "验证码错误,请重新输入"));
		}
		if (StubServer.get().store.get(PAPER_POLICIES, "policyCode", p.get("policyCode")) != null) {
			throw new Services.Refused("该保单已申请过纸质保单打印");
		}
		StubServer.get().store.save(PAPER_POLICIES, "applyId", Json.of("policyCode", p.get("policyCode"), "mobile",
				p.get("holderMobile"), "applyType", call.str("applyType"), "applyDate", Records.now()));
		return Json.fill(vo, Json.of("message", "申请成功"));
	}

	/**
	 * 7043: the policies of a holder (name and ID card) in the agent's book, for the electronic
	 * policy: not printed (2), paper print applied for (1, 7044) or invited to the points plan (3, 7051).
	 */
	static Object holderPolicies(Services.Call call, String vo) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> p : policies(call)) {
			if (String.valueOf(p.get("realName")).equals(call.str("realName")) && String.valueOf(p.get("certiCode"))
					.equalsIgnoreCase(String.valueOf(call.str("certiCode")))) {
				boolean applied = StubServer.get().store.get(PAPER_POLICIES, "policyCode", p.get("policyCode")) != null;
				boolean shared = StubServer.get().store.get(SHARES, "policyCode", p.get("policyCode")) != null;
				list.add(Json.of("policyCode", p.get("policyCode"), "productName", p.get("productName"), "productId", "P" + p.get("policyCode"),
						"status", "有效", "validDate", p.get("startDate"), "endDate", "终身", "printStatus", applied ? 1 : shared ? 3 : 2, "telNumber",
						p.get("holderMobile"), "baseInfoGroup", group("保单信息", "保单号", String.valueOf(p.get("policyCode")), "产品名称",
								String.valueOf(p.get("productName")), "投保人", String.valueOf(p.get("realName")), "生效日期",
								String.valueOf(p.get("startDate")))));
			}
		}
		Map<String, Object> reply = Records.page(call, "policyInfo", list);
		reply.put("realName", call.str("realName"));
		return Json.fill(vo, reply);
	}

	static final String SHARES = "ePolicyShares";

	/**
	 * 7051: a policy (by policyCode) whose holder is invited to the electronic policy points plan
	 * (积分计划), kept; 7043 lists the policy as invited (3) from then on. The reply brings no new row for
	 * the list the screen shows (its page, pageNo, is the shared policy's), and names the holder
	 * (realName, gender) for the invitation's greeting.
	 */
	static Object sharePolicy(Services.Call call, String vo) throws Exception {
		Map<String, Object> p = policy(call);
		if (StubServer.get().store.get(PAPER_POLICIES, "policyCode", p.get("policyCode")) != null) {
			throw new Services.Refused("该保单已申请纸质保单打印");
		}
		int row = 0;
		for (Map<String, Object> other : policies(call)) {
			if (other.get("policyCode").equals(p.get("policyCode"))) {
				break;
			}
			row += other.get("certiCode").equals(p.get("certiCode")) ? 1 : 0;
		}
		StubServer.get().store.save(SHARES, "shareId", Json.of("policyCode", p.get("policyCode"), "integral", call.str("integral"),
				"shareTime", Records.now()));
		String certiCode = String.valueOf(p.get("certiCode"));
		return Json.fill(vo, Json.of("policyInfo", new ArrayList<Object>(), "pageNo", row / Records.PAGE_SIZE + 1, "realName",
				p.get("realName"), "gender", (certiCode.charAt(16) - '0') % 2 == 1 ? "先生" : "女士"));
	}

	/** Whether a policy has a rider whose name says it is of a kind (投保人豁免 the holder's waiver, 医疗 medical, 津贴 allowance). */
	private static boolean hasRider(Map<String, Object> p, String kind) {
		for (Object rider : Records.listOf(p.get("riders"))) {
			if (String.valueOf(rider).contains(kind)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 7024: the policies of the agent's book that insure the accident person (by name and ID card),
	 * and on a death (accident state 1) those the accident person holds with a holder's waiver rider
	 * (hasImmunityPolicy); each with whether its insured is of age (18, by the insured's ID number),
	 * its medical and allowance riders, and whether the agent is 品优 (as 7041 works it out).
	 */
	static Object claimPolicies(Services.Call call, String vo) throws Exception {
		Map<String, Object> caseInfo = Records.mapOf(call.body.get("claimCaseInfoVO"));
		Map<String, Object> accident = Records.mapOf(caseInfo.get("accidentPersonInfoVO"));
		Map<String, Object> person = Records.mapOf(accident.get("personInfo"));
		boolean death = "1".equals(String.valueOf(accident.get("accidentStatus")));
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> p : policies(call)) {
			boolean insured = p.get("insuredName").equals(person.get("beneName"))
					&& String.valueOf(p.get("insuredCertiCode")).equalsIgnoreCase(String.valueOf(person.get("certiCode")));
			boolean waived = death && hasRider(p, "投保人豁免") && p.get("realName").equals(person.get("beneName"))
					&& String.valueOf(p.get("certiCode")).equalsIgnoreCase(String.valueOf(person.get("certiCode")));
			if (insured || waived) {
				String insuredId = String.valueOf(p.get("insuredCertiCode"));
				LocalDate born = LocalDate.parse(Records.birthdayOf(insuredId));
				list.add(Json.of("policyId", Long.parseLong(String.valueOf(p.get("policyId"))), "policyCode", p.get("policyCode"),
						"policyItemList", java.util.Collections.singletonList(Json.of("productName", p.get("productName"),
								"insuredPersonAdault", !born.plusYears(18).isAfter(LocalDate.now()), "insuredInfo", insured ? person
										: Json.of("beneName", p.get("insuredName"), "certiType", "1", "certiCode", insuredId))),
						"hasImmunityPolicy", waived, "hasMedicalInsurance", hasRider(p, "医疗"), "hasAllowanceinsurance",
						hasRider(p, "津贴"), "holderInfo", Json.of("beneName", p.get("realName"), "certiType", "1", "certiCode",
								p.get("certiCode"), "telephone", p.get("holderMobile"))));
			}
		}
		return Json.fill(vo, Json.of("canClaim", !list.isEmpty(), "claimMessage", list.isEmpty() ? "未查询到出险人的有效保单" : null,
				"claimPolicyList", list, "claimCaseInfoVO", caseInfo, "qualityAgent", "已达成".equals(Json.map(new RecruitAnswers(
				StubServer.get()).qualityWarning(call, V + "agent.ExcellentAgentResponseVO")).get("optimalStandard"))));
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
	 * 7147: the accident person's relation to the holder of the first policy chosen for the claim,
	 * and whether the person must declare a tax residency (while none is kept, 7142).
	 */
	static Object claimRelation(Services.Call call, String vo) throws Exception {
		Map<String, Object> caseInfo = Records.mapOf(call.body.get("claimCaseInfoVO"));
		List<Object> chosen = Records.listOf(caseInfo.get("claimPolicyList"));
		Object code = chosen.isEmpty() ? null : Records.mapOf(chosen.get(0)).get("policyCode");
		for (Map<String, Object> p : policies(call)) {
			if (p.get("policyCode").equals(code)) {
				return Json.fill(vo, Json.of("relation", p.get("relation"), "needTaxInfo", !taxKept(Records.mapOf(Records.mapOf(
						caseInfo.get("accidentPersonInfoVO")).get("personInfo")).get("certiCode"))));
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
		claim.put("claimPdfId", String.valueOf(claim.get("claimId")));
		return Json.fill(vo, Json.of("acceptNo", claim.get("acceptNo"), "claimPdfId", claim.get("claimPdfId")));
	}

	private static Map<String, Object> person(Map<String, Object> claim, String role, String personKey) {
		return Records.mapOf(Records.mapOf(Records.mapOf(claim.get("claimCaseInfoVO")).get(role)).get(personKey));
	}

	/** A claim's state: 101 to be signed by the applicant, 102 by the agent (7050), 1 accepted. */
	private static int status(Map<String, Object> claim) {
		return claim.get("applySignTime") == null ? 101 : claim.get("agentSignTime") == null ? 102 : 1;
	}

	private static final Map<Integer, String> STATUS = new java.util.HashMap<Integer, String>();

	static {
		STATUS.put(101, "待申请人签名");
		STATUS.put(102, "待业务员签名");
		STATUS.put(1, "已受理");
	}

	/** 7023: whether a claim handed in is still to be signed (a new claim waits until it is), with its applicant. */
	static Object incompleteClaim(Services.Call call, String vo) throws Exception {
		policies(call);
		for (Map<String, Object> claim : StubServer.get().store.all(Records.CLAIMS)) {
			if (status(claim) != 1) {
				return Json.fill(vo, Json.of("hasIncompleteCase", "Y", "acceptNo", claim.get("acceptNo"), "userName",
						person(claim, "applyPersonInfoVO", "personInfoVO").get("beneName")));
			}
		}
		return Json.fill(vo, Json.of("hasIncompleteCase", "N"));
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
					"caseStatus", status(claim), "caseStatusDesc", STATUS.get(status(claim))));
		}
		return Json.fill(vo, Records.page(call, "claimCaseList", all));
	}

	/**
	 * 7030: one claim (by acceptNo) in groups of rows: the application, the accident and its
	 * progress; asked for a problem item (requestType 1, by inspectNo) with the item's group.
	 */
	static Object claim(Services.Call call, String vo) throws Exception {
		Map<String, Object> claim = StubServer.get().store.get(Records.CLAIMS, "acceptNo", call.str("acceptNo"));
		if (claim == null) {
			throw new Services.Refused("受理记录不存在");
		}
		Map<String, Object> info = Records.mapOf(claim.get("claimCaseInfoVO"));
		Map<String, Object> apply = person(claim, "applyPersonInfoVO", "personInfoVO");
		Map<String, Object> accident = person(claim, "accidentPersonInfoVO", "personInfo");
		Map<String, Object> accidentPerson = Records.mapOf(info.get("accidentPersonInfoVO"));
		Map<String, Object> accidentInfo = Records.mapOf(info.get("accidentInfoVO"));
		Map<String, Object> agent = Records.mapOf(info.get("agentVO"));
		Map<String, Object> bank = Records.mapOf(info.get("bankItemVO"));
		List<Object> groups = new ArrayList<Object>();
		groups.add(group("申请信息", "受理号", String.valueOf(claim.get("acceptNo")), "申请人", String.valueOf(apply.get("beneName")),
				"出险人", String.valueOf(accident.get("beneName")), "领款账户", bank.get("bankCodeName") + " " + bank.get("bankAccount"),
				"申请资料", Records.listOf(claim.get("claimImageList")).size() + "类"));
		groups.add(group("出险信息", "出险日期", String.valueOf(accidentPerson.get("accidentDate")), "出险原因",
				String.valueOf(accidentInfo.get("accidentReason")), "事故状态", String.valueOf(accidentPerson.get("accidentStatusDesc"))));
		groups.add(group("理赔进度", "案件状态", STATUS.get(status(claim)), "受理时间",
				String.valueOf(claim.get("applyTime"))));
		if ("1".equals(call.str("requestType"))) {
			for (Map<String, Object> problem : claimProblems(call)) {
				if (problem.get("inspectNo").equals(call.str("inspectNo"))) {
					groups.add(group("问题件", "问题件号", String.valueOf(problem.get("inspectNo")), "问题描述",
							String.valueOf(problem.get("problemSummary"))));
				}
			}
		}
		return Json.fill(vo, Json.of("applySurname", apply.get("beneName"), "applyGender", apply.get("genderDesc"),
				"insuredName", accident.get("beneName"), "insuredGender", accident.get("genderDesc"), "insuredCertiCode",
				accident.get("certiCode"), "accidentTime", accidentPerson.get("accidentDate"), "accidentCause",
				accidentInfo.get("accidentReason"), "accidentStatus", accidentPerson.get("accidentStatusDesc"), "accpetType", "3",
				"agentName", agent.get("agentRealName"), "confirmTime", claim.get("applyTime"), "claimData",
				String.valueOf(Records.listOf(claim.get("claimImageList")).size()), "rowGroupList", groups));
	}

	static final String TAX_RESIDENCES = "taxResidences";

	/** Whether a person (by ID number) has a tax residency (taxType) kept from an earlier claim (7123, 7142, or a claim handed in). */
	private static boolean taxKept(Object certiCode) {
		String id = String.valueOf(certiCode).toUpperCase();
		boolean kept = StubServer.get().store.get(TAX_RESIDENCES, "certiCode", id) != null;
		for (Map<String, Object> claim : StubServer.get().store.all(Records.CLAIMS)) {
			for (Map<String, Object> person : java.util.Arrays.asList(person(claim, "applyPersonInfoVO", "personInfoVO"), person(claim,
					"accidentPersonInfoVO", "personInfo"))) {
				kept |= id.equalsIgnoreCase(String.valueOf(person.get("certiCode"))) && given((String) person.get("taxType"));
			}
		}
		return kept;
	}

	/** A person's tax residency (taxType 1 China only, 2 non-resident, 3 both) kept by ID number, when sent. */
	private static void keepTax(Map<String, Object> person) {
		if (given((String) person.get("taxType")) && given((String) person.get("certiCode"))) {
			String id = String.valueOf(person.get("certiCode")).toUpperCase();
			Map<String, Object> kept = StubServer.get().store.get(TAX_RESIDENCES, "certiCode", id);
			StubServer.get().store.save(TAX_RESIDENCES, "taxId", Json.of("taxId", kept == null ? null : kept.get("taxId"), "certiCode", id,
					"taxType", person.get("taxType"), "keptTime", Records.now()));
		}
	}

	/** 7141: whether the claim's applicant must declare a tax residency: while none is kept for the applicant. */
	static Object claimTaxCheck(Services.Call call, String vo) throws Exception {
		Map<String, Object> caseInfo = Records.mapOf(call.body.get("claimCaseInfoVO"));
		if (Records.listOf(caseInfo.get("claimPolicyList")).isEmpty()) {
			throw new Services.Refused("请选择出险人的有效保单");
		}
		policies(call);
		boolean ask = !taxKept(Records.mapOf(Records.mapOf(caseInfo.get("applyPersonInfoVO")).get("personInfoVO")).get("certiCode"));
		return Json.fill(vo, Json.of("needTaxInfo", ask, "message", ask ? "请选择申请人的税收居民身份" : null));
	}

	/** 7123: the applicant of a claim checked: a name and an ID are needed; the tax residency sent is kept. */
	static Object claimApplicantCheck(Services.Call call, String vo) throws Exception {
		policies(call);
		Map<String, Object> caseInfo = Records.mapOf(call.body.get("claimCaseInfoVO"));
		Map<String, Object> applicant = Records.mapOf(Records.mapOf(caseInfo.get("applyPersonInfoVO")).get("personInfoVO"));
		if (!given((String) applicant.get("beneName")) || !given((String) applicant.get("certiCode"))) {
			throw new Services.Refused("请填写申请人姓名和证件号码");
		}
		keepTax(applicant);
		return Json.fill(vo, Json.of("message", "校验通过"));
	}

	/** 7142: the accident person's details checked (a name and an ID are needed); the tax residency sent is kept. */
	static Object claimPersonCheck(Services.Call call, String vo) throws Exception {
		policies(call);
		Map<String, Object> person = Records.mapOf(Records.mapOf(Records.mapOf(call.body.get("claimCaseInfoVO")).get("accidentPersonInfoVO"))
				.get("personInfo"));
		if (!given((String) person.get("beneName")) || !given((String) person.get("certiCode"))) {
			throw new Services.Refused("请填写出险人姓名和证件号码");
		}
		keepTax(person);
		return Json.fill(vo, Json.of("message", "校验通过"));
	}

	/** The banks a claim is paid through: the core's code (as the app's bank icons have them) and name. */
	private static final String[][] BANKS = { { "1002", "中国工商银行" }, { "1003", "中国农业银行" }, { "1004", "中国银行" },
			{ "1005", "中国建设银行" } };

	/** A bank's name by the core's code (null for one not listed). */
	private static String bankName(Object code) {
		for (String[] bank : BANKS) {
			if (bank[0].equals(String.valueOf(code))) {
				return bank[1];
			}
		}
		return null;
	}

	/** The core's code of a bank by its name (the first bank's for one not listed). */
	private static String bankCode(Object name) {
		String code = BANKS[0][0];
		for (String[] bank : BANKS) {
			code = bank[1].equals(name) ? bank[0] : code;
		}
		return code;
	}

	/** 7026: the banks, each with its account types (7 bank card, 6 passbook). */
	static Object claimBanks(Services.Call call, String vo) throws Exception {
		policies(call);
		List<Object> banks = new ArrayList<Object>();
		for (String[] bank : BANKS) {
			banks.add(Json.of("bankCode", bank[0], "bankDescription", bank[1], "accountTypeVO", java.util.Arrays.asList(
					Json.of("accountType", "7", "typeDescription", "银行卡"), Json.of("accountType", "6", "typeDescription", "存折"))));
		}
		return Json.fill(vo, Json.of("bankCode", banks));
	}

	/**
	 * 7052: the applicant's accounts (by ID card): those the book's policies of the applicant pay
	 * from, and those of the applicant's claims handed in before.
	 */
	static Object claimAccounts(Services.Call call, String vo) throws Exception {
		Map<String, Map<String, Object>> accounts = new java.util.LinkedHashMap<String, Map<String, Object>>();
		String certiCode = String.valueOf(call.str("certiCode"));
		for (Map<String, Object> p : policies(call)) {
			if (certiCode.equalsIgnoreCase(String.valueOf(p.get("certiCode")))) {
				accounts.put(String.valueOf(p.get("bankAccount")), Json.of("bankAccount", p.get("bankAccount"), "accountType", "7",
						"bankCodeName", p.get("bankName"), "coreBankCode", bankCode(p.get("bankName")), "cityId", "110100", "areaCode", "110100"));
			}
		}
		for (Map<String, Object> claim : StubServer.get().store.all(Records.CLAIMS)) {
			Map<String, Object> bank = Records.mapOf(Records.mapOf(claim.get("claimCaseInfoVO")).get("bankItemVO"));
			if (certiCode.equalsIgnoreCase(String.valueOf(person(claim, "applyPersonInfoVO", "personInfoVO").get("certiCode")))
					&& bank.get("bankAccount") != null) {
				accounts.put(String.valueOf(bank.get("bankAccount")), bank);
			}
		}
		return Json.fill(vo, Json.of("accountName", call.str("realName"), "bankItem", new ArrayList<Object>(accounts.values())));
	}

	/** 7049: what the applicant and the agent sign for a claim (by acceptNo): its application form, dated today. */
	static Object claimSigning(Services.Call call, String vo) throws Exception {
		policies(call);
		Map<String, Object> claim = StubServer.get().store.get(Records.CLAIMS, "acceptNo", call.str("acceptNo"));
		if (claim == null) {
			throw new Services.Refused("受理记录不存在");
		}
		Map<String, Object> apply = person(claim, "applyPersonInfoVO", "personInfoVO");
		return Json.fill(vo, Json.of("agentName", call.user.realName, "applyName", apply.get("beneName"), "signDate",
				LocalDate.now().toString(), "claimPdfPath", "claim/" + claim.get("claimPdfId") + ".pdf", "claimPdfId",
				claim.get("claimPdfId"), "agentGender", "M", "agentGenderDesc", "男", "agentCertiCode", call.user.userName,
				"agentCertiId", call.user.id, "applySignVO", Json.of("signKeyWord", "申请人签名", "needCopy", false),
				"agentSignVO", Json.of("signKeyWord", "业务员签名", "needCopy", false)));
	}

	/**
	 * 7050: a claim's signature (by acceptNo), kept with the claim: the applicant's first (sent with
	 * the agent's photo of the signing, agentImageFileId), then the agent's.
	 */
	static Object saveClaimSignature(Services.Call call, String vo) throws Exception {
		policies(call);
		Map<String, Object> claim = StubServer.get().store.get(Records.CLAIMS, "acceptNo", call.str("acceptNo"));
		if (claim == null) {
			throw new Services.Refused("受理记录不存在");
		}
		boolean applicant = call.body.get("agentImageFileId") != null;
		Object sign = call.body.get(applicant ? "applySignVO" : "agentSignVO");
		if (sign == null || (applicant ? status(claim) != 101 : status(claim) != 102)) {
			throw new Services.Refused(sign == null ? "请先签名" : "该案件无需此签名");
		}
		claim.put(applicant ? "applySignVO" : "agentSignVO", sign);
		if (applicant) {
			claim.put("agentImageFileId", call.body.get("agentImageFileId"));
		}
		claim.put(applicant ? "applySignTime" : "agentSignTime", Records.now());
		return Json.fill(vo, Json.of("acceptNo", claim.get("acceptNo")));
	}

	static final String CLAIM_REPLIES = "claimProblemReplies";

	/**
	 * The open claim problem items (理赔问题件): a claim handed in with a single medical bill asks for
	 * the bill's detail list (费用清单); an item stays open until pictures answer it (7124).
	 */
	private static List<Map<String, Object>> claimProblems(Services.Call call) throws Services.Refused {
		policies(call);
		List<Map<String, Object>> open = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> claim : StubServer.get().store.all(Records.CLAIMS)) {
			int bills = 0;
			for (Object category : Records.listOf(claim.get("claimImageList"))) {
				if ("c003".equals(Records.mapOf(category).get("imageCataId"))) {
					bills += Records.listOf(Records.mapOf(category).get("imageList")).size();
				}
			}
			String inspectNo = "JC" + claim.get("acceptNo");
			if (bills < 2 && StubServer.get().store.get(CLAIM_REPLIES, "inspectNo", inspectNo) == null) {
				open.add(Json.of("applyName", person(claim, "applyPersonInfoVO", "personInfoVO").get("beneName"), "accidentName",
						person(claim, "accidentPersonInfoVO", "personInfo").get("beneName"), "claimApplyDate",
						String.valueOf(claim.get("applyTime")).substring(0, 10), "acceptNo", claim.get("acceptNo"), "problemSummary",
						"请补充医疗费用清单", "inspectNo", inspectNo));
			}
		}
		return open;
	}

	/** 7122: a page of the open claim problem items. */
	static Object claimProblemPage(Services.Call call, String vo) throws Exception {
		return Json.fill(vo, Records.page(call, "problemItemList", claimProblems(call)));
	}

	/** 7124: the pictures that answer an open claim problem item (by inspectNo); the item is closed. */
	static Object claimProblemReply(Services.Call call, String vo) throws Exception {
		for (Map<String, Object> problem : claimProblems(call)) {
			if (problem.get("inspectNo").equals(call.str("inspectNo"))) {
				if (Records.listOf(call.body.get("imageList")).isEmpty()) {
					throw new Services.Refused("请上传补充资料");
				}
				StubServer.get().store.save(CLAIM_REPLIES, "replyId", Json.of("inspectNo", call.str("inspectNo"), "acceptNo",
						problem.get("acceptNo"), "imageList", call.body.get("imageList"), "replyTime", Records.now()));
				return Json.fill(vo, Json.of("message", "提交成功"));
			}
		}
		throw new Services.Refused("问题件不存在或已回复");
	}

	// ---- coupons (优惠券): those the agent bought, handed to customers

	/**
	 * The coupons each agent bought (购买记录): the purchase's coupon configuration, kind (01 赠险,
	 * 02 打折卡, 03 抵用券), name, number bought, amount paid and days from the purchase to today.
	 */
	private static final String[][] COUPON_ORDERS = { { "10004", "01", "合众意外伤害赠险", "3", "30.00", "20" },
			{ "10004", "01", "合众交通意外赠险", "2", "16.00", "8" }, { "10005", "02", "保费九五折卡", "2", "10.00", "15" },
			{ "10006", "03", "百元保费抵用券", "1", "5.00", "3" } };
	static final String COUPON_LOGS = "couponLogs";

	/** The agent's coupons, one a purchase, each with those left after those handed to customers (5018). */
	private static List<Map<String, Object>> coupons(Services.Call call) throws Services.Refused {
		policies(call);
		List<Map<String, Object>> held = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < COUPON_ORDERS.length; i++) {
			String[] order = COUPON_ORDERS[i];
			String id = "Q" + call.user.id + String.format("%02d", i + 1);
			int sent = StubServer.get().store.find(COUPON_LOGS, Json.of("agentCouponId", id)).size();
			held.add(Json.of("agentCouponId", id, "couponConfigId", order[0], "couponType", order[1], "couponName", order[2], "count",
					String.valueOf(Integer.parseInt(order[3]) - sent), "sentCount", String.valueOf(sent)));
		}
		return held;
	}

	/** 5017: the agent's coupons by kind. */
	@SuppressWarnings("unchecked")
	static Object agentCoupons(Services.Call call, String vo) throws Exception {
		Map<String, Map<String, Object>> groups = new java.util.LinkedHashMap<String, Map<String, Object>>();
		for (String type : new String[] { "01", "02", "03" }) {
			groups.put(type, Json.of("couponType", type, "couponGroup", new ArrayList<Object>()));
		}
		for (Map<String, Object> coupon : coupons(call)) {
			((List<Object>) groups.get(coupon.get("couponType")).get("couponGroup")).add(coupon);
		}
		return Json.fill(vo, Json.of("couponGroups", new ArrayList<Object>(groups.values())));
	}

	/**
	 * 5018: one of the agent's coupons (by couponId) handed to a customer (name, mobile): kept, it
	 * leaves the agent's; the reply is the text message the app sends the customer.
	 */
	static Object sendCoupon(Services.Call call, String vo) throws Exception {
		for (Map<String, Object> coupon : coupons(call)) {
			if (coupon.get("agentCouponId").equals(call.str("couponId"))) {
				String mobile = call.str("telephone");
				if (Integer.parseInt(String.valueOf(coupon.get("count"))) <= 0) {
					throw new Services.Refused("剩余数量不足,无法赠送");
				}
				if (mobile == null || !mobile.matches("1\\d{10}")) {
					throw new Services.Refused("赠送人手机号有误");
				}
				long now = System.currentTimeMillis();
				StubServer.get().store.save(COUPON_LOGS, "logId", Json.of("agentId", call.user.id, "agentCouponId", coupon.get(
						"agentCouponId"), "category", coupon.get("couponType"), "sendToName", call.str("name"), "sendToPhone", mobile,
						"sendTime", now, "endTime", now + 30L * 24 * 3600 * 1000));
				return Json.fill(vo, Json.of("telphone", mobile, "handselMessage", call.str("name") + "您好,业务员" + call.user.realName
						+ "赠送您一张" + coupon.get("couponName") + ",请在30天内激活使用。"));
			}
		}
		throw new Services.Refused("优惠券不存在");
	}

	/** 5028 (not activated) and 5029 (activated by the customer): the agent's coupons handed out, of a kind (type) or all, newest first. */
	static Object couponLogs(Services.Call call, String vo) throws Exception {
		policies(call);
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> log : StubServer.get().store.find(COUPON_LOGS, Json.of("agentId", call.user.id))) {
			if ("5029".equals(call.code) == (log.get("activationTime") != null)
					&& (!given(call.str("type")) || call.str("type").equals(log.get("category")))) {
				list.add(0, log);
			}
		}
		return Json.fill(vo, Records.page(call, "list", list));
	}

	/** 5033: the agent's purchases of a coupon configuration (couponConfigId), with their amounts and dates. */
	static Object couponOrders(Services.Call call, String vo) throws Exception {
		policies(call);
		List<Object> orders = new ArrayList<Object>();
		for (String[] order : COUPON_ORDERS) {
			if (order[0].equals(call.str("couponConfigId"))) {
				orders.add(Json.of("couponConfigId", Long.parseLong(order[0]), "couponName", order[2], "count", Long.parseLong(order[3]),
						"amount", Double.parseDouble(order[4]), "orderTime", LocalDate.now().minusDays(Long.parseLong(order[5])).toString()));
			}
		}
		return Json.fill(vo, Records.page(call, "orderList", orders));
	}
}
