/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in backend (see StubServer): the proposal codes (掌上投保, 投保管理). A proposal
 * (Records, collection proposals) moves through its states as its screens save it: 录入中 (6029),
 * 录入完成 (6021, its products), 转承保 (7017, turned into a proposal form; its pages keep with it
 * what they send: 7047, 6073, 7048, 6076, 7001, 6083), submitted (6091), signed (7039), charged
 * (6090 flag 2); 投保管理 lists it under the tab of that state (Records.proposalPage).
 */
public class ProposalAnswers {

	private static final String V = "com.talrolix.misp.asp.pub.vo.";
	private static final String MAP = "com.talrolix.misp.pub.vo.httpservice.MapResponseVO";
	/** The picture pages a submitted proposal form asks for (7012): page id, name, the pictures of the page. */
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
		services.on("7001", MAP, (call, vo) -> kept(records, call, vo, "plan", Json.of("payoutChoice", call.body.get(
				"payoutChoice"), "overdueManage", call.body.get("overdueManage"))));                      // InsurePlanActivity
		services.on("6061", V + "advance.BankAccountResponseVO", (call, vo) -> Json.fill(vo, Json.of("bankCode", java.util.Arrays
				.asList(Json.of("bankCode", "0102", "bankDescription", "中国工商银行"), Json.of("bankCode", "0103",
						"bankDescription", "中国农业银行")))));                                          // InsureEffectAccountActivity AddBankActivity
		services.on("6087", MAP, (call, vo) -> Json.fill(vo, Json.of("policyId", String.valueOf(proposal(records, call).get(
				"policyId")), "whetherNeed", "N", "needAuditCard", "N", "authorize", "N")));            // InsureRuleCheckActivity
		services.on("6095", MAP, (call, vo) -> Json.fill(vo, Json.of("mobile", call.body.get("mobile"), "message",
				"验证码已发送")));                                                                       // InsureChargePremActivity
		services.on("6091", MAP, (call, vo) -> submit(records, call, vo));                              // InsurePreviewInsureActivity
		services.on("7012", V + "insurance.InsurePolicyInfoResponseVO", (call, vo) -> pictures(records, call, vo)); // PictureUploadActivity
		services.on("6015", V + "insurance.SubmitImageResponseVO", (call, vo) -> savePictures(records, call, vo)); // PictureUploadActivity
	}

	private static Map<String, Object> proposal(Records records, Services.Call call) throws Services.Refused {
		return records.keptProposal(call);
	}

	/** An action of a proposal form's page: what it sent kept with the proposal; the reply names the proposal (no authorization asked). */
	private static Object kept(Records records, Services.Call call, String vo, String key, Object value) throws Exception {
		Map<String, Object> proposal = proposal(records, call);
		proposal.put(key, value);
		return Json.fill(vo, Json.of("policyId", String.valueOf(proposal.get("policyId")), "authorize", "N"));
	}

	/** 6077: the products of a proposal form, as its product page saved them (6101); no payout or overdue choice asked. */
	private static Object plan(Records records, Services.Call call, String vo) throws Exception {
		Map<String, Object> proposalVO = Records.mapOf(proposal(records, call).get("proposalVO"));
		return Json.fill(vo, Json.of("productVOList", proposalVO.get("products"), "whetherShowPeriodPremNum", "N",
				"whetherShowAdditionalPrem", "N", "whetherShowPayoutChoice", "N", "whetherShowOverdueManage", "N"));
	}

	/** The product of the product centre (as 7087 lists them) with this id, else null. */
	private static Map<String, Object> product(StubServer server, Object productId) throws Exception {
		Map<String, Object> all = Json.map(Json.json(new CustomersAnswers(server).products(null,
				"com.talrolix.misp.asp.pub.vo.insure.InsureListResponseVO")));
		for (Object each : Records.listOf(all.get("productlist"))) {
			if (String.valueOf(Records.mapOf(each).get("productId")).equals(String.valueOf(productId))) {
				return Records.mapOf(each);
			}
		}
		return null;
	}

	/** 6100: what a product asks for on 完善信息: its basic sum insured, fixed (age, gender and job come from the insured). */
	private static Object definition(StubServer server, Services.Call call, String vo) throws Exception {
		Map<String, Object> product = product(server, call.body.get("productId"));
		if (product == null) {
			throw new Services.Refused("产品不存在");
		}
		return Json.fill(vo, Json.of("productId", product.get("productId"), "productNum", "100", "productName",
				product.get("productName"), "list", java.util.Arrays.asList(Json.of("paramName", "amount", "paramNameDesc",
						"基本保额", "paramValue", "100000", "paramValueDesc", "100000")), "exemptionList", new ArrayList<Object>()));
	}

	/** 6101: a proposal's main product completed: it gets its item id and premium, kept with the proposal. */
	private static Object saveProduct(StubServer server, Records records, Services.Call call, String vo) throws Exception {
		Map<String, Object> defined = Records.mapOf(call.body.get("cbsProductDefineVO"));
		Map<String, Object> proposal = records.keptProposal(new Services.Call(call.code, call.appToken, defined));
		Map<String, Object> product = product(server, defined.get("productId"));
		if (product == null) {
			throw new Services.Refused("产品不存在");
		}
		Map<String, Object> item = Json.of("productId", product.get("productId"), "productNum", "100", "productName",
				product.get("productName"), "itemId", server.store.nextId(), "amount", 100000.0, "periodPrem", 1000.0, "discountPrem",
				1000.0, "unit", 1, "chargePeriod", "2", "chargeYear", 10, "coveragePeriod", "1", "coverageYear", 999);
		Map<String, Object> proposalVO = Records.mapOf(proposal.get("proposalVO"));
		proposalVO.put("products", new ArrayList<Object>(java.util.Arrays.asList(item)));
		Map<String, Object> policy = Records.mapOf(proposalVO.get("policy"));
		policy.put("prem", 1000.0);
		proposalVO.put("policy", policy);
		proposal.put("proposalVO", proposalVO);
		return Json.fill(vo, Json.of("mainProduct", item, "exemptProductList", new ArrayList<Object>()));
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

	/**
	 * 7016: where a proposal form stands (policyState, as PalmInsureUtil.jumpActivityByState reads
	 * it): -1 from 投保须知, 15 at the signatures once its accounts are saved, 13 to be charged once
	 * submitted, 0 once charged.
	 */
	private static Object state(Records records, Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = proposal(records, call);
		String state = proposal.get("paidTime") != null ? "0" : proposal.get("submitTime") != null ? "13"
				: proposal.get("palmAccounts") != null ? "15" : "-1";
		return Json.fill(vo, Json.of("policyId", String.valueOf(proposal.get("policyId")), "policyState", state, "authorize", "N"));
	}

	/**
	 * 6091: a proposal form submitted from its preview once its accounts are saved; its rule check
	 * passes (isNext Y) and it goes on to its signatures (6087) and to be charged (6090).
	 */
	private static Object submit(Records records, Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = proposal(records, call);
		String policyId = String.valueOf(proposal.get("policyId"));
		if (proposal.get("palmAccounts") == null) {
			throw new Services.Refused("请先录入缴费账户");
		}
		proposal.putIfAbsent("submitTime", Records.now());
		Map<String, Object> proposalVO = Records.mapOf(proposal.get("proposalVO"));
		Map<String, Object> product = Records.mapOf(Records.listOf(proposalVO.get("products")).isEmpty() ? null
				: Records.listOf(proposalVO.get("products")).get(0));
		return Json.fill(vo, Json.of("policyId", policyId, "sendCode", "TB" + policyId, "holderName",
				Records.mapOf(proposalVO.get("holder")).get("realName"), "productId", product.get("productId"), "productName",
				product.get("productName"), "isNext", "Y", "message", "规则校验通过", "ruleList", new ArrayList<Object>(),
				"whetherNeed", "N", "needAuditCard", "N", "authorize", "N"));
	}

	/** 7012: a submitted proposal form's rows and the picture pages it asks for (uploadStatus 1 once kept by 6015). */
	private static Object pictures(Records records, Services.Call call, String vo) throws Exception {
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
	private static Object savePictures(Records records, Services.Call call, String vo) throws Exception {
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
}
