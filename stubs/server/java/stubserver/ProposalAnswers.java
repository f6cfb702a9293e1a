/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in backend (see StubServer): the proposal codes (掌上投保, 投保管理). A proposal
 * (Records, collection proposals) moves through its states as its screens save it: 录入中 (6029),
 * 录入完成 (6021, its products, with a universal product's plan, 6030), 转承保 (7017, turned into a
 * proposal form; its pages keep with it what they send: 7047, 6073, 7048, 6076, the authorizer
 * 7115, 7001, 6083), submitted (6091, once its rule check passes), its double-record code (7038),
 * signed (7039), charged (6090 flag 2, with the code 6095 made); 投保管理 lists it under the tab of
 * that state (Records.proposalPage), and 继续投保 (7016) opens the page where it stands. The
 * branches its pages take (授权人, 双录, tax declaration, overdue choice, waiver rider, 万能) follow
 * from what it keeps and from KINDS. Deposits paid for a proposal (收取订金: 6047, 5081, 6013, 6014) are kept
 * (Records.DEPOSITS), listed by customer (6059, 6060) and offered when it is charged, or refunded
 * (6062); one whose payment failed is turned to batch collection (6052).
 */
public class ProposalAnswers {

	private static final String V = "com.talrolix.misp.asp.pub.vo.";
	private static final String MAP = "com.talrolix.misp.pub.vo.httpservice.MapResponseVO";
	/** The picture pages a submitted proposal form asks for (7012): page id, name, the pictures of the page. */
	/** The banks accounts are kept with: code, name. */
	private static final String[][] BANKS = { { "1002", "中国工商银行" }, { "1003", "农业银行" } };
	private static final String DEPOSIT_CODES = "depositCodes";
	/** A bank's account types (7 bank card, 6 passbook), as 7026 has them. */
	private static final List<Object> ACCOUNT_TYPES = java.util.Arrays.asList(Json.of("accountType", "7", "typeDescription",
			"银行卡"), Json.of("accountType", "6", "typeDescription", "存折"));
	private static final String[][] PAGES = { { "898", "投保单影像", "投保单签字页" } };

	/** This part's rows of the service table (see Services.table): codes added, or answered anew. */
	static void table(Services services) {
		Records records = services.records;
		// 产品中心 and the product page's 添加主险: the products of the product centre (as 7087)
		services.on("6027", V + "insure.InsureListResponseVO", (call, vo) -> new CustomersAnswers(services.server).products(call, vo)); // InsureCenterActivity ProposalProInfoActivity
		services.on("6100", V + "permiums.CbsProductDefineVO", (call, vo) -> definition(services.server, call, vo));    // InsurePerfectInfo ProposalProInfoActivity
		services.on("6101", V + "insure.AoProductResponseVO", (call, vo) -> saveProduct(services.server, records, call, vo)); // InsurePerfectInfo
		services.on("6021", MAP, (call, vo) -> entered(records, call, vo));                             // ProposalProInfoActivity ProposalCreateActivity
		services.on("6022", MAP, (call, vo) -> Json.fill(vo, Json.of("policyId", String.valueOf(records.keptProposal(call)
				.get("policyId")), "isView", "Y", "agentCate", "1")));                                 // ProposalCreateActivity
		services.on("7017", MAP, (call, vo) -> turned(records, call, vo));                              // InsureProposalActivity ProposalFragment
		services.on("7016", MAP, (call, vo) -> state(records, call, vo));                               // ProposalInsureFragment (PalmInsureUtil)
		services.on("7047", MAP, (call, vo) -> kept(records, call, vo, "noticeTime", Records.now()));    // InsureNeedToKnowActivity
		services.on("6082", V + "insure.PcBeneResponseVO", (call, vo) -> Json.fill(vo, Json.of("policyId", proposal(records,
				call).get("policyId"), "beneVOList", proposal(records, call).get("beneVOList"), "sysdate", Records.now()
				.substring(0, 10))));                                                                   // InsureBeneficiaryInfoActivity
		services.on("6076", MAP, (call, vo) -> kept(records, call, vo, "beneVOList", call.body.get("beneVOList"))); // InsureBeneficiaryInfoActivity
		services.on("6077", V + "insure.PcProductResponseVO", (call, vo) -> plan(records, call, vo));   // InsurePlanActivity
		services.on("7001", MAP, (call, vo) -> savePlan(records, call, vo));                            // InsurePlanActivity
		services.on("7114", V + "insure.AuthorizerResponseVO", (call, vo) -> Json.fill(vo, Json.of("policyId", String.valueOf(
				proposal(records, call).get("policyId")), "authorizerVO", proposal(records, call).get(AUTHORIZER)))); // AuthorizeInfoActivity
		services.on("7115", MAP, (call, vo) -> kept(records, call, vo, AUTHORIZER, call.body.get("authorizerVO"))); // AuthorizeInfoActivity
		services.on("7160", MAP, (call, vo) -> Json.fill(vo, Json.of("needTax", needsTax(proposal(records, call))))); // InsureHoderInfoActivity InsureInsuredInfoActivity
		services.on("7038", MAP, (call, vo) -> filmCode(records, call, vo));                           // InsureDoubleCheckCodeActivity
		services.on("6030", MAP, (call, vo) -> saveUniversalPlan(records, call, vo));                   // InsurePerfectInfo
		services.on("6039", V + "insure.InterestResponseVO", (call, vo) -> benefits(records, call, vo, false)); // InsurePerfectInfo
		services.on("6040", V + "insure.InterestResponseVO", (call, vo) -> benefits(records, call, vo, true)); // InsurePerfectInfo
		services.on("6061", V + "advance.BankAccountResponseVO", (call, vo) -> Json.fill(vo, Json.of("bankCode", banks()))); // InsureEffectAccountActivity AddBankActivity ProblemAddBankActivity
		services.on("6087", MAP, (call, vo) -> Json.fill(vo, Json.of("policyId", String.valueOf(proposal(records, call).get(
				"policyId")), "whetherNeed", needDualRecord(proposal(records, call)), "needAuditCard", "N", "authorize",
				authorize(proposal(records, call)))));                                                 // InsureRuleCheckActivity PalmInsureUtil
		services.on("6095", MAP, (call, vo) -> verifyCode(records, call, vo));                         // InsureChargePremActivity
		services.on("6089", V + "insure.PcClauseAndTipBookResponseVO", (call, vo) -> notice(services.server, records, call, vo)); // InsureNeedToKnowActivity
		services.on("7083", MAP, (call, vo) -> coAgent(services.server, call, vo));                    // InsureAgentInfoActivity
		services.on("7090", V + "insure.PropasalResponseVO", (call, vo) -> changeMain(records, call, vo, false)); // ProposalProInfoActivity
		services.on("7116", V + "insure.PropasalResponseVO", (call, vo) -> changeMain(records, call, vo, true)); // ProposalProInfoActivity
		services.on("7020", MAP, records::highJob);                                                    // ProposalCusInfoActivity DetailInfoFragment
		// 收取订金 of a proposal (InsureProposalActivity → FastChanelActivity): the deposit's form, accounts, code, payment, list
		services.on("6047", V + "insure.DepositResponseVO", (call, vo) -> depositForm(records, call, vo)); // DownPaymentFragment
		services.on("5081", V + "advance.BankAccountResponseVO", (call, vo) -> accounts(services.server, records, call, vo)); // PayOnlineActivity
		services.on("6013", MAP, (call, vo) -> depositCode(services.server, call, vo));                // PayOnlineActivity
		services.on("6014", MAP, (call, vo) -> deposit(services.server, call, vo));                    // PayOnlineActivity
		services.on("6059", V + "advance.DepositDetailResponseVO", (call, vo) -> deposits(services.server, call, vo)); // RefundAmountActivity
		services.on("6060", V + "advance.DepositDetailResponseVO", (call, vo) -> customerDeposits(services.server, call, vo)); // DepositAcceptActivity
		services.on("6062", V + "advance.DepositDetailResponseVO", (call, vo) -> refund(services.server, call, vo)); // DepositAcceptActivity
		services.on("6052", MAP, (call, vo) -> toBatch(services.server, call, vo));                    // PayResultActivity
		services.on("6091", MAP, (call, vo) -> submit(records, call, vo));                              // InsurePreviewInsureActivity
	}

	/** The authorizer (授权人) of a proposal, kept with it by 7115: the AuthorizerVO sent. */
	static final String AUTHORIZER = "authorizerVO";

	/**
	 * Whether a proposal asks for an authorizer (授权人信息): its insured is under 18 on the proposal's
	 * date, related to the holder as 4 亲属 or 6 其它 (ProposalCusInfoActivity's rule), and the
	 * holder's consent (policy.authorize) is not refused ("N").
	 */
	static boolean needsAuthorizer(Map<String, Object> proposal) {
		Map<String, Object> proposalVO = Records.mapOf(proposal.get("proposalVO"));
		Map<String, Object> insured = Records.mapOf(proposalVO.get("insured"));
		String relation = String.valueOf(insured.get("relation"));
		int age = age(insured.get("birthday"), dateOf(proposal));
		return ("4".equals(relation) || "6".equals(relation)) && age >= 0 && age < 18
				&& !"N".equals(Records.mapOf(proposalVO.get("policy")).get("authorize"));
	}

	/** A proposal's date: when it was last saved (6029). */
	private static Object dateOf(Map<String, Object> proposal) {
		return proposal.get("updateTime") != null ? proposal.get("updateTime") : Records.now();
	}

	private static Map<String, Object> proposal(Records records, Services.Call call) throws Services.Refused {
		return records.keptProposal(call);
	}

	/** An action of a proposal form's page: what it sent kept with the proposal; the reply names the proposal (no authorization asked). */
	private static Object kept(Records records, Services.Call call, String vo, String key, Object value) throws Exception {
		Map<String, Object> proposal = proposal(records, call);
		proposal.put(key, value);
		return Json.fill(vo, Json.of("policyId", String.valueOf(proposal.get("policyId")), "authorize", authorize(proposal)));
	}

	/** The authorize flag of the replies that lead to the next page: Y when the proposal asks for an authorizer (needsAuthorizer). */
	private static String authorize(Map<String, Object> proposal) {
		return needsAuthorizer(proposal) ? "Y" : "N";
	}

	/**
	 * What the catalogue's products (CustomersAnswers.PRODUCTS) are to the proposal's rules: id, the
	 * kind of insurance its insured's job class is read for (T_JOB_UNDERWRITE's UNDERWRITE_JOB: 1
	 * 人寿险, 2 意外险, 4 重疾险), Y when it is paid regularly and has a cash value, Y when the
	 * holder's waiver rider (WAIVER) attaches to it, Y when it is universal (万能: an account
	 * credited at a rate, with additions and withdrawals planned on 完善信息, 6030).
	 */
	private static final String[][] KINDS = { { "101", "1", "Y", "Y", "N" }, { "102", "4", "Y", "Y", "N" },
			{ "103", "2", "N", "N", "N" }, { "104", "1", "Y", "N", "Y" } };
	/**
	 * The holder's waiver rider (投保人豁免): id, name, its yearly premium as a share of its main
	 * product's; it waives the main product's premiums, so it is paid and insured as long as they are paid.
	 */
	private static final String[] WAIVER = { "105", "示例投保人豁免保险费保险", "0.05" };

	private static String[] kind(Object product) {
		for (String[] kind : KINDS) {
			if (kind[0].equals(String.valueOf(Records.mapOf(product).get("productId")))) {
				return kind;
			}
		}
		return new String[] { null, null, "N", "N", "N" };
	}

	/** Whether a proposal has a product paid regularly with a cash value (KINDS). */
	private static boolean hasCashValue(Map<String, Object> proposal) {
		for (Object product : Records.listOf(Records.mapOf(proposal.get("proposalVO")).get("products"))) {
			if ("Y".equals(kind(product)[2])) {
				return true;
			}
		}
		return false;
	}

	/** 个人税收居民身份 (7160, 6074's isNeedTaxType): asked of the holder and insured of a proposal with a cash-value product. */
	static boolean needsTax(Map<String, Object> proposal) {
		return hasCashValue(proposal);
	}

	/** A holder or insured of 6074 with isNeedTaxType as needsTax has it for its proposal. */
	static Map<String, Object> taxed(Map<String, Object> proposal, Map<String, Object> customer) {
		customer.put("isNeedTaxType", needsTax(proposal) ? "Y" : "N");
		return customer;
	}

	/** A proposal's holder or insured (role "holder", "insured"): as its page saved it (7048) over what the proposal has. */
	private static Map<String, Object> person(Map<String, Object> proposal, String role) {
		Map<String, Object> person = new java.util.LinkedHashMap<String, Object>(Records.mapOf(Records.mapOf(proposal.get(
				"proposalVO")).get(role)));
		person.putAll(Records.mapOf(proposal.get(role + "VO")));
		return person;
	}

	/** Full years from a birthday (yyyy-MM-dd...) to a date (yyyy-MM-dd...), else -1. */
	static int age(Object birthday, Object date) {
		String born = String.valueOf(birthday);
		String on = String.valueOf(date);
		if (born.length() < 10 || on.length() < 10) {
			return -1;
		}
		return java.time.Period.between(java.time.LocalDate.parse(born.substring(0, 10)), java.time.LocalDate.parse(
				on.substring(0, 10))).getYears();
	}

	/** The age at which a holder's sale is recorded (双录), for a product insured over one year. */
	private static final int DUAL_RECORD_AGE = 60;

	/**
	 * 双录 (7002's needDualRecord, 6087's whetherNeed): "Y" for a proposal whose holder is
	 * DUAL_RECORD_AGE or older on its date and that has a product insured over one year (6101 keeps
	 * each main product insured for life; one not completed yet is a catalogue product, each
	 * insured for life), else "N".
	 */
	static String needDualRecord(Map<String, Object> proposal) {
		boolean overAYear = false;
		for (Object product : Records.listOf(Records.mapOf(proposal.get("proposalVO")).get("products"))) {
			Object years = Records.mapOf(product).get("coverageYear");
			overAYear |= years == null || !(years instanceof Number) || ((Number) years).intValue() > 1;
		}
		return overAYear && age(person(proposal, "holder").get("birthday"), dateOf(proposal)) >= DUAL_RECORD_AGE ? "Y" : "N";
	}

	/** 7038: the double-record code (filmCode) typed for a proposal that asks for it (needDualRecord), kept with it before its signatures. */
	private static Object filmCode(Records records, Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = proposal(records, call);
		String code = call.str("filmCode");
		if ("Y".equals(needDualRecord(proposal)) && (code == null || code.trim().isEmpty())) {
			throw new Services.Refused("请录入双录码");
		}
		return kept(records, call, vo, "filmCode", code);
	}

	/**
	 * 6077: the products of a proposal form, as its product page saved them (6101), with the plan's
	 * choices kept (7001): what is done with a premium overdue is asked when a product is paid
	 * regularly with a cash value (KINDS); no product pays dividends or survival benefits, so no
	 * payout choice is asked.
	 */
	private static Object plan(Records records, Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = proposal(records, call);
		Map<String, Object> proposalVO = Records.mapOf(proposal.get("proposalVO"));
		Map<String, Object> plan = Records.mapOf(proposal.get("plan"));
		return Json.fill(vo, Json.of("productVOList", proposalVO.get("products"), "whetherShowPeriodPremNum", "N",
				"whetherShowAdditionalPrem", "N", "whetherShowPayoutChoice", "N", "whetherShowOverdueManage",
				hasCashValue(proposal) ? "Y" : "N", "overdueManage", plan.get("overdueManage")));
	}

	/** 7001: the plan's choices kept with the proposal; the overdue choice is asked for when 6077 shows it. */
	private static Object savePlan(Records records, Services.Call call, String vo) throws Exception {
		Object overdue = call.body.get("overdueManage");
		if (hasCashValue(proposal(records, call)) && (overdue == null || "".equals(overdue))) {
			throw new Services.Refused("请选择逾期未付处理方式");
		}
		return kept(records, call, vo, "plan", Json.of("payoutChoice", call.body.get("payoutChoice"), "overdueManage", overdue));
	}

	/** The product of the product centre (as 7087 lists them) with this id, else null. */
	static Map<String, Object> product(StubServer server, Object productId) throws Exception {
		Map<String, Object> all = Json.map(Json.json(new CustomersAnswers(server).products(null,
				"com.talrolix.misp.asp.pub.vo.insure.InsureListResponseVO")));
		for (Object each : Records.listOf(all.get("productlist"))) {
			if (String.valueOf(Records.mapOf(each).get("productId")).equals(String.valueOf(productId))) {
				return Records.mapOf(each);
			}
		}
		return null;
	}

	/**
	 * 6100: what a product asks for on 完善信息: the basic sum insured, typed; the insured's age (0 to
	 * 60) and gender, filled from the insured. It is paid 10 years, insured for life.
	 */
	private static Object definition(StubServer server, Services.Call call, String vo) throws Exception {
		Map<String, Object> product = product(server, call.body.get("productId"));
		if (product == null) {
			throw new Services.Refused("产品不存在");
		}
		return Json.fill(vo, Json.of("productId", product.get("productId"), "productName", product.get("productName"),
				"list", java.util.Arrays.asList(Json.of("paramName", "age", "paramNameDesc",
						"被保人年龄", "viewType", "01", "inputType", "03", "min", 0, "max", 60), Json.of("paramName", "gender",
						"paramNameDesc", "被保人性别", "viewType", "02"), Json.of("paramName", "amount", "paramNameDesc", "基本保额(元)",
						"viewType", "01", "inputType", "04", "paramValueDesc", "请输入保额")), "exemptionList", "Y".equals(kind(product)[3])
				? java.util.Arrays.asList(Json.of("exemptionProductId", Long.valueOf(WAIVER[0]), "exemptionName", WAIVER[1]))
				: new ArrayList<Object>()));
	}

	/**
	 * 6101: a proposal's main product completed: its premium (as the estimate 5044 makes it from
	 * the amount, age and gender, at the product's rate) and item id, kept with the proposal in
	 * the place of the product of its number: the number the page gave it (a second main product
	 * added on the page has the next free one, 200), else the one this product has, else the next
	 * free main number.
	 */
	private static Object saveProduct(StubServer server, Records records, Services.Call call, String vo) throws Exception {
		Map<String, Object> defined = Records.mapOf(call.body.get("cbsProductDefineVO"));
		Map<String, Object> proposal = records.keptProposal(new Services.Call(call.code, call.appToken, defined));
		Map<String, Object> product = product(server, defined.get("productId"));
		if (product == null) {
			throw new Services.Refused("产品不存在");
		}
		List<Object> params = new ArrayList<Object>(Records.listOf(defined.get("list")));
		params.add(Json.of("paramName", "coverage", "paramValue", "L"));
		params.add(Json.of("paramName", "charge", "paramValue", "10"));
		Map<String, Object> estimate = Json.map(new CustomersAnswers(server).premium(new Services.Call("5044", call.appToken,
				Json.of("cbsProductDefineVO", Json.of("productId", product.get("productId"), "list", params))),
				V + "permiums.CbsPremResponseVO"));
		Map<String, Object> proposalVO = Records.mapOf(proposal.get("proposalVO"));
		List<Object> products = Records.listOf(proposalVO.get("products"));
		String number = defined.get("productNum") == null ? null : String.valueOf(defined.get("productNum"));
		int last = 0;
		for (Object each : products) {
			String kept = String.valueOf(Records.mapOf(each).get("productNum"));
			if (number == null && isOf(product, each) && Records.mapOf(each).get("productNum") != null) {
				number = kept;
			}
			last = kept.matches("[1-9]00") ? Math.max(last, Integer.parseInt(kept)) : last;
		}
		String productNum = number != null ? number : String.valueOf(last + 100);
		Map<String, Object> item = Json.of("productId", product.get("productId"), "productNum", productNum, "productName",
				product.get("productName"), "itemId", server.store.nextId(), "amount", estimate.get("amount"), "periodPrem",
				estimate.get("premium"), "discountPrem", estimate.get("premium"), "chargePeriod", "2", "chargeYear", 10,
				"coveragePeriod", "1", "coverageYear", 999, "isUniversal", kind(product)[4]);
		products.removeIf(each -> productNum.equals(String.valueOf(Records.mapOf(each).get("productNum")))
				|| isWaiverOf(productNum, each));
		products.add(item);
		List<Object> waivers = waivers(server, proposalVO, defined, item);
		products.addAll(waivers);
		keepProducts(proposal, proposalVO, products);
		return Json.fill(vo, Json.of("mainProduct", item, "exemptProductList", waivers));
	}

	/** The yearly rates a universal product's account is credited at in its benefit table: low, middle, high. */
	private static final double[] RATES = { 0.0175, 0.035, 0.05 };
	/** The policy years a universal product's benefit table shows. */
	private static final int TABLE_YEARS = 20;
	/** A universal product's plan kept with its proposal (6030): each change's itemId, setType (2 追加保费, 3 部分领取), years and amount. */
	static final String UNIVERSAL_PLAN = "universalPlan";

	/** A universal product of a proposal, by its item id (itemId), else refused. */
	private static Map<String, Object> universal(Map<String, Object> proposal, Object itemId) throws Services.Refused {
		for (Object each : Records.listOf(Records.mapOf(proposal.get("proposalVO")).get("products"))) {
			if (String.valueOf(Records.mapOf(each).get("itemId")).equals(String.valueOf(itemId)) && "Y".equals(kind(each)[4])) {
				return Records.mapOf(each);
			}
		}
		throw new Services.Refused("投保单中没有该万能险");
	}

	/** A universal product's plan kept with its proposal (UNIVERSAL_PLAN): its changes. */
	private static List<Object> planOf(Map<String, Object> proposal, Object itemId) {
		List<Object> plan = new ArrayList<Object>();
		for (Object change : Records.listOf(proposal.get(UNIVERSAL_PLAN))) {
			if (String.valueOf(Records.mapOf(change).get("itemId")).equals(String.valueOf(itemId))) {
				plan.add(change);
			}
		}
		return plan;
	}

	/**
	 * A universal product's account value at the end of each policy year at a rate: each year its
	 * premium (for the years it is paid), plus the additions (追加保费) and less the withdrawals
	 * (部分领取) planned for the year, credited at the rate.
	 */
	private static double[] values(Map<String, Object> item, List<Object> plan, double rate) {
		double[] values = new double[TABLE_YEARS];
		double value = 0;
		for (int year = 1; year <= TABLE_YEARS; year++) {
			value += year <= Records.intOf(item.get("chargeYear"), 0) ? ((Number) item.get("periodPrem")).doubleValue() : 0;
			for (Object each : plan) {
				Map<String, Object> change = Records.mapOf(each);
				if (Records.intOf(change.get("beginPolyear"), 0) <= year && year <= Records.intOf(change.get("endPolyear"), 0)) {
					double amount = ((Number) change.get("amount")).doubleValue();
					value += "3".equals(String.valueOf(change.get("setType"))) ? -amount : amount;
				}
			}
			value *= 1 + rate;
			values[year - 1] = Math.round(value * 100) / 100.0;
		}
		return values;
	}

	/**
	 * 6030: a change of a universal product's plan (setType 2 追加保费, 3 部分领取, for policy years
	 * and an amount a year) kept with its proposal (UNIVERSAL_PLAN); a withdrawal that the account
	 * at the low rate cannot pay is refused; 抵交 (9) is no product's here.
	 */
	private static Object saveUniversalPlan(Records records, Services.Call call, String vo) throws Exception {
		Map<String, Object> change = Records.mapOf(call.body.get("aoProposalDiy"));
		Map<String, Object> proposal = records.keptProposal(new Services.Call(call.code, call.appToken, change));
		Map<String, Object> item = universal(proposal, change.get("itemId"));
		String setType = String.valueOf(change.get("setType"));
		if (!"2".equals(setType) && !"3".equals(setType)) {
			throw new Services.Refused("该产品不能抵交保费");
		}
		List<Object> plan = planOf(proposal, item.get("itemId"));
		Map<String, Object> kept = Json.of("itemId", item.get("itemId"), "setType", setType, "beginPolyear", change.get(
				"beginPolyear"), "endPolyear", change.get("endPolyear"), "amount", change.get("amount"));
		plan.add(kept);
		for (double value : values(item, plan, RATES[0])) {
			if (value < 0) {
				throw new Services.Refused("部分领取金额超过账户价值");
			}
		}
		List<Object> all = new ArrayList<Object>(Records.listOf(proposal.get(UNIVERSAL_PLAN)));
		all.add(kept);
		proposal.put(UNIVERSAL_PLAN, all);
		return Json.fill(vo, Json.of("policyId", String.valueOf(proposal.get("policyId")), "setType", setType));
	}

	/**
	 * 6039: a universal product's benefit table, year by year, the insured's age at each year's end
	 * and the account value (values) at the low, middle and high rate (RATES), from its premium and
	 * its plan kept (6030); 6040 (clear) first drops its plan.
	 */
	private static Object benefits(Records records, Services.Call call, String vo, boolean clear) throws Exception {
		Map<String, Object> proposal = proposal(records, call);
		Object itemId = Records.mapOf(Records.listOf(Records.mapOf(call.body.get("proposalVO")).get("products")).stream()
				.findFirst().orElse(null)).get("itemId");
		Map<String, Object> item = universal(proposal, itemId);
		if (clear) {
			List<Object> all = new ArrayList<Object>(Records.listOf(proposal.get(UNIVERSAL_PLAN)));
			all.removeAll(planOf(proposal, itemId));
			proposal.put(UNIVERSAL_PLAN, all);
		}
		List<Object> plan = planOf(proposal, itemId);
		double[][] values = { values(item, plan, RATES[0]), values(item, plan, RATES[1]), values(item, plan, RATES[2]) };
		Map<String, Object> insured = person(proposal, "5".equals(String.valueOf(person(proposal, "insured").get("relation")))
				? "holder" : "insured");
		int age = age(insured.get("birthday"), dateOf(proposal));
		List<Object> rows = new ArrayList<Object>();
		for (int year = 1; year <= TABLE_YEARS; year++) {
			rows.add(Json.of("productId", item.get("productId"), "productName", item.get("productName"), "age", age + year,
					"amountLow", values[0][year - 1], "amountMiddle", values[1][year - 1], "amountHigh", values[2][year - 1]));
		}
		return Json.fill(vo, Json.of("interestList", rows));
	}

	/** Whether a product of a proposal is a waiver rider of the main product of this number (its number's first two digits, its last not 0). */
	private static boolean isWaiverOf(String mainNum, Object product) {
		String number = String.valueOf(Records.mapOf(product).get("productNum"));
		return number.length() == 3 && number.charAt(2) != '0' && number.startsWith(mainNum.substring(0, 2));
	}

	/**
	 * The waiver riders ticked on 完善信息 (6101's exemptionList, isSelectExemption Y) for a main
	 * product, numbered after it (100 → 101): the holder's waiver, which an insured who is the
	 * holder (relation 5, 本人) cannot have; its amount the main product's premium it waives, its
	 * premium a share of it (WAIVER).
	 */
	private static List<Object> waivers(StubServer server, Map<String, Object> proposalVO, Map<String, Object> defined, Map<String, Object> main)
			throws Services.Refused {
		List<Object> waivers = new ArrayList<Object>();
		for (Object each : Records.listOf(defined.get("exemptionList"))) {
			Map<String, Object> exemption = Records.mapOf(each);
			if (!"Y".equals(exemption.get("isSelectExemption")) || !WAIVER[0].equals(String.valueOf(exemption.get("exemptionProductId")))) {
				continue;
			}
			if ("5".equals(String.valueOf(Records.mapOf(proposalVO.get("insured")).get("relation")))) {
				throw new Services.Refused("被保人与投保人不为同一人时才能选择该豁免险");
			}
			double prem = Math.round(((Number) main.get("periodPrem")).doubleValue() * Double.parseDouble(WAIVER[2]) * 100) / 100.0;
			waivers.add(Json.of("productId", Long.valueOf(WAIVER[0]), "productNum", String.valueOf(main.get("productNum"))
					.substring(0, 2) + "1", "productName", WAIVER[1], "itemId", server.store.nextId(), "amount", main.get("periodPrem"),
					"periodPrem", prem, "discountPrem", prem, "chargePeriod", main.get("chargePeriod"), "chargeYear",
					main.get("chargeYear"), "coveragePeriod", "2", "coverageYear", main.get("chargeYear")));
		}
		return waivers;
	}

	private static boolean isOf(Map<String, Object> product, Object item) {
		return String.valueOf(product.get("productId")).equals(String.valueOf(Records.mapOf(item).get("productId")));
	}

	/** A proposal's products kept, its premium their premiums' sum. */
	private static void keepProducts(Map<String, Object> proposal, Map<String, Object> proposalVO, List<Object> products) {
		double prem = 0;
		for (Object each : products) {
			Object periodPrem = Records.mapOf(each).get("periodPrem");
			prem += periodPrem instanceof Number ? ((Number) periodPrem).doubleValue() : 0;
		}
		proposalVO.put("products", products);
		Map<String, Object> policy = Records.mapOf(proposalVO.get("policy"));
		policy.put("prem", Math.round(prem * 100) / 100.0);
		proposalVO.put("policy", policy);
		proposal.put("proposalVO", proposalVO);
	}

	/**
	 * 7090 (changed) and 7116 (removed): a main product of a proposal (by its number) to enter anew,
	 * with the riders under it (numbers of its first digit) dropped, or removed with them; the
	 * reply has the products left.
	 */
	private static Object changeMain(Records records, Services.Call call, String vo, boolean remove) throws Exception {
		Map<String, Object> proposal = proposal(records, call);
		Map<String, Object> proposalVO = Records.mapOf(proposal.get("proposalVO"));
		Map<String, Object> main = Records.mapOf(Records.listOf(Records.mapOf(call.body.get("proposalVO")).get("products"))
				.stream().findFirst().orElse(null));
		String productNum = String.valueOf(main.get("productNum"));
		List<Object> products = new ArrayList<Object>();
		Map<String, Object> changed = null;
		for (Object each : Records.listOf(proposalVO.get("products"))) {
			String number = String.valueOf(Records.mapOf(each).get("productNum"));
			if (productNum.equals(number)) {
				changed = Records.mapOf(each);
			} else if (number.length() != 3 || number.charAt(0) != productNum.charAt(0)) {
				products.add(each);
			}
		}
		if (changed == null) {
			throw new Services.Refused("投保单中没有该主险");
		}
		if (!remove) {
			products.add(Json.of("productId", changed.get("productId"), "productNum", productNum, "productName",
					changed.get("productName")));
		}
		keepProducts(proposal, proposalVO, products);
		return Json.fill(vo, Json.of("proposalVo", proposalVO, "currentTime", Records.now().substring(0, 10)));
	}

	/** 6089: 投保须知 of a proposal form: its holder (as entered on the holder's page) and its products' documents (as 7088 lists them). */
	private static Object notice(StubServer server, Records records, Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = proposal(records, call);
		Map<String, Object> holder = records.holderOf(proposal);
		List<Object> documents = new ArrayList<Object>();
		for (Object each : Records.listOf(Records.mapOf(proposal.get("proposalVO")).get("products"))) {
			if (WAIVER[0].equals(String.valueOf(Records.mapOf(each).get("productId")))) {
				documents.add(Json.of("productId", WAIVER[0], "docType", "08", "docName", WAIVER[1] + "条款"));
				continue;
			}
			Object docs = new CustomersAnswers(server).productDocs(new Services.Call("7088", call.appToken, Json.of("productId",
					Records.mapOf(each).get("productId"))), vo);
			documents.addAll(Records.listOf(Json.map(docs).get("clauseAndTipBookVOList")));
		}
		return Json.fill(vo, Json.of("policyId", proposal.get("policyId"), "realName", holder.get("realName"), "grende",
				holder.get("gender"), "clauseAndTipBookVOList", documents));
	}

	/** 7083: the co-agent of a proposal (共同展业) by agent code, among the agents (users.txt), not the agent himself. */
	private static Object coAgent(StubServer server, Services.Call call, String vo) throws Exception {
		Users.User agent = server.users.byName(Users.AGENT, call.str("agentCode"));
		if (agent == null) {
			throw new Services.Refused("业务员代码不存在");
		}
		if (call.user != null && agent.id == call.user.id) {
			throw new Services.Refused("共同展业人不能是本人");
		}
		return Json.fill(vo, Json.of("agentCode", agent.userName, "agentName", agent.realName));
	}

	/**
	 * 6095: a code to charge with (6090), made for the agent's proposal forms waiting to be charged
	 * whose holder has this mobile, kept with each; the stand-in sends no SMS, the screen is given
	 * the code (isIgnore Y).
	 */
	private static Object verifyCode(Records records, Services.Call call, String vo) throws Exception {
		String code = AfterSaleAnswers.smsCode();
		List<Map<String, Object>> proposals = records.toCharge(call, call.str("mobile"));
		for (Map<String, Object> proposal : proposals) {
			proposal.put("verifyCode", code);
		}
		if (proposals.isEmpty()) {
			throw new Services.Refused("该手机号没有待缴费的投保单");
		}
		return Json.fill(vo, Json.of("mobile", call.body.get("mobile"), "isIgnore", "Y", "ignoreCode", code));
	}

	/** 6021: a proposal's products saved (录入完成); seconds: how long the proposal text takes to make (none here). */
	private static Object entered(Records records, Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = proposal(records, call);
		if (!Records.TURNED.equals(proposal.get("proposalState"))) {
			proposal.put("proposalState", Records.ENTERED);
		}
		proposal.put("updateTime", Records.now());
		return Json.fill(vo, Json.of("policyId", String.valueOf(proposal.get("policyId")), "seconds", 0));
	}

	/** 7017: a proposal whose products are entered turns into a proposal form (转承保), to fill in from 投保须知. */
	private static Object turned(Records records, Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = proposal(records, call);
		if (Records.ENTERING.equals(proposal.get("proposalState"))) {
			throw new Services.Refused("录入中建议书不能投保");
		}
		proposal.put("proposalState", Records.TURNED);
		return Json.fill(vo, Json.of("policyId", String.valueOf(proposal.get("policyId"))));
	}

	/** The signers of a proposal form (7128's: 01 holder, 02 insured, 04 agent). */
	private static final String[] SIGNERS = { "01", "02", "04" };

	/**
	 * 7016: where a proposal form stands (policyState, as PalmInsureUtil.jumpActivityByState reads
	 * it): -1 until 投保须知 is read (7047), 8 from the agent's page until submitted (6091), 9
	 * submitted and not signed by all (SIGNERS, 7039), 13 signed by all and not charged, 0 charged.
	 */
	private static Object state(Records records, Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = proposal(records, call);
		String policyId = String.valueOf(proposal.get("policyId"));
		boolean signed = true;
		for (String signer : SIGNERS) {
			signed &= records.signed(policyId, signer) != null;
		}
		String state = proposal.get("paidTime") != null ? "0" : proposal.get("submitTime") != null ? (signed ? "13" : "9")
				: proposal.get("noticeTime") != null ? "8" : "-1";
		return Json.fill(vo, Json.of("policyId", policyId, "policyState", state, "authorize", authorize(proposal)));
	}

	/**
	 * 6091: a proposal form submitted from its preview once its accounts are saved, with its rule
	 * check (refusedJobs): when it passes (isNext Y) the form is kept submitted and goes on to its
	 * signatures (6087) and to be charged (6090); else (isNext N, the failed rules in ruleList) it
	 * stays to be filled in.
	 */
	private static Object submit(Records records, Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = proposal(records, call);
		String policyId = String.valueOf(proposal.get("policyId"));
		if (proposal.get("palmAccounts") == null) {
			throw new Services.Refused("请先录入缴费账户");
		}
		List<Object> failed = refusedJobs(records, proposal);
		if (failed.isEmpty()) {
			proposal.putIfAbsent("submitTime", Records.now());
		}
		Map<String, Object> proposalVO = Records.mapOf(proposal.get("proposalVO"));
		Map<String, Object> product = Records.mapOf(Records.listOf(proposalVO.get("products")).isEmpty() ? null
				: Records.listOf(proposalVO.get("products")).get(0));
		return Json.fill(vo, Json.of("policyId", policyId, "sendCode", "TB" + policyId, "holderName",
				Records.mapOf(proposalVO.get("holder")).get("realName"), "productId", product.get("productId"), "productName",
				product.get("productName"), "isNext", failed.isEmpty() ? "Y" : "N", "message", failed.isEmpty() ? "规则校验通过"
				: "规则校验未通过", "ruleList", failed, "whetherNeed", needDualRecord(proposal), "needAuditCard", "N", "authorize",
				authorize(proposal)));
	}

	/**
	 * The rules a proposal form fails: its insured's job or part-time job (as entered on its pages)
	 * of the class 拒保 for the kind of insurance of one of its products, in the bundled job table
	 * (T_JOB_UNDERWRITE of src/main/db/misp_top_job.sql).
	 */
	private static List<Object> refusedJobs(Records records, Map<String, Object> proposal) throws Exception {
		Map<String, Object> insured = person(proposal, "insured");
		if ("5".equals(String.valueOf(insured.get("relation")))) {
			insured.putAll(person(proposal, "holder"));
		}
		List<Object> failed = new ArrayList<Object>();
		for (Object product : Records.listOf(Records.mapOf(proposal.get("proposalVO")).get("products"))) {
			for (String field : new String[] { "jobCode", "partTimeJobCode" }) {
				String[] job = records.jobClass(insured.get(field), kind(product)[1]);
				if (job != null && "拒保".equals(job[1])) {
					failed.add("被保险人职业（" + job[0] + "）为" + Records.mapOf(product).get("productName") + "拒保职业");
				}
			}
		}
		return failed;
	}

	/** 7012: a submitted proposal form's rows and the picture pages it asks for (uploadStatus 1 once kept by 6015). */
	static Object pictures(Records records, Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = proposal(records, call);
		Map<String, Object> proposalVO = Records.mapOf(proposal.get("proposalVO"));
		List<Object> rows = new ArrayList<Object>();
		rows.add(Json.of("rowName", "投保单号", "rowValue", "TB" + proposal.get("policyId")));
		rows.add(Json.of("rowName", "投保人", "rowValue", Records.mapOf(proposalVO.get("holder")).get("realName")));
		Map<String, Object> kept = Records.mapOf(proposal.get("images"));
		List<Object> pages = new ArrayList<Object>();
		for (String[] page : PAGES) {
			boolean uploaded = kept.containsKey(page[0]);
			pages.add(Json.of("policyId", String.valueOf(proposal.get("policyId")), "imageTypeId", page[0], "imageTypeDesc",
					page[1], "uploadStatus", uploaded ? "1" : "0", "info", uploaded ? "已上传" : null, "imagDetailNames",
					java.util.Arrays.asList(page[2])));
		}
		return Json.fill(vo, Json.of("returnDetailVO", Json.of("policyReturnGroup", Json.of("groupTitle", "投保单信息", "rows",
				rows)), "insuranceImageVOList", pages));
	}

	/** 6015: the uploaded pictures' file ids kept with their proposals, by page; each page answered 200. */
	static Object savePictures(Records records, Services.Call call, String vo) throws Exception {
		List<Object> results = new ArrayList<Object>();
		for (Object each : Records.listOf(call.body.get("uploadSimpleVOList"))) {
			Map<String, Object> page = Records.mapOf(each);
			Map<String, Object> proposal = records.keptProposal(new Services.Call(call.code, call.appToken, page));
			Map<String, Object> images = Records.mapOf(proposal.get("images"));
			images.put(String.valueOf(page.get("imageType")), page.get("fileIdTagMap"));
			proposal.put("images", images);
			results.add(Json.of("imageType", page.get("imageType"), "policyId", page.get("policyId"), "resultCode", "200"));
		}
		if (results.isEmpty()) {
			throw new Services.Refused("没有要提交的影像");
		}
		return Json.fill(vo, Json.of("resultList", results));
	}

	/** The banks, each with its account types. */
	private static List<Object> banks() {
		List<Object> banks = new ArrayList<Object>();
		for (String[] bank : BANKS) {
			banks.add(Json.of("bankCode", bank[0], "bankDescription", bank[1], "accountTypeVO", ACCOUNT_TYPES));
		}
		return banks;
	}

	private static String bankName(Object code) {
		for (String[] bank : BANKS) {
			if (bank[0].equals(String.valueOf(code))) {
				return bank[1];
			}
		}
		return null;
	}

	/** 6047: the deposit of a proposal: its holder and its premium. */
	private static Object depositForm(Records records, Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = proposal(records, call);
		Map<String, Object> holder = records.holderOf(proposal);
		Object prem = Records.mapOf(Records.mapOf(proposal.get("proposalVO")).get("policy")).get("prem");
		return Json.fill(vo, Json.of("policyId", proposal.get("policyId"), "prem", prem == null ? null : String.valueOf(prem),
				"holderVO", Json.of("realName", holder.get("realName"), "gender", holder.get("gender"), "birthday",
						holder.get("birthday"), "certiType", holder.get("certiType"), "certiCode", holder.get("certiCode"))));
	}

	/** 5081: the accounts of a holder (by ID): the premium accounts of its proposals (6083) and those its deposits were paid from. */
	private static Object accounts(StubServer server, Records records, Services.Call call, String vo) throws Exception {
		String certiCode = String.valueOf(call.str("certiCode")).toUpperCase();
		Map<String, Object> items = new java.util.LinkedHashMap<String, Object>();
		for (Map<String, Object> proposal : server.store.all(Records.PROPOSALS)) {
			Map<String, Object> account = Records.mapOf(Records.mapOf(proposal.get("palmAccounts")).get("palmCoveredBankVO"));
			if (certiCode.equals(String.valueOf(records.holderOf(proposal).get("certiCode")).toUpperCase())
					&& account.get("bankAccount") != null) {
				items.put(String.valueOf(account.get("bankAccount")), Json.of("bankAccount", account.get("bankAccount"),
						"accountType", "7", "coreBankCode", account.get("bankCode"), "bankCodeName", bankName(account.get("bankCode")),
						"areaCode", account.get("bankArea")));
			}
		}
		for (Map<String, Object> deposit : server.store.all(Records.DEPOSITS)) {
			if (certiCode.equals(deposit.get("certiCode"))) {
				items.putIfAbsent(String.valueOf(deposit.get("bankAccount")), deposit.get("bankItemVO"));
			}
		}
		return Json.fill(vo, Json.of("accountName", call.str("realName"), "bankItem", new ArrayList<Object>(items.values()),
				"bankCode", banks()));
	}

	/** 6013: a code to pay a deposit with (6014), kept by the holder's ID; the stand-in sends no SMS, the screen is given it. */
	private static Object depositCode(StubServer server, Services.Call call, String vo) throws Exception {
		Map<String, Object> holder = Records.mapOf(call.body.get("holder"));
		if (holder.get("certiCode") == null) {
			throw new Services.Refused("请录入投保人证件号码");
		}
		String certiCode = String.valueOf(holder.get("certiCode")).toUpperCase();
		String code = AfterSaleAnswers.smsCode();
		server.store.remove(DEPOSIT_CODES, "certiCode", certiCode);
		server.store.all(DEPOSIT_CODES).add(Json.of("certiCode", certiCode, "verifyCode", code));
		return Json.fill(vo, Json.of("isIgnore", "Y", "ignoreCode", code));
	}

	/**
	 * 6014: a deposit paid with the code made for its holder (6013): kept as collected (已收取), for
	 * the deposit list (6059). With a wrong code the payment fails: the deposit is kept as failed
	 * (交易失败) and the refusal names it (depositId), so that it can be turned to batch collection (6052).
	 */
	private static Object deposit(StubServer server, Services.Call call, String vo) throws Exception {
		Map<String, Object> holder = Records.mapOf(call.body.get("holderVO"));
		Map<String, Object> account = Records.mapOf(call.body.get("bankItemVO"));
		String certiCode = String.valueOf(holder.get("certiCode")).toUpperCase();
		double amount;
		try {
			amount = Double.parseDouble(call.str("prem"));
		} catch (RuntimeException e) {
			throw new Services.Refused("订金金额有误");
		}
		if (amount < 1000) {
			throw new Services.Refused("预交订金最低为1000元");
		}
		Map<String, Object> code = server.store.get(DEPOSIT_CODES, "certiCode", certiCode);
		boolean paid = code != null && code.get("verifyCode").equals(call.str("verifyCode"));
		if (paid) {
			server.store.remove(DEPOSIT_CODES, "certiCode", certiCode);
		}
		String fee = money(amount);
		Map<String, Object> deposit = server.store.save(Records.DEPOSITS, "depositId", Json.of("policyId", call.str("policyId"),
				"agentId", call.user == null ? null : call.user.id, "customerName", holder.get("realName"), "certiCode", certiCode,
				"celler", holder.get("mobile"), "bankName", account.get("bankCodeName"), "bankAccount", account.get("bankAccount"),
				"bankItemVO", account, "feeAmount", amount, "totalAmount", amount, "balanceAmount", paid ? fee : money(0),
				"operateTime", Records.now(), "feeStatusDesc", paid ? COLLECTED : FAILED, "tradeTypeDesc", "收费"));
		if (!paid) {
			return Json.fill(vo, Json.of("code", "201", "message", "验证码错误，请重新输入", "depositId", deposit.get("depositId"),
					"policyId", call.str("policyId")));
		}
		return Json.fill(vo, Json.of("policyId", call.str("policyId"), "depositId", deposit.get("depositId"), "discountPrem", fee));
	}

	private static final String COLLECTED = "已收取";
	private static final String FAILED = "交易失败";
	private static final String BATCH = "转批次代收";
	private static final String REFUNDED = "已退费";
	/** A deposit may be refunded this many days after it was collected (DepositAcceptActivity: 收费3天后才能发起退费申请). */
	private static final int REFUND_AFTER_DAYS = 3;

	private static String money(double amount) {
		return new java.text.DecimalFormat("0.00").format(amount);
	}

	/** The agent's deposits kept, the newest first; of one customer (by ID) when certiCode is given. */
	private static List<Map<String, Object>> depositsOf(StubServer server, Services.Call call, String certiCode) {
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> deposit : server.store.all(Records.DEPOSITS)) {
			if (call.user != null && String.valueOf(call.user.id).equals(String.valueOf(deposit.get("agentId")))
					&& (certiCode == null || certiCode.equalsIgnoreCase(String.valueOf(deposit.get("certiCode"))))) {
				mine.add(0, deposit);
			}
		}
		return mine;
	}

	/** Whether a deposit is in its customer's balance: collected, neither used for a premium (6090) nor refunded. */
	static boolean inBalance(Map<String, Object> deposit) {
		return COLLECTED.equals(deposit.get("feeStatusDesc")) && deposit.get("usedTime") == null;
	}

	/** The amount of the deposits that are counted. */
	private static double sum(List<Map<String, Object>> deposits, java.util.function.Predicate<Map<String, Object>> counted) {
		return deposits.stream().filter(counted).mapToDouble(deposit -> ((Number) deposit.get("feeAmount")).doubleValue()).sum();
	}

	/** The customer's balance: the deposits in it (inBalance). */
	static double balance(List<Map<String, Object>> deposits) {
		return sum(deposits, ProposalAnswers::inBalance);
	}

	/**
	 * The refund rule: a customer's balance may be refunded once it is there (not 0) and each
	 * deposit in it was collected REFUND_AFTER_DAYS days ago or more.
	 */
	private static boolean refundable(List<Map<String, Object>> deposits) {
		java.time.LocalDateTime due = java.time.LocalDateTime.now().minusDays(REFUND_AFTER_DAYS);
		boolean any = false;
		for (Map<String, Object> deposit : deposits) {
			if (inBalance(deposit)) {
				any = true;
				if (java.time.LocalDateTime.parse(String.valueOf(deposit.get("operateTime")).replace(' ', 'T')).isAfter(due)) {
					return false;
				}
			}
		}
		return any;
	}

	/** A deposit as a row of the lists (DepositAcceptVO). */
	private static Map<String, Object> row(Map<String, Object> deposit) {
		return Json.of("operateTime", deposit.get("operateTime"), "customerName", deposit.get("customerName"), "certiCode",
				deposit.get("certiCode"), "celler", deposit.get("celler"), "policyId", deposit.get("policyId"), "bankName",
				deposit.get("bankName"), "bankAccount", deposit.get("bankAccount"), "feeAmount", deposit.get("feeAmount"),
				"feeStatusDesc", deposit.get("feeStatusDesc"), "tradeTypeDesc", deposit.get("tradeTypeDesc"), "balanceAmount",
				deposit.get("balanceAmount"), "totalAmount", deposit.get("totalAmount"));
	}

	/**
	 * 6059: a page of the agent's customers with a deposit balance, the latest deposit first: each
	 * one's deposits collected in all (totalAmount) and the balance (balanceAmount).
	 */
	private static Object deposits(StubServer server, Services.Call call, String vo) throws Exception {
		Map<String, List<Map<String, Object>>> customers = new java.util.LinkedHashMap<String, List<Map<String, Object>>>();
		for (Map<String, Object> deposit : depositsOf(server, call, null)) {
			customers.computeIfAbsent(String.valueOf(deposit.get("certiCode")), certiCode -> new ArrayList<Map<String, Object>>()).add(deposit);
		}
		List<Object> rows = new ArrayList<Object>();
		for (List<Map<String, Object>> deposits : customers.values()) {
			double total = sum(deposits, deposit -> COLLECTED.equals(deposit.get("feeStatusDesc"))
					|| REFUNDED.equals(deposit.get("feeStatusDesc")));
			double balance = balance(deposits);
			if (balance > 0) {
				Map<String, Object> customer = row(deposits.get(0));
				customer.put("totalAmount", total);
				customer.put("balanceAmount", money(balance));
				rows.add(customer);
			}
		}
		return Json.fill(vo, Records.page(call, "depositAcceptVOList", rows));
	}

	/** 6060: a page of a customer's deposits (by certiCode), the newest first; sucess when its balance may be refunded (refundable). */
	private static Object customerDeposits(StubServer server, Services.Call call, String vo) throws Exception {
		List<Map<String, Object>> deposits = depositsOf(server, call, call.str("certiCode"));
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> deposit : deposits) {
			rows.add(row(deposit));
		}
		Map<String, Object> reply = Records.page(call, "depositAcceptVOList", rows);
		reply.put("sucess", refundable(deposits));
		return Json.fill(vo, reply);
	}

	/**
	 * 6062: a customer's balance refunded (by certiCode, the amount the screen showed): each deposit
	 * in it kept as refunded, no longer in the balance (6059, 6090); the reply is the customer's deposits.
	 */
	private static Object refund(StubServer server, Services.Call call, String vo) throws Exception {
		List<Map<String, Object>> deposits = depositsOf(server, call, call.str("certiCode"));
		double balance = balance(deposits);
		if (balance <= 0) {
			throw new Services.Refused("该客户没有可退的订金");
		}
		if (!refundable(deposits)) {
			throw new Services.Refused("未达到退费时间，收费" + REFUND_AFTER_DAYS + "天后才能发起退费申请。");
		}
		double asked;
		try {
			asked = Double.parseDouble(call.str("balanceAmount"));
		} catch (RuntimeException e) {
			asked = -1;
		}
		if (Math.abs(asked - balance) >= 0.005) {
			throw new Services.Refused("退费金额与订金余额不符");
		}
		for (Map<String, Object> deposit : deposits) {
			if (inBalance(deposit)) {
				deposit.put("feeStatusDesc", REFUNDED);
				deposit.put("balanceAmount", money(0));
				deposit.put("refundTime", Records.now());
			}
		}
		return customerDeposits(server, call, vo);
	}

	/** 6052 (转批次): a deposit whose payment failed (6014) turned to batch collection; the reply has its amount. */
	private static Object toBatch(StubServer server, Services.Call call, String vo) throws Exception {
		Map<String, Object> deposit = server.store.get(Records.DEPOSITS, "depositId", call.str("depositId"));
		if (deposit == null || call.user == null || !String.valueOf(call.user.id).equals(String.valueOf(deposit.get("agentId")))) {
			throw new Services.Refused("订金记录不存在");
		}
		if (!FAILED.equals(deposit.get("feeStatusDesc"))) {
			throw new Services.Refused("该笔订金不能转批次");
		}
		deposit.put("feeStatusDesc", BATCH);
		String fee = money(((Number) deposit.get("feeAmount")).doubleValue());
		return Json.fill(vo, Json.of("depositId", deposit.get("depositId"), "policyId", deposit.get("policyId"), "FeeAmount", fee,
				"discountPrem", fee));
	}
}
