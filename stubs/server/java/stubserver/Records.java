/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in backend (see StubServer): the answers that keep what the app saves
 * (customers and their labels, proposals and their signatures; claims are in AfterSaleAnswers) in the Store and give it
 * back from the matching list and detail codes. The table in Services names which code uses which.
 */
public class Records {

	static final String CUSTOMERS = "customers";
	static final int PAGE_SIZE = 20;

	private final StubServer server;
	private final Store store;
	/** The label library of stubs/server/labels.txt: type code, type name, choice, changeable, code, name. */
	private final List<String[]> labels = new ArrayList<String[]>();

	Records(StubServer server, File dir) throws Exception {
		this.server = server;
		this.store = server.store;
		for (String line : Files.readAllLines(new File(dir, "labels.txt").toPath(), StandardCharsets.UTF_8)) {
			line = line.replaceAll("#.*", "").trim();
			if (!line.isEmpty()) {
				labels.add(line.split("\\s+"));
			}
		}
		for (String line : Files.readAllLines(new File(dir, "followers.txt").toPath(), StandardCharsets.UTF_8)) {
			String[] follower = line.replaceAll("#.*", "").trim().split("\\s+");
			if (follower.length == 2) {
				store.all(WX_FOLLOWERS).add(Json.of("realName", follower[0], "certiCode", follower[1]));
			}
		}
		for (String line : Files.readAllLines(new File(dir, "frozen-accounts.txt").toPath(), StandardCharsets.UTF_8)) {
			String[] frozen = line.replaceAll("#.*", "").trim().split("\\s+");
			if (frozen.length == 2) {
				store.all(FROZEN_ACCOUNTS).add(Json.of("bankCode", frozen[0], "bankAccount", frozen[1]));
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
		return page(call, listField, all, PAGE_SIZE);
	}

	/** The same with pageSize rows a page. */
	static Map<String, Object> page(Services.Call call, String listField, List<?> all, int pageSize) {
		int pageNo = Math.max(1, intOf(call.body.get("pageNo"), 1));
		int from = Math.min(all.size(), (pageNo - 1) * pageSize);
		return Json.of(listField, new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + pageSize))),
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
		if (call.user != null) {
			jobScreens.put(call.user.id, CUSTOMERS);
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
		return customerPage(call, vo, false);
	}

	/**
	 * 5089 (利益比较 → 添加投保人): a page of the customers the tool can take, those kept with a
	 * certificate type and number (one saved without a document has neither).
	 */
	Object documentedCustomerPage(Services.Call call, String vo) throws Exception {
		return customerPage(call, vo, true);
	}

	private Object customerPage(Services.Call call, String vo, boolean documented) throws Exception {
		String name = call.str("realName");
		List<Object> wanted = listOf(call.body.get("labelList"));
		List<Object> all = new ArrayList<Object>();
		for (Map<String, Object> customer : store.all(CUSTOMERS)) {
			if (name != null && !name.isEmpty() && !String.valueOf(customer.get("realName")).contains(name)) {
				continue;
			}
			if (documented && (isNone(customer.get("certiType")) || isNone(customer.get("certiCode")))) {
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

	// ---- customer searches (5052, 5008), birthdays (7021), job search (5045)

	/** 5052: a page of the customers whose name holds the name typed, as CustomerVO (userId: the id the results open). */
	Object customerSearch(Services.Call call, String vo) throws Exception {
		return Json.fill(vo, page(call, "customerList", named(call.str("realName"), store.all(CUSTOMERS))));
	}

	/** 5008: the same among the customers added in the last month (新增客户), newest first. */
	Object newCustomerSearch(Services.Call call, String vo) throws Exception {
		String since = LocalDate.now().minusMonths(1).toString();
		List<Map<String, Object>> added = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> customer : store.all(CUSTOMERS)) {
			if (String.valueOf(customer.get("insertTime")).compareTo(since) >= 0) {
				added.add(0, customer);
			}
		}
		return Json.fill(vo, page(call, "customerList", named(call.str("realName"), added)));
	}

	private List<Object> named(String name, List<Map<String, Object>> customers) {
		List<Object> found = new ArrayList<Object>();
		for (Map<String, Object> customer : customers) {
			if (name == null || String.valueOf(customer.get("realName")).contains(name)) {
				Map<String, Object> c = customerVO(customer);
				c.put("userId", String.valueOf(customer.get("customerId")));
				found.add(c);
			}
		}
		return found;
	}

	/** 7021: a page of the customers whose birthday comes within a month from today, the nearest first, as CustBirthVO. */
	Object birthdays(Services.Call call, String vo) throws Exception {
		LocalDate today = LocalDate.now();
		List<Map<String, Object>> coming = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> customer : store.all(CUSTOMERS)) {
			String birthday = String.valueOf(customer.get("birthday"));
			LocalDate born;
			try {
				born = LocalDate.parse(birthday.substring(0, Math.min(10, birthday.length())));
			} catch (DateTimeParseException e) {
				continue;
			}
			LocalDate next = born.withYear(today.getYear());
			if (next.isBefore(today)) {
				next = born.withYear(today.getYear() + 1);
			}
			if (next.isAfter(today.plusMonths(1))) {
				continue;
			}
			int days = (int) ChronoUnit.DAYS.between(today, next);
			List<String> names = new ArrayList<String>();
			for (String[] l : labels) {
				if (listOf(customer.get("labels")).contains(l[4])) {
					names.add(l[5]);
				}
			}
			coming.add(Json.of("customerId", String.valueOf(customer.get("customerId")), "customerName",
					customer.get("realName"), "cell", customer.get("mobileTel"), "birthday", born.toString(), "days", days,
					"status", days < 3 ? String.valueOf(days + 1) : null, "userlabel", String.join(",", names)));
		}
		coming.sort((a, b) -> (Integer) a.get("days") - (Integer) b.get("days"));
		return Json.fill(vo, page(call, "custBirthVO", coming));
	}

	/**
	 * The jobs of the bundled data (T_JOB_CATEGORY of src/main/db/misp_top_job.sql): the name
	 * (CLASS_3), code, class (its 人寿险 class of T_JOB_UNDERWRITE, as "1类") and category id.
	 */
	private List<String[]> jobs;
	/** The classes of T_JOB_UNDERWRITE by category id and kind of insurance (UNDERWRITE_JOB), as "id/kind". */
	private final Map<String, String> jobClasses = new LinkedHashMap<String, String>();

	/** 5045: the jobs whose name holds the name typed, as JobCateVO. */
	Object jobSearch(Services.Call call, String vo) throws Exception {
		String name = call.str("jobName");
		List<Object> found = new ArrayList<Object>();
		for (String[] job : jobs()) {
			if (name != null && job[0].contains(name)) {
				found.add(Json.of("className", job[0], "jobCode", job[1]));
			}
		}
		return Json.fill(vo, Json.of("jobs", found));
	}

	private synchronized List<String[]> jobs() throws Exception {
		if (jobs == null) {
			List<String[]> read = new ArrayList<String[]>();
			File sql = new File(StubServer.dir(), "../../src/main/db/misp_top_job.sql");
			Matcher row = Pattern.compile("\\(([^()]*)\\)").matcher("");
			for (String line : Files.readAllLines(sql.toPath(), StandardCharsets.UTF_8)) {
				boolean job = line.startsWith("INSERT INTO T_JOB_CATEGORY ");
				if (job || line.startsWith("INSERT INTO T_JOB_UNDERWRITE ")) {
					row.reset(line);
					while (row.find()) {
						List<String> values = new ArrayList<String>();
						Matcher value = Pattern.compile("'((?:[^']|'')*)'").matcher(row.group(1));
						while (value.find()) {
							values.add(value.group(1).replace("''", "'"));
						}
						if (job) {
							read.add(new String[] { values.get(3), values.get(4), null, values.get(0) });
						} else {
							jobClasses.put(values.get(0) + "/" + values.get(1), values.get(2));
						}
					}
				}
			}
			for (String[] job : read) {
				job[2] = jobClasses.get(job[3] + "/1");
			}
			jobs = read;
		}
		return jobs;
	}

	/** A job's name and class for a kind of insurance (UNDERWRITE_JOB: 1 人寿险, 2 意外险, 4 重疾险) in the bundled data, else null. */
	String[] jobClass(Object code, String kind) throws Exception {
		String[] job = job(code);
		String jobClass = job == null ? null : jobClasses.get(job[3] + "/" + kind);
		return jobClass == null ? null : new String[] { job[0], jobClass };
	}

	/** The job of the bundled data with this code (name, code, class), else null. */
	private String[] job(Object code) throws Exception {
		for (String[] job : jobs()) {
			if (job[1].equals(String.valueOf(code))) {
				return job;
			}
		}
		return null;
	}

	/** A holder or insured with the name of its job (and of its part-time job) from the job table. */
	private Map<String, Object> withJobNames(Object person) throws Exception {
		Map<String, Object> named = mapOf(person);
		String[] job = job(named.get("jobCode"));
		if (job != null) {
			named.put("jobName", job[0]);
		}
		String[] partTime = job(named.get("partTimeJobCode"));
		if (partTime != null) {
			named.put("partTimeName", partTime[0]);
		}
		return named;
	}

	/** The screen each user opened last that asks for the highest job class (7020): a customer's (6049) or a proposal's (6028). */
	private final Map<Long, String> jobScreens = new java.util.concurrent.ConcurrentHashMap<Long, String>();

	/**
	 * 7020: the higher in class (T_JOB_UNDERWRITE) of a job and a part-time job (highJobCode), for
	 * a customer's page as its insured (PropasalResponseVO), for a proposal's as a map.
	 */
	Object highJob(Services.Call call, String vo) throws Exception {
		String[] job = job(call.str("jobCode"));
		String[] partTime = job(call.str("partTimeJobCode"));
		if (job == null && partTime == null) {
			throw new Services.Refused("职业代码不存在");
		}
		String high = job == null || partTime != null && String.valueOf(partTime[2]).compareTo(String.valueOf(job[2])) > 0
				? partTime[1] : job[1];
		if (call.user != null && CUSTOMERS.equals(jobScreens.get(call.user.id))) {
			return Json.fill("com.talrolix.misp.asp.pub.vo.insure.PropasalResponseVO", Json.of(
					"proposalVo", Json.of("insured", Json.of("jobCode", call.str("jobCode"), "partTimeJobCode",
							call.str("partTimeJobCode"), "highJobCode", high))));
		}
		return Json.fill(vo, Json.of("highJobCode", high));
	}

	// ---- proposals (投保单): saved whole under their policyId

	static final String PROPOSALS = "proposals";
	/** A proposal's states (proposalState) as 投保管理 acts on them: saved (6029), its products saved (6021), turned into a proposal form (7017). */
	static final String ENTERING = "录入中", ENTERED = "录入完成", TURNED = "转承保";
	static final String SIGNATURES = "signatures";
	/** The signers who have followed the company's WeChat account (stubs/server/followers.txt): realName, certiCode. */
	static final String WX_FOLLOWERS = "wxFollowers";
	/** The bank accounts the banks keep frozen (stubs/server/frozen-accounts.txt): bankCode, bankAccount. */
	static final String FROZEN_ACCOUNTS = "frozenAccounts";
	static final String CLAIMS = "claims";
	/** The deposits paid for proposals (收取订金, 6014). */
	static final String DEPOSITS = "deposits";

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
		// a new proposal from 产品中心 is saved without its product: the one its customer page was opened for (6028)
		if (isNew && listOf(proposalVO.get("products")).isEmpty() && call.user != null && opened.containsKey(call.user.id)) {
			proposalVO.put("products", new ArrayList<Object>(listOf(opened.get(call.user.id))));
		}
		Map<String, Object> policy = mapOf(proposalVO.get("policy"));
		policy.put("policyId", String.valueOf(proposal.get("policyId")));
		proposalVO.put("policy", policy);
		if (call.user != null) {
			proposalVO.put("agentId", call.user.id);
		}
		// holder and insured new to the server become customers; an insured who is the holder (relation 5, 本人) is the same one
		Map<String, Object> holder = withJobNames(proposalVO.get("holder"));
		Map<String, Object> insured = withJobNames(proposalVO.get("insured"));
		if (isNone(holder.get("customerId"))) {
			holder.put("customerId", store.nextId());
		}
		if (isNone(insured.get("customerId"))) {
			insured.put("customerId", "5".equals(insured.get("relation")) ? holder.get("customerId") : store.nextId());
		}
		proposalVO.put("holder", holder);
		proposalVO.put("insured", insured);
		proposal.put("proposalVO", proposalVO);
		proposal.put("updateTime", now());
		proposal.putIfAbsent("proposalState", ENTERING);
		return Json.fill(vo, Json.of("proposalVo", proposalVO, "new", isNew, "currentTime", day()));
	}

	/** The products of the new proposal each user's customer page was last opened for (6028), by user id. */
	private final Map<Long, Object> opened = new java.util.concurrent.ConcurrentHashMap<Long, Object>();

	/** 6028: a proposal kept (by policyId), or a new one made of what the request holds (its products named as the product centre has them). */
	Object proposal(Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = store.get(PROPOSALS, "policyId", call.body.get("policyId"));
		Object proposalVO = proposal != null ? proposal.get("proposalVO") : call.body.get("proposalVO");
		if (proposal == null) {
			for (Object each : listOf(mapOf(proposalVO).get("products"))) {
				Map<String, Object> product = ProposalAnswers.product(server, mapOf(each).get("productId"));
				mapOf(each).put("productName", product == null ? null : product.get("productName"));
			}
		}
		if (proposal == null && call.user != null && mapOf(proposalVO).get("products") != null) {
			opened.put(call.user.id, mapOf(proposalVO).get("products"));
		}
		if (call.user != null) {
			jobScreens.put(call.user.id, PROPOSALS);
		}
		return Json.fill(vo, Json.of("proposalVo", proposalVO, "new", proposal == null, "currentTime", day()));
	}

	/** 6020: a proposal deleted. */
	Object deleteProposal(Services.Call call, String vo) throws Exception {
		if (!store.remove(PROPOSALS, "policyId", call.body.get("policyId"))) {
			throw new Services.Refused("投保单不存在");
		}
		return Json.fill(vo, Json.of("policyId", call.body.get("policyId")));
	}

	private static boolean isNone(Object id) {
		return id == null || "".equals(id) || "0".equals(String.valueOf(id));
	}

	// ---- palm insure (掌上投保): the agents, holder and insured of a kept proposal, by policyId

	Map<String, Object> keptProposal(Services.Call call) throws Services.Refused {
		Map<String, Object> proposal = store.get(PROPOSALS, "policyId", call.body.get("policyId"));
		if (proposal == null) {
			throw new Services.Refused("投保单不存在");
		}
		return proposal;
	}

	/** 6072: a proposal's agents as saved (6073), else the logged-in agent alone. */
	Object palmAgents(Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = keptProposal(call);
		Map<String, Object> agents = new LinkedHashMap<String, Object>(mapOf(proposal.get("palmAgents")));
		if (agents.isEmpty() && call.user != null) {
			agents.put("agentVO", Json.of("realName", call.user.realName, "agentCode", call.user.userName));
			agents.put("isCommon", "N");
		}
		agents.put("policyId", proposal.get("policyId"));
		return Json.fill(vo, agents);
	}

	/** 6073: a proposal's agents saved; the reply names its holder and insured for the next pages. */
	Object savePalmAgents(Services.Call call, String vo) throws Exception {
		keptProposal(call).put("palmAgents", Json.of("agentVO", call.body.get("agentVO"), "isCommon", call.body.get("isCommon"),
				"agentInfo", call.body.get("agentInfo")));
		return palmCustomers(call, vo);
	}

	/** 6074: a proposal's holder and insured as entered on their pages (7048), else as the proposal has them. */
	Object palmCustomers(Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = keptProposal(call);
		Map<String, Object> proposalVO = mapOf(proposal.get("proposalVO"));
		Map<String, Object> insured = mapOf(proposalVO.get("insured"));
		return Json.fill(vo, Json.of("policyId", proposal.get("policyId"), "holderVO", ProposalAnswers.taxed(proposal,
				palmCustomer(proposalVO.get("holder"), insured.get("relation"), proposal.get("holderVO"))), "insuredVO",
				ProposalAnswers.taxed(proposal, palmCustomer(insured, insured.get("relation"), proposal.get("insuredVO"))),
				"sysdate", day()));
	}

	private static Map<String, Object> palmCustomer(Object proposed, Object relation, Object entered) {
		Map<String, Object> customer = new LinkedHashMap<String, Object>(mapOf(proposed));
		customer.put("relationId", relation);
		customer.put("isNeedTaxType", "N");
		customer.putAll(mapOf(entered));
		return customer;
	}

	/** 7048: the holder or insured as entered on its page, kept with the proposal. */
	Object savePalmCustomers(Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = keptProposal(call);
		for (String role : new String[] { "holderVO", "insuredVO" }) {
			if (call.body.get(role) != null) {
				proposal.put(role, call.body.get(role));
			}
		}
		return palmCustomers(call, vo);
	}

	/** 6084: a proposal's premium account and survival-benefit account as saved (6083), else in the holder's name. */
	Object palmAccounts(Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = keptProposal(call);
		Map<String, Object> holder = palmCustomer(mapOf(proposal.get("proposalVO")).get("holder"), null, proposal.get("holderVO"));
		Map<String, Object> accounts = new LinkedHashMap<String, Object>(mapOf(proposal.get("palmAccounts")));
		for (String account : new String[] { "palmCoveredBankVO", "payPalmCoveredBankVO" }) {
			accounts.putIfAbsent(account, Json.of("realName", holder.get("realName")));
		}
		accounts.put("policyId", proposal.get("policyId"));
		return Json.fill(vo, accounts);
	}

	/** 6083: a proposal's accounts saved. */
	Object savePalmAccounts(Services.Call call, String vo) throws Exception {
		Map<String, Object> fields = call.fields();
		fields.remove("policyId");
		keptProposal(call).put("palmAccounts", fields);
		return palmAccounts(call, vo);
	}

	/**
	 * 6090: a proposal's premium to charge, with the holder and the premium account: flag 1 asks
	 * for it (returnType 2, to be charged), flag 2 charges it with the code made for it (6095)
	 * (returnType 1, charged; kept so); the deposits paid for it and not yet used nor refunded are offered
	 * (isHaveDeposit), used when the charge asks (useDeposit Y). An unpaid proposal with a signature kept
	 * from before today is to be signed again (returnType 4, 6094 clears its signatures); a charge from an
	 * account its bank keeps frozen (FROZEN_ACCOUNTS) is refused by the bank (returnType 3, 支付失败).
	 */
	Object payment(Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = keptProposal(call);
		String signedBefore = proposal.get("paidTime") == null ? signedBeforeToday(String.valueOf(proposal.get("policyId"))) : null;
		if (signedBefore != null) {
			return Json.fill(vo, Json.of("code", "201", "returnType", "4", "policyId", proposal.get("policyId"), "message",
					"投保单已于" + signedBefore + "签名，请在当日完成电子签名及保费收取，请重新签署"));
		}
		Map<String, Object> proposalVO = mapOf(proposal.get("proposalVO"));
		Map<String, Object> holder = palmCustomer(proposalVO.get("holder"), null, proposal.get("holderVO"));
		Map<String, Object> account = mapOf(mapOf(proposal.get("palmAccounts")).get("palmCoveredBankVO"));
		List<Map<String, Object>> deposits = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : store.all(DEPOSITS)) {
			if (String.valueOf(proposal.get("policyId")).equals(String.valueOf(d.get("policyId"))) && ProposalAnswers.inBalance(d)) {
				deposits.add(d);
			}
		}
		double deposit = ProposalAnswers.balance(deposits);
		if ("2".equals(call.str("flag")) && proposal.get("paidTime") == null) {
			if (proposal.get("verifyCode") == null || !proposal.get("verifyCode").equals(call.str("verifyCode"))) {
				throw new Services.Refused("验证码错误，请重新输入");
			}
			proposal.remove("verifyCode");
			if (account.get("bankAccount") != null && !store.find(FROZEN_ACCOUNTS, Json.of("bankCode", account.get("bankCode"),
					"bankAccount", account.get("bankAccount"))).isEmpty()) {
				return Json.fill(vo, Json.of("code", "201", "returnType", "3", "policyId", proposal.get("policyId"), "message",
						"扣款失败：账户已冻结，请更换缴费账户或解冻后重新支付"));
			}
			proposal.put("paidTime", now());
			for (Map<String, Object> d : deposits) {
				d.put("usedTime", "Y".equals(call.str("useDeposit")) ? now() : null);
			}
		}
		Object prem = mapOf(proposalVO.get("policy")).get("prem");
		return Json.fill(vo, Json.of("policyId", proposal.get("policyId"), "prem", prem == null ? 0.0 : prem,
				"returnType", proposal.get("paidTime") != null ? "1" : "2", "realName", holder.get("realName"), "certiType",
				holder.get("certiType"), "certiCode", holder.get("certiCode"), "mobile", holder.get("mobileTel"), "bankCode",
				account.get("bankCode"), "bankAccount", account.get("bankAccount"), "isHaveDeposit", deposit > 0 ? "Y" : "N",
				"depositAmount", deposit, "sendCode", "TB" + proposal.get("policyId")));
	}

	/** A proposal's holder, as entered on the holder's page (7048) over what the proposal has. */
	Map<String, Object> holderOf(Map<String, Object> proposal) {
		return palmCustomer(mapOf(proposal.get("proposalVO")).get("holder"), null, proposal.get("holderVO"));
	}

	/** The user's proposal forms waiting to be charged (submitted, not charged) whose holder has this mobile. */
	List<Map<String, Object>> toCharge(Services.Call call, String mobile) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : store.all(PROPOSALS)) {
			if (p.get("submitTime") != null && p.get("paidTime") == null && call.user != null
					&& String.valueOf(call.user.id).equals(String.valueOf(mapOf(p.get("proposalVO")).get("agentId")))
					&& String.valueOf(holderOf(p).get("mobileTel")).equals(mobile)) {
				found.add(p);
			}
		}
		return found;
	}

	/**
	 * The tab (typeId of 投保管理) a proposal is listed under besides 1 (建议书, every one): 2 投保单
	 * once turned into a proposal form (7017) until submitted (6091), then 3 待缴费 until charged
	 * (6090 flag 2), then 4 已缴费 until its pictures are kept (6015), then 5 已承保: the company
	 * underwrites (outside the app) a charged proposal form once it has its pictures.
	 */
	static String tabOf(Map<String, Object> p) {
		if (!TURNED.equals(p.get("proposalState"))) {
			return "1";
		}
		return p.get("submitTime") == null ? "2" : p.get("paidTime") == null ? "3" : p.get("images") == null ? "4" : "5";
	}

	/** 7002 (and the other proposal lists): a page of the proposals kept of the tab asked for (typeId), newest first. */
	Object proposalPage(Services.Call call, String vo) throws Exception {
		String typeId = call.str("typeId");
		List<Object> all = new ArrayList<Object>();
		for (Map<String, Object> p : store.all(PROPOSALS)) {
			if (typeId != null && !"1".equals(typeId) && !typeId.equals(tabOf(p))) {
				continue;
			}
			Map<String, Object> proposalVO = mapOf(p.get("proposalVO"));
			Map<String, Object> holder = mapOf(proposalVO.get("holder"));
			Map<String, Object> policy = mapOf(proposalVO.get("policy"));
			Object productId = p.get("productId");
			Object productName = null;
			for (Object product : listOf(proposalVO.get("products"))) {
				productId = productId != null ? productId : mapOf(product).get("productId");
				productName = productName != null ? productName : mapOf(product).get("productName");
			}
			// a submitted proposal form has its pictures to upload (button 1, 拍照上传) until they are kept (6015)
			boolean submitted = p.get("submitTime") != null;
			List<Object> buttons = new ArrayList<Object>();
			if (submitted && p.get("images") == null) {
				buttons.add(AfterSaleAnswers.button("1", "拍照上传"));
			}
			// an underwritten one (已承保) is a policy, with its after-sale buttons (2-5)
			String policyCode = "5".equals(tabOf(p)) ? AfterSaleAnswers.policyCodeOf(p) : null;
			if (policyCode != null) {
				buttons.addAll(AfterSaleAnswers.underwrittenButtons(call, p));
			}
			all.add(0, Json.of("policyId", String.valueOf(p.get("policyId")), "productId", productId == null ? null
					: String.valueOf(productId), "productName", productName, "realName", holder.get("realName"), "premSum",
					policy.get("prem") == null ? null : String.valueOf(policy.get("prem")), "dueTime", p.get("updateTime"),
					"state", p.get("proposalState"), "stateCode", TURNED.equals(p.get("proposalState")) ? (submitted ? "0" : "8")
					: null, "isModify", ENTERED.equals(p.get("proposalState")) ? "Y" : "N",
					"sendCode", "TB" + p.get("policyId"), "policyCode", policyCode, "imageState", submitted ? (p.get("images") == null ? "N" : "Y")
					: null, "buttonList", buttons, "needDualRecord", ProposalAnswers.needDualRecord(p)));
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
		// one record per signer (the request's insureType), with all that signer's entries
		String signId = policyId + "_" + sign.get("insureType");
		store.remove(SIGNATURES, "signId", signId);
		Map<String, Object> record = new LinkedHashMap<String, Object>(sign);
		record.put("signDate", day());
		record.put("saveSignFlag", "Y");
		record.put("signId", signId);
		store.all(SIGNATURES).add(record);
		return Json.fill(vo, Json.of("policyId", policyId));
	}

	/** 7040: one signer's signature of a proposal, as saved (none yet: saveSignFlag N, with what the signer is to sign). */
	Object signature(Services.Call call, String vo) throws Exception {
		String policyId = call.str("policyId");
		Map<String, Object> record = store.get(SIGNATURES, "signId", policyId + "_" + call.str("insureType"));
		Map<String, Object> sign = record != null ? new LinkedHashMap<String, Object>(record)
				: Json.of("policyId", policyId, "insureType", call.str("insureType"), "saveSignFlag", "N");
		sign.remove("signId");
		Map<String, Object> proposal = store.get(PROPOSALS, "policyId", policyId);
		if (record == null && proposal != null) {
			toSign(sign, proposal, call.str("insureType"));
		}
		// the link (发送签名链接) is sent only to a signer who has followed the company's WeChat account
		String notFollowed = proposal == null ? null : notFollowed(proposal, call.str("insureType"));
		sign.put("wxAuthentication", notFollowed == null ? "Y" : "N");
		sign.put("wxAuthErroMess", notFollowed);
		sign.put("wxShareImageType", notFollowed == null ? null : shareImageType(call.str("insureType")));
		return Json.fill(vo, Json.of("insuredSignVO", sign));
	}

	/** 7131: a proposal's signing link sent to the signer, who must have followed the company's WeChat account. */
	Object sendSignLink(Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = store.get(PROPOSALS, "policyId", call.str("policyId"));
		if (proposal == null) {
			throw new Services.Refused("投保单不存在");
		}
		String notFollowed = notFollowed(proposal, call.str("insureType"));
		if (notFollowed != null) {
			return Json.fill(vo, Json.of("code", "201", "message", notFollowed, "imageType", shareImageType(call.str("insureType"))));
		}
		return Json.fill(vo, Json.of("policyId", call.str("policyId"), "insureType", call.str("insureType")));
	}

	/** Whether a person (realName, certiCode) has followed the company's WeChat account (WX_FOLLOWERS). */
	boolean followed(Map<String, Object> person) {
		Object certiCode = person.get("certiCode");
		return certiCode != null && !"".equals(certiCode) && !store.find(WX_FOLLOWERS, Json.of("realName", person.get("realName"),
				"certiCode", certiCode)).isEmpty();
	}

	/**
	 * Null when a proposal's signer (by insureType) has followed the company's WeChat account (by name and ID
	 * number, as the proposal has them), else what the agent is told. The agent (04) is not asked.
	 */
	private String notFollowed(Map<String, Object> proposal, String insureType) {
		if ("04".equals(insureType)) {
			return null;
		}
		Map<String, Object> person = signer(proposal, insureType);
		if (followed(person)) {
			return null;
		}
		String role = "02".equals(insureType) ? (authorized(proposal) ? "授权人" : "被保险人") : "03".equals(insureType) ? "受益人" : "投保人";
		return "请先让" + role + (person.get("realName") == null ? "" : person.get("realName"))
				+ "扫码关注公司微信公众号，关注后再发送签名链接。";
	}

	/** The picture (SendSignUtils) shared for a signer to follow the account: 03 for a beneficiary, else 02. */
	private static String shareImageType(String insureType) {
		return "03".equals(insureType) ? "03" : "02";
	}

	/**
	 * A proposal's signer by insureType: for 02 the insured, or its authorizer where the proposal calls
	 * for one (authorized); for 03 the first named beneficiary; else the holder.
	 */
	static Map<String, Object> signer(Map<String, Object> proposal, String insureType) {
		Map<String, Object> proposalVO = mapOf(proposal.get("proposalVO"));
		if ("02".equals(insureType)) {
			return authorized(proposal) ? authorizer(proposal) : palmCustomer(proposalVO.get("insured"), null, proposal.get("insuredVO"));
		}
		if ("03".equals(insureType) && !namedBeneficiaries(proposal).isEmpty()) {
			return mapOf(namedBeneficiaries(proposal).get(0));
		}
		return palmCustomer(proposalVO.get("holder"), null, proposal.get("holderVO"));
	}

	/**
	 * Whether the insured's side of a proposal is signed by its authorizer (7128's authorize): the
	 * proposal calls for one (ProposalAnswers.needsAuthorizer) and keeps the one entered (7115).
	 */
	static boolean authorized(Map<String, Object> proposal) {
		return ProposalAnswers.needsAuthorizer(proposal) && proposal.get(ProposalAnswers.AUTHORIZER) != null;
	}

	/** A proposal's authorizer (its AuthorizerVO, 7115) as a signer; the gender and birthday read from an ID card's number. */
	private static Map<String, Object> authorizer(Map<String, Object> proposal) {
		Map<String, Object> a = mapOf(proposal.get(ProposalAnswers.AUTHORIZER));
		String code = String.valueOf(a.get("certiCode"));
		boolean idCard = code.matches("\\d{17}[\\dXx]");
		return Json.of("realName", a.get("name"), "certiType", a.get("certiType"), "certiCode", a.get("certiCode"), "gender",
				idCard ? ((code.charAt(16) - '0') % 2 == 1 ? "M" : "F") : null, "birthday", idCard ? birthdayOf(code) : null);
	}

	/** The birthday (yyyy-MM-dd) an ID card's number holds. */
	static String birthdayOf(String certiCode) {
		return certiCode.substring(6, 10) + "-" + certiCode.substring(10, 12) + "-" + certiCode.substring(12, 14);
	}

	/**
	 * A proposal's beneficiaries who sign (03) as kept (6076): the named ones (not the legal heirs,
	 * relationId 8) under 18, whose ID pictures the beneficiaries' screen takes.
	 */
	static List<Object> namedBeneficiaries(Map<String, Object> proposal) {
		List<Object> named = new ArrayList<Object>();
		for (Object bene : listOf(proposal.get("beneVOList"))) {
			if (!"8".equals(String.valueOf(mapOf(bene).get("relationId"))) && age(mapOf(bene)) < 18) {
				named.add(bene);
			}
		}
		return named;
	}

	/** A person's age today from the birthday kept; one with none signs as an adult. */
	private static int age(Map<String, Object> person) {
		int age = ProposalAnswers.age(person.get("birthday"), day());
		return age < 0 ? 18 : age;
	}

	/** Whether any product of a proposal insures for over one year (coveragePeriod 1 for life, 2 years, 3 to an age, 4 months, 5 days). */
	static boolean overOneYear(Map<String, Object> proposal) {
		for (Object product : listOf(mapOf(proposal.get("proposalVO")).get("products"))) {
			String period = String.valueOf(mapOf(product).get("coveragePeriod"));
			int length = intOf(mapOf(product).get("coverageYear"), 0);
			if ("1".equals(period) || "3".equals(period) || "2".equals(period) && length > 1 || "4".equals(period) && length > 12
					|| "5".equals(period) && length > 365) {
				return true;
			}
		}
		return false;
	}

	/** What the holder copies out (抄录) on the proposal form of a product over one year before signing it. */
	static final String COPY_TEXT = "本人已阅读保险条款、产品说明书和投保提示书，了解本产品的特点和保单利益的不确定性";

	/**
	 * What a signer (01 holder, 02 insured or its authorizer, 04 agent) signs: the proposal form (投保单),
	 * beside the keyword of the signer's role, in the name and ID the proposal has for the signer; the
	 * holder of a product over one year copies COPY_TEXT out first (needCopy). For 03, each named
	 * beneficiary under 18, whose ID pictures are taken. The pictures of the ID (isNeedIdcard) are the
	 * household-book pages, asked of a signer under 18 and of the authorizer.
	 */
	private void toSign(Map<String, Object> sign, Map<String, Object> proposal, String insureType) {
		Map<String, Object> proposalVO = mapOf(proposal.get("proposalVO"));
		Map<String, Object> holder = palmCustomer(proposalVO.get("holder"), null, proposal.get("holderVO"));
		Map<String, Object> insured = palmCustomer(proposalVO.get("insured"), null, proposal.get("insuredVO"));
		List<Object> signers = new ArrayList<Object>();
		if ("03".equals(insureType)) {
			List<Object> named = namedBeneficiaries(proposal);
			for (int i = 0; i < named.size(); i++) {
				Map<String, Object> bene = mapOf(named.get(i));
				signers.add(signerVO(bene, String.format("03%02d", i + 1), new ArrayList<Object>(), age(bene) < 18));
			}
		} else {
			boolean authorizer = "02".equals(insureType) && authorized(proposal);
			Map<String, Object> person = signer(proposal, insureType);
			String role = authorizer ? "授权人" : "02".equals(insureType) ? "被保险人" : "投保人";
			if ("04".equals(insureType)) {
				person = mapOf(mapOf(proposal.get("palmAgents")).get("agentVO"));
				role = "业务员";
			}
			Map<String, Object> document = Json.of("fileType", "05", "fileTypeName", "投保单", "signKeyWord", role + "签名",
					"needCopy", false, "pdfLookUrl", Services.KIT_URL + "misp/proposal/" + sign.get("policyId") + "/05");
			if ("01".equals(insureType) && overOneYear(proposal)) {
				document.put("needCopy", true);
				document.put("needCopyCharacter", COPY_TEXT);
				document.put("copySignKeyWord", "投保人抄录");
				// kept with the proposal as handed out, so the recognition service (Handwriting) offers it
				proposal.put("needCopyCharacter", COPY_TEXT);
			}
			signers.add(signerVO(person, insureType, java.util.Collections.singletonList(document), authorizer
					|| !"04".equals(insureType) && age(person) < 18));
		}
		sign.put("sendCode", "TB" + sign.get("policyId"));
		sign.put("signDate", day());
		sign.put("samePerson", String.valueOf(holder.get("customerId")).equals(String.valueOf(insured.get("customerId"))));
		sign.put("insureTypeList", signers);
	}

	/** One signer of 7040 (InsureTypeVO): name, sex, ID, age, whether the ID's pictures are taken, the documents. */
	private static Map<String, Object> signerVO(Map<String, Object> person, String subtype, List<Object> documents, boolean needIdcard) {
		return Json.of("insureTypeSubtype", subtype, "insureName", person.get("realName"), "insureSex",
				"F".equals(person.get("gender")) ? "女士" : "M".equals(person.get("gender")) ? "先生" : null, "certiType",
				person.get("certiType"), "certiCode", person.get("certiCode"), "age", age(person), "needIdcard", needIdcard,
				"signList", documents);
	}

	/** A signer's signature of a proposal as saved (7039), else null. */
	Map<String, Object> signed(String policyId, String insureType) {
		return store.get(SIGNATURES, "signId", policyId + "_" + insureType);
	}

	/** The earliest day (yyyy-MM-dd) a signature of a proposal was kept on, if before today, else null. */
	private String signedBeforeToday(String policyId) {
		String earliest = null;
		for (Map<String, Object> sign : store.find(SIGNATURES, Json.of("policyId", policyId))) {
			String date = String.valueOf(sign.get("signDate"));
			if (date.compareTo(day()) < 0 && (earliest == null || date.compareTo(earliest) < 0)) {
				earliest = date;
			}
		}
		return earliest;
	}

	/** 6094: a proposal's signatures cleared (重新签署, as 6090 asks), so that each signer signs again; refused once it is paid. */
	Object resign(Services.Call call, String vo) throws Exception {
		Map<String, Object> proposal = keptProposal(call);
		if (proposal.get("paidTime") != null) {
			throw new Services.Refused("投保单已缴费");
		}
		for (Map<String, Object> sign : store.find(SIGNATURES, Json.of("policyId", proposal.get("policyId")))) {
			store.remove(SIGNATURES, "signId", sign.get("signId"));
		}
		return Json.fill(vo, Json.of("policyId", String.valueOf(proposal.get("policyId"))));
	}

	/**
	 * 7128: who has signed a proposal: holder, insured (by its authorizer where authorize is Y), the
	 * named beneficiaries under 18 (03) where the proposal keeps one; the agent signs once the customers have.
	 */
	Object signatures(Services.Call call, String vo) throws Exception {
		String policyId = call.str("policyId");
		Map<String, Object> proposal = store.get(PROPOSALS, "policyId", policyId);
		if (proposal == null) {
			throw new Services.Refused("投保单不存在");
		}
		List<String> types = new ArrayList<String>(java.util.Arrays.asList("01", "02"));
		if (!namedBeneficiaries(proposal).isEmpty()) {
			types.add("03");
		}
		types.add("04");
		List<Object> list = new ArrayList<Object>();
		boolean customersSigned = true;
		for (String type : types) {
			boolean signed = store.get(SIGNATURES, "signId", policyId + "_" + type) != null;
			if (!"04".equals(type)) {
				customersSigned &= signed;
			}
			list.add(Json.of("policyId", policyId, "insureType", type, "state", signed ? "已签名" : "未签名"));
		}
		return Json.fill(vo, Json.of("signList", list, "allowAgentSign", customersSigned, "authorize", authorized(proposal) ? "Y" : "N"));
	}
}
