/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in backend (see StubServer): the answers that keep what the app saves
 * (customers and their labels, proposals and their signatures, claims) in the Store and give it
 * back from the matching list and detail codes. The table in Services names which code uses which.
 */
public class Records {

	static final String CUSTOMERS = "customers";
	static final int PAGE_SIZE = 20;

	private final Store store;
	/** The label library of stubs/server/labels.txt: type code, type name, choice, changeable, code, name. */
	private final List<String[]> labels = new ArrayList<String[]>();

	Records(StubServer server, File dir) throws Exception {
		this.store = server.store;
		for (String line : Files.readAllLines(new File(dir, "labels.txt").toPath(), StandardCharsets.UTF_8)) {
			line = line.replaceAll("#.*", "").trim();
			if (!line.isEmpty()) {
				labels.add(line.split("\\s+"));
			}
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static int intOf(Object value, int otherwise) {
		try {
			return value == null ? otherwise : Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	@SuppressWarnings("unchecked")
	static List<Object> listOf(Object value) {
		return value instanceof List ? (List<Object>) value : new ArrayList<Object>();
	}

	/** One page (pageNo from the request, from 1) of a list, with the paged VO's pageNo and totalCount. */
	static Map<String, Object> page(Services.Call call, String listField, List<?> all) {
		int pageNo = Math.max(1, intOf(call.body.get("pageNo"), 1));
		int from = Math.min(all.size(), (pageNo - 1) * PAGE_SIZE);
		return Json.of(listField, new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))),
				"pageNo", pageNo, "totalCount", all.size());
	}

	// ---- labels

	private Map<String, Object> label(String[] l) {
		return Json.of("labelCode", l[4], "labelDescription", l[5], "isChange", l[3]);
	}

	/** The label types holding any of the codes (all types when codes is null), each with those labels. */
	private List<Object> labelTypes(List<?> codes) {
		Map<String, Map<String, Object>> types = new LinkedHashMap<String, Map<String, Object>>();
		for (String[] l : labels) {
			if (codes != null && !codes.contains(l[4])) {
				continue;
			}
			Map<String, Object> type = types.get(l[0]);
			if (type == null) {
				type = Json.of("labelTypeCode", l[0], "labelTypeDescription", l[1], "radioType", l[2], "lableList",
						new ArrayList<Object>());
				types.put(l[0], type);
			}
			listOf(type.get("lableList")).add(label(l));
		}
		return new ArrayList<Object>(types.values());
	}

	/** 6080: the label library, every label with its name. */
	Object labelLibrary(Services.Call call, String vo) throws Exception {
		List<Object> all = new ArrayList<Object>();
		for (String[] l : labels) {
			all.add(label(l));
		}
		return Json.fill(vo, Json.of("labelInfoList", all));
	}

	/** 6055: a customer's labels among all of them. */
	Object customerLabels(Services.Call call, String vo) throws Exception {
		Map<String, Object> customer = store.get(CUSTOMERS, "customerId", call.str("custId"));
		List<Object> chosen = customer == null ? new ArrayList<Object>() : listOf(customer.get("labels"));
		return Json.fill(vo, Json.of("custLabelList", labelTypes(null), "selectedLableList", labelTypes(chosen)));
	}

	/** 6056: a customer's labels as chosen now. */
	Object saveCustomerLabels(Services.Call call, String vo) throws Exception {
		Map<String, Object> customer = store.get(CUSTOMERS, "customerId", call.str("customerId"));
		if (customer == null) {
			throw new Services.Refused("客户不存在");
		}
		setLabels(customer, listOf(call.body.get("custLabelList")));
		return Json.fill(vo, Json.of("customerId", customer.get("customerId")));
	}

	/** 7019: how a customer's labels came to be, one entry per change. */
	Object labelTree(Services.Call call, String vo) throws Exception {
		Map<String, Object> customer = store.get(CUSTOMERS, "customerId", call.str("customerId"));
		List<Object> tree = new ArrayList<Object>();
		if (customer != null) {
			for (Object change : listOf(customer.get("labelHistory"))) {
				Map<?, ?> c = (Map<?, ?>) change;
				List<Object> items = new ArrayList<Object>();
				for (Object type : labelTypes(listOf(c.get("labels")))) {
					for (Object l : listOf(((Map<?, ?>) type).get("lableList"))) {
						items.add(Json.of("labelTypeCode", ((Map<?, ?>) l).get("labelCode"), "labelTypeDescription",
								((Map<?, ?>) l).get("labelDescription")));
					}
				}
				tree.add(Json.of("time", c.get("time"), "prospectLabelVO", items));
			}
		}
		return Json.fill(vo, Json.of("labelList", tree, "pageNo", 1, "totalCount", tree.size()));
	}

	private synchronized void setLabels(Map<String, Object> customer, List<Object> codes) {
		customer.put("labels", new ArrayList<Object>(codes));
		customer.put("dataVersion", String.valueOf(intOf(customer.get("dataVersion"), 0) + 1));
		listOf(customer.computeIfAbsent("labelHistory", k -> new ArrayList<Object>())).add(Json.of("time", now(), "labels",
				new ArrayList<Object>(codes)));
	}

	// ---- customers

	/** 6050 (and the other add codes): a new customer, or the changes to one already kept. */
	Object saveCustomer(Services.Call call, String vo) throws Exception {
		Map<String, Object> fields = call.fields();
		Object labelCodes = fields.remove("custLabelList");
		if (fields.get("realName") == null && store.get(CUSTOMERS, "customerId", fields.get("customerId")) == null) {
			throw new Services.Refused("客户姓名不能为空");
		}
		Map<String, Object> customer = store.save(CUSTOMERS, "customerId", fields);
		customer.putIfAbsent("insertTime", now());
		if (labelCodes instanceof List) {
			setLabels(customer, listOf(labelCodes));
		} else {
			customer.put("dataVersion", String.valueOf(intOf(customer.get("dataVersion"), 0) + 1));
		}
		return Json.fill(vo, customerInfo(customer));
	}

	/** 6049 (and the other detail codes): one customer with its labels. */
	Object customer(Services.Call call, String vo) throws Exception {
		Map<String, Object> customer = store.get(CUSTOMERS, "customerId", call.str("customerId"));
		if (customer == null) {
			throw new Services.Refused("客户不存在");
		}
		return Json.fill(vo, customerInfo(customer));
	}

	/** 7153: several customers at once (from the phone's contacts). */
	Object addCustomers(Services.Call call, String vo) throws Exception {
		int added = 0;
		for (Object each : listOf(call.body.get("customerList"))) {
			Map<String, Object> c = new LinkedHashMap<String, Object>(Json.map(each));
			c.put("mobileTel", c.remove("userName"));
			c.remove("customerId");
			Map<String, Object> customer = store.save(CUSTOMERS, "customerId", c);
			customer.put("insertTime", now());
			setLabels(customer, listOf(c.get("labelCodeList")));
			added++;
		}
		return Json.fill(vo, Json.of("count", added));
	}

	/** 7014 (and the other customer lists): a page of the customers, as CustomerVO. */
	Object customerPage(Services.Call call, String vo) throws Exception {
		String name = call.str("realName");
		List<Object> wanted = listOf(call.body.get("labelList"));
		List<Object> all = new ArrayList<Object>();
		for (Map<String, Object> customer : store.all(CUSTOMERS)) {
			if (name != null && !name.isEmpty() && !String.valueOf(customer.get("realName")).contains(name)) {
				continue;
			}
			if (!listOf(customer.get("labels")).containsAll(wanted)) {
				continue;
			}
			all.add(customerVO(customer));
		}
		return Json.fill(vo, page(call, "customerList", all));
	}

	/**
	 * 7015: the changes since the client's copy (its customer ids and data versions): customers it
	 * lacks or holds in another version, and "-1" for those no longer kept.
	 */
	Object customerSync(Services.Call call, String vo) throws Exception {
		Map<String, String> held = new LinkedHashMap<String, String>();
		for (Object each : listOf(call.body.get("customerList"))) {
			Map<?, ?> c = (Map<?, ?>) each;
			held.put(String.valueOf(c.get("customerId")), String.valueOf(c.get("dataVersion")));
		}
		List<Object> changed = new ArrayList<Object>();
		for (Map<String, Object> customer : store.all(CUSTOMERS)) {
			String id = String.valueOf(customer.get("customerId"));
			if (!String.valueOf(customer.get("dataVersion")).equals(held.remove(id))) {
				changed.add(customerVO(customer));
			}
		}
		for (String gone : held.keySet()) {
			changed.add(Json.of("customerId", Long.valueOf(gone), "dataVersion", "-1"));
		}
		return Json.fill(vo, Json.of("customerList", changed, "pageNo", 1, "totalCount", changed.size()));
	}

	private Map<String, Object> customerVO(Map<String, Object> c) {
		return Json.of("customerId", c.get("customerId"), "realName", c.get("realName"), "gender", c.get("gender"),
				"birthday", c.get("birthday"), "certiType", c.get("certiType"), "certiCode", c.get("certiCode"),
				"userName", c.get("mobileTel"), "jobCode", c.get("jobCode"), "jobName", c.get("jobName"), "remarks",
				c.get("remarks"), "dataVersion", c.get("dataVersion"), "labelCodeList", c.get("labels"), "labelList",
				labelTypes(listOf(c.get("labels"))));
	}

	private Map<String, Object> customerInfo(Map<String, Object> c) {
		Map<String, Object> info = new LinkedHashMap<String, Object>(c);
		info.remove("labels");
		info.remove("labelHistory");
		info.put("userName", c.get("mobileTel"));
		info.put("job", c.get("jobCode"));
		info.put("address", c.get("fullContactAddress"));
		info.put("labelList", labelTypes(listOf(c.get("labels"))));
		return info;
	}

	// ---- proposals (投保单): saved whole under their policyId

	static final String PROPOSALS = "proposals";
	static final String SIGNATURES = "signatures";
	static final String CLAIMS = "claims";

	@SuppressWarnings("unchecked")
	static Map<String, Object> mapOf(Object value) {
		return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<String, Object>();
	}

	private static String day() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** 6029: a proposal saved (a new one gets its policyId), as the screen sent it. */
	Object saveProposal(Services.Call call, String vo) throws Exception {
		Map<String, Object> fields = call.fields();
		boolean isNew = store.get(PROPOSALS, "policyId", fields.get("policyId")) == null;
		if (isNew) {
			fields.remove("policyId");
		}
		Map<String, Object> proposal = store.save(PROPOSALS, "policyId", fields);
		Map<String, Object> proposalVO = mapOf(proposal.get("proposalVO"));
		Map<String, Object> policy = mapOf(proposalVO.get("policy"));
		policy.put("policyId", String.valueOf(proposal.get("policyId")));
		proposalVO.put("policy", policy);
		if (call.user != null) {
			proposalVO.put("agentId", call.user.id);
		}
		proposal.put("proposalVO", proposalVO);
		proposal.put("updateTime", now());
		return Json.fill(vo, Json.of("proposalVo", proposalVO, "new", isNew, "currentTime", day()));
	}

	/** 6028: a proposal kept (by policyId), or a new one made of what the request holds. */
	Object proposal(Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = store.get(PROPOSALS, "policyId", call.body.get("policyId"));
		Object proposalVO = proposal != null ? proposal.get("proposalVO") : call.body.get("proposalVO");
		return Json.fill(vo, Json.of("proposalVo", proposalVO, "new", proposal == null, "currentTime", day()));
	}

	/** 6020: a proposal deleted. */
	Object deleteProposal(Services.Call call, String vo) throws Exception {
		if (!store.remove(PROPOSALS, "policyId", call.body.get("policyId"))) {
			throw new Services.Refused("投保单不存在");
		}
		return Json.fill(vo, Json.of("policyId", call.body.get("policyId")));
	}

	/** 7002 (and the other proposal lists): a page of the proposals kept, newest first. */
	Object proposalPage(Services.Call call, String vo) throws Exception {
		List<Object> all = new ArrayList<Object>();
		for (Map<String, Object> p : store.all(PROPOSALS)) {
			Map<String, Object> proposalVO = mapOf(p.get("proposalVO"));
			Map<String, Object> holder = mapOf(proposalVO.get("holder"));
			Map<String, Object> policy = mapOf(proposalVO.get("policy"));
			boolean signed = !store.find(SIGNATURES, Json.of("policyId", String.valueOf(p.get("policyId")))).isEmpty();
			all.add(0, Json.of("policyId", String.valueOf(p.get("policyId")), "productId", p.get("productId") == null ? null
					: String.valueOf(p.get("productId")), "realName", holder.get("realName"), "premSum", policy.get("prem") == null
					? null : String.valueOf(policy.get("prem")), "dueTime", p.get("updateTime"), "state", signed ? "已签名" : "暂存",
					"stateCode", signed ? "02" : "01", "isModify", "Y"));
		}
		Map<String, Object> reply = page(call, "insuranceList", all);
		reply.put("agentCate", "1");
		return Json.fill(vo, reply);
	}

	// ---- signatures: by policyId and signer (insureType 01 holder, 02 insured, 03 beneficiary, 04 agent)

	/** 7039: the signatures of a proposal (the uploaded files' ids, by signer). */
	Object saveSignature(Services.Call call, String vo) throws Exception {
		Map<String, Object> sign = mapOf(call.body.get("insuredSignVO"));
		String policyId = String.valueOf(sign.get("policyId"));
		if (store.get(PROPOSALS, "policyId", policyId) == null) {
			throw new Services.Refused("投保单不存在");
		}
		for (Object each : listOf(sign.get("insureTypeList"))) {
			Map<String, Object> type = mapOf(each);
			String signId = policyId + "_" + type.get("insureType");
			store.remove(SIGNATURES, "signId", signId);
			Map<String, Object> record = new LinkedHashMap<String, Object>(sign);
			record.put("insureTypeList", java.util.Collections.singletonList(type));
			record.put("insureType", type.get("insureType"));
			record.put("signDate", day());
			record.put("saveSignFlag", "Y");
			record.put("signId", signId);
			store.all(SIGNATURES).add(record);
		}
		return Json.fill(vo, Json.of("policyId", policyId));
	}

	/** 7040: one signer's signature of a proposal, as saved (none yet: saveSignFlag N). */
	Object signature(Services.Call call, String vo) throws Exception {
		String policyId = call.str("policyId");
		Map<String, Object> record = store.get(SIGNATURES, "signId", policyId + "_" + call.str("insureType"));
		Map<String, Object> sign = record != null ? new LinkedHashMap<String, Object>(record)
				: Json.of("policyId", policyId, "insureType", call.str("insureType"), "saveSignFlag", "N");
		sign.remove("signId");
		return Json.fill(vo, Json.of("insuredSignVO", sign));
	}

	/** 7128: who has signed a proposal; the agent signs once holder and insured have. */
	Object signatures(Services.Call call, String vo) throws Exception {
		String policyId = call.str("policyId");
		if (store.get(PROPOSALS, "policyId", policyId) == null) {
			throw new Services.Refused("投保单不存在");
		}
		List<Object> list = new ArrayList<Object>();
		boolean customersSigned = true;
		for (String type : new String[] { "01", "02", "04" }) {
			boolean signed = store.get(SIGNATURES, "signId", policyId + "_" + type) != null;
			if (!"04".equals(type)) {
				customersSigned &= signed;
			}
			list.add(Json.of("policyId", policyId, "insureType", type, "state", signed ? "已签名" : "未签名"));
		}
		return Json.fill(vo, Json.of("signList", list, "allowAgentSign", customersSigned, "authorize", "N"));
	}

	// ---- claims (理赔申请): by acceptNo

	/** 7028: a claim handed in; it is accepted under a new acceptNo. */
	Object saveClaim(Services.Call call, String vo) throws Exception {
		Map<String, Object> info = mapOf(call.body.get("claimCaseInfoVO"));
		Map<String, Object> claim = store.save(CLAIMS, "claimId", Json.of("claimCaseInfoVO", info, "claimImageList",
				call.body.get("claimImageList"), "applyTime", now()));
		claim.put("acceptNo", "LP" + claim.get("claimId"));
		return Json.fill(vo, Json.of("acceptNo", claim.get("acceptNo")));
	}

	private Map<String, Object> person(Map<String, Object> claim, String role, String personKey) {
		return mapOf(mapOf(mapOf(claim.get("claimCaseInfoVO")).get(role)).get(personKey));
	}

	/** 7029: a page of the claims handed in, newest first. */
	Object claimPage(Services.Call call, String vo) throws Exception {
		List<Object> all = new ArrayList<Object>();
		for (Map<String, Object> claim : store.all(CLAIMS)) {
			Map<String, Object> apply = person(claim, "applyPersonInfoVO", "personInfoVO");
			Map<String, Object> accident = person(claim, "accidentPersonInfoVO", "personInfo");
			all.add(0, Json.of("acceptNo", claim.get("acceptNo"), "applyName", apply.get("beneName"), "applyGender",
					apply.get("gender"), "applyGenderDesc", apply.get("genderDesc"), "applyCertiCode", apply.get("certiCode"),
					"insuredName", accident.get("beneName"), "accidentPersonGender", accident.get("gender"),
					"accidentPersonGenderDesc", accident.get("genderDesc"), "applyTime", claim.get("applyTime"),
					"caseStatus", 1, "caseStatusDesc", "已受理"));
		}
		return Json.fill(vo, page(call, "claimCaseList", all));
	}

	/** 7030: one claim (by acceptNo). */
	Object claim(Services.Call call, String vo) throws Exception {
		Map<String, Object> claim = store.get(CLAIMS, "acceptNo", call.str("acceptNo"));
		if (claim == null) {
			throw new Services.Refused("受理记录不存在");
		}
		Map<String, Object> info = mapOf(claim.get("claimCaseInfoVO"));
		Map<String, Object> apply = person(claim, "applyPersonInfoVO", "personInfoVO");
		Map<String, Object> accident = person(claim, "accidentPersonInfoVO", "personInfo");
		Map<String, Object> accidentInfo = mapOf(info.get("accidentInfoVO"));
		Map<String, Object> agent = mapOf(info.get("agentVO"));
		return Json.fill(vo, Json.of("applySurname", apply.get("beneName"), "applyGender", apply.get("genderDesc"),
				"insuredName", accident.get("beneName"), "insuredGender", accident.get("genderDesc"), "insuredCertiCode",
				accident.get("certiCode"), "accidentTime", mapOf(info.get("accidentPersonInfoVO")).get("accidentDate"),
				"accidentCause", accidentInfo.get("accidentReason"), "accidentStatus", mapOf(info.get("accidentPersonInfoVO"))
						.get("accidentStatusDesc"), "agentName", agent.get("agentRealName"), "confirmTime", claim.get("applyTime"),
				"claimData", String.valueOf(listOf(claim.get("claimImageList")).size())));
	}
}
