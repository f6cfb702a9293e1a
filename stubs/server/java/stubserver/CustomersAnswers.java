/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in backend (see StubServer): the answers of the agent's own tools on the home
 * screen (to-dos, made of the customers' birthdays and of the events the other parts keep, the
 * agent's card, the tool lists, the product documents and premium estimates, the benefit
 * comparison's rates, the customers it can take and their balances, service points and their
 * page, the new agent's card and games with what their readers did, the AML album, the agent's
 * head picture) and of the customer screens that are not in Records (labels saved, search
 * criteria, birthday SMS, a policy customer's products and accounts).
 * The table in Services and the rows below name which code uses which.
 */
public class CustomersAnswers {

	private static final String V = "com.talrolix.misp.asp.pub.vo.";
	private static final String MAP = "com.talrolix.misp.pub.vo.httpservice.MapResponseVO";

	/** This part's rows of the service table (see Services.table): codes added, or answered anew. */
	static void table(Services services) {
		StubServer server = services.server;
		// EditLableActivity toasts the reply's message: Records' answer is kept, with a message
		services.on("6056", MAP, (call, vo) -> {
			@SuppressWarnings("unchecked")
			Map<String, Object> reply = (Map<String, Object>) services.records.saveCustomerLabels(call, vo);
			reply.put("message", "标签修改成功");
			return reply;
		}); // EditLableActivity
		services.on("7154", V + "customer.QueryCriteriaResponseVO", (call, vo) -> Json.fill(vo, Json.of("currentSystemTime",
				Records.now(), "prospectLabelTypeVOList", Json.map(services.records.customerLabels(call, V
						+ "customer.ProspectCustLabelResponseVO")).get("custLabelList")))); // SearchCusActivity
		services.on("7013", V + "customer.CustomerInfoResponseVO", (call, vo) -> new CustomersAnswers(server).deleteCustomer(call, vo)); // DetailInfoFragment
		services.on("7022", V + "customer.CustBirthResponseVO", (call, vo) -> new CustomersAnswers(server).blessings(call, vo)); // ShortMessageFragment
		services.on("7032", MAP, (call, vo) -> new CustomersAnswers(server).sendBlessing(call, vo)); // ShortMessageFragment (its reply is not read)
		services.on("5097", V + "customer.PolicyListResponseVO", (call, vo) -> new CustomersAnswers(server).customerPolicies(call, vo)); // ProductListFragment
		services.on("6097", V + "customer.AccountInfoResponseVo", (call, vo) -> new CustomersAnswers(server).accounts(call, vo)); // AccountInfoActiivty
		services.on("7003", V + "customer.AccountListResponseVo", (call, vo) -> new CustomersAnswers(server).subAccounts(call, vo)); // SonAccountInfoActivity
		services.on("6099", V + "customer.AccountInOutResponseVo", (call, vo) -> new CustomersAnswers(server).accountEntries(call, vo)); // AccountDetailActivity
		services.on("6098", V + "customer.AccountDetailResponseVo", (call, vo) -> new CustomersAnswers(server).loans(call, vo)); // BorrowMoneyDetailActivity
		services.on("5084", V + "tools.ToolsResponseVO", (call, vo) -> new CustomersAnswers(server).rates(call, vo)); // BenefitComparisonUtil
		services.on("5043", V + "permiums.CbsProductDefineVO", (call, vo) -> new CustomersAnswers(server).premiumParams(call, vo)); // MeasurementDetailActivity
		services.on("5044", V + "permiums.CbsPremResponseVO", (call, vo) -> new CustomersAnswers(server).premium(call, vo)); // MeasurementDetailActivity
		services.on("5091", V + "agent.update.AgentAchievementResponseNewVO", (call, vo) -> new CustomersAnswers(server).achievement(call, vo)); // EPolicyFragment
		services.on("6026", V + "agent.point.PointChangeResponseVO", (call, vo) -> new CustomersAnswers(server).pointChanges(call, vo)); // IntegralDetailActivity (agentmission)
		services.on("5089", V + "customer.MyCustomerResponseVO", services.records::documentedCustomerPage); // MyToolAddCustomer
		services.on("5073", V + "tools.ToolsResponseVO", (call, vo) -> new CustomersAnswers(server).balances(call, vo)); // MyToolAddCustomer
		services.on("6006", V + "newEntrance.NewEntranceResponseVO", (call, vo) -> new CustomersAnswers(server).progress(call, vo)); // CustomerClassifyActivity CustomerInvateActivity MissionListActivity SendCardActivity SendGameActivity
		services.on("6009", V + "newEntrance.NewEntranceResponseVO", (call, vo) -> new CustomersAnswers(server).cardVotes(call, vo)); // CarddynamicActivity
		services.on("6010", V + "newEntrance.NewELogListResponseVO", (call, vo) -> new CustomersAnswers(server).cardLogs(call, vo)); // CarddynamicActivity
		services.on("6011", V + "newEntrance.NewELogListResponseVO", (call, vo) -> new CustomersAnswers(server).cardLogs(call, vo)); // GamenamicActivity
		services.on("6042", V + "newEntrance.RedPackesCusListResponseVO", (call, vo) -> new CustomersAnswers(server).gamePlayers(call, vo)); // GetCustomerListActivity
		services.on("7152", V + "agent.AlbumIamgeInfoResponseVO", (call, vo) -> new CustomersAnswers(server).photoInfo(call, vo)); // PhotoMsgActivity
		services.on("7037", MAP, (call, vo) -> new CustomersAnswers(server).albumCheck(call, vo)); // AgentAmlUploadPicFragment
		services.on("7034", MAP, (call, vo) -> new CustomersAnswers(server).saveAlbum(call, vo)); // AgentAmlUploadPicFragment
		services.on("6110", V + "servicePoints.TaskListResponseVO", (call, vo) -> new CustomersAnswers(server).tasks(call, vo)); // IntegralTaskActivity
		services.on("5024", V + "agent.UploadHeadPicResponseVO", (call, vo) -> new CustomersAnswers(server).saveHeadPicture(call, vo)); // MoreContentActivity PhotoPopupWindow
	}

	static final String CARDS = "agentCards";
	static final String READ_TODOS = "readTodos";
	/** How many days back the past to-dos (flag 2) reach. */
	static final int PAST_DAYS = 30;

	/**
	 * The tools each tool list holds (6086's model: none for 我的工具, 2 for 增员工具, 3 for the
	 * activities): model, toolsId, name. Tool 1000 is the app's own benefit comparison.
	 */
	private static final String[][] TOOLS = { { "", "1000", "利益比较" }, { "", "1001", "保费测算" },
			{ "", "1002", "需求分析" }, { "2", "2001", "增员说明会" }, { "2", "2002", "职业规划测评" },
			{ "3", "3001", "客户答谢会" }, { "3", "3002", "新春送福" } };

	/**
	 * The products whose documents the product centre shows and whose premium it estimates: id,
	 * code, name, yearly premium per 1000 of sum insured (age 0, male, whole life, paid in 10 years),
	 * the agent's commission as a share of the first year's premium.
	 */
	private static final String[][] PRODUCTS = { { "101", "1001", "示例终身寿险", "20", "0.3" },
			{ "102", "1002", "示例重大疾病保险", "30", "0.25" }, { "103", "1003", "示例意外伤害保险", "5", "0.1" },
			{ "104", "1004", "示例万能型终身寿险", "15", "0.2" } };
	/**
	 * The documents every product has: docType (08 clause, 02 product description, 03 tip book),
	 * name. The estimate tile (docType 999) is the app's own.
	 */
	private static final String[][] DOCS = { { "08", "保险条款" }, { "02", "产品说明书" }, { "03", "投保提示书" } };

	private final StubServer server;

	CustomersAnswers(StubServer server) {
		this.server = server;
	}

	// ---- to-dos: a customer's birthday is a to-do on its day (business 2, 客户生日预约, opens 生日祝福);
	// each event the stand-in keeps that asks something of the agent is a to-do on the day of the
	// event, of the kind (businessId) that opens its screen, until it is dealt with (see events)

	/** A to-do of the day, under a key of its own (read once 6108 marks it). */
	private Map<String, Object> todo(String businessId, Object key, String day, String title, String summary, String content) {
		String agencyId = (businessId == null ? "01" : businessId) + "-" + key + "-" + day;
		boolean read = !server.store.find(READ_TODOS, Json.of("agencyId", agencyId)).isEmpty();
		return Json.of("agencyId", agencyId, "state", read ? "Y" : "N", "title", title, "summary", summary, "time", day,
				"actionType", businessId == null ? "01" : "02", "businessId", businessId, "businessContent", content);
	}

	/** The to-dos of one day: the birthdays of the customers born on that day of the year, and the events of the day. */
	private List<Object> todosOf(LocalDate day, List<Map<String, Object>> events) {
		List<Object> todos = new ArrayList<Object>();
		for (Map<String, Object> customer : server.store.all(Records.CUSTOMERS)) {
			String birthday = String.valueOf(customer.get("birthday"));
			LocalDate born;
			try {
				born = LocalDate.parse(birthday.substring(0, Math.min(10, birthday.length())));
			} catch (DateTimeParseException e) {
				continue;
			}
			if (born.getMonthValue() != day.getMonthValue() || born.getDayOfMonth() != day.getDayOfMonth()) {
				continue;
			}
			todos.add(todo("2", customer.get("customerId"), day.toString(), "客户" + customer.get("realName") + "今天生日",
					"请为客户送上生日祝福", String.valueOf(customer.get("customerId"))));
		}
		for (Map<String, Object> event : events) {
			if (day.toString().equals(event.get("time"))) {
				todos.add(event);
			}
		}
		return todos;
	}

	/** The first ten characters (the day) of a time kept, or null. */
	private static String dayOf(Object time) {
		return time == null || String.valueOf(time).length() < 10 ? null : String.valueOf(time).substring(0, 10);
	}

	/** The lists of another part as its code answers them for the agent (a page of its first rows), by field. */
	private static Map<String, Object> asked(Services.Call call, String code, Services.Answer answer, Object... body) throws Exception {
		Services.Call asked = new Services.Call(code, call.appToken, Json.of(body));
		asked.user = call.user;
		return Records.mapOf(answer.answer(asked, "java.util.LinkedHashMap"));
	}

	/** The problem items of the sections of a problem list (7092, 7148). */
	private static List<Map<String, Object>> items(Map<String, Object> sections) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Object section : Records.listOf(sections.get("problemListVO"))) {
			for (Object item : Records.listOf(Records.mapOf(section).get("problemVO"))) {
				items.add(Records.mapOf(item));
			}
		}
		return items;
	}

	/** A proposal signer's to-do: not yet following the company's WeChat account, the invitation waits (first kind), else the signature (second). */
	private Map<String, Object> signerTodo(String[] kinds, Map<String, Object> p, Map<String, Object> person, String role) {
		boolean followed = server.services().records.followed(person);
		String name = person.get("realName") == null ? "" : String.valueOf(person.get("realName"));
		return todo(followed ? kinds[1] : kinds[0], p.get("policyId"), dayOf(p.get("updateTime")), followed ? "待" + role + name + "签名"
				: "待确认" + role + name + "邀请", "投保单TB" + p.get("policyId") + (followed ? "的" + role + "尚未签名"
				: "的" + role + "尚未关注公司微信公众号"), String.valueOf(p.get("policyId")));
	}

	/** How many days a deposit (订金) is kept unused before its refund is due (定金到期提醒). */
	static final int DEPOSIT_TERM_DAYS = 30;

	/**
	 * The events that ask something of the agent, each a to-do on its day (time): the notices kept
	 * among the agent's messages (活动通知, 会议通知: shown, 01); the agent's proposal forms
	 * submitted and not charged whose holder (3 invitation, 4 signature), insured (5, 6) or, where
	 * one is asked and kept (Records.authorized), authorizer (9, 10) or named beneficiary (8, 7)
	 * has not signed: the invitation while the signer has not followed the company's WeChat
	 * account (no 17: it opens 已承保, which lists no form waiting to be submitted); the open return-visit
	 * items (11, with their ticket and kind); the agent's deposits kept unused past their term (12);
	 * the book's premiums falling due (13) and failed transfers not answered (15); the customers
	 * added (16); the open new-contract, preservation and claim problem items (18, 19, 20); the
	 * recursion policies waiting (21) or timed out (22); the claims handed in and not signed (23);
	 * and today, while this month's points tasks are not all done (32).
	 */
	private List<Map<String, Object>> events(Services.Call call) throws Exception {
		List<Map<String, Object>> events = new ArrayList<Map<String, Object>>();
		Users.User user = call.user;
		if (user == null) {
			return events;
		}
		for (Map<String, Object> m : server.store.find(ShellAnswers.MESSAGES, Json.of("userId", String.valueOf(user.id)))) {
			String type = String.valueOf(m.get("messageType"));
			if (type.equals("003") || type.equals("004")) {
				events.add(todo(null, m.get("messageId"), dayOf(m.get("pushTime")), String.valueOf(m.get("messageTypeName")),
						String.valueOf(m.get("content")), String.valueOf(m.get("messageId"))));
			}
		}
		for (Map<String, Object> p : server.store.all(Records.PROPOSALS)) {
			Map<String, Object> proposalVO = Records.mapOf(p.get("proposalVO"));
			if (!String.valueOf(user.id).equals(String.valueOf(proposalVO.get("agentId")))) {
				continue;
			}
			Map<String, Object> holder = server.services().records.holderOf(p);
			String policyId = String.valueOf(p.get("policyId"));
			if (p.get("submitTime") != null && p.get("paidTime") == null) {
				if (server.services().records.signed(policyId, "01") == null) {
					events.add(signerTodo(new String[] { "3", "4" }, p, holder, "投保人"));
				}
				if (server.services().records.signed(policyId, "02") == null) {
					events.add(Records.authorized(p) ? signerTodo(new String[] { "9", "10" }, p, Records.signer(p, "02"), "授权人")
							: signerTodo(new String[] { "5", "6" }, p, Records.signer(p, "02"), "被保险人"));
				}
				if (!Records.namedBeneficiaries(p).isEmpty() && server.services().records.signed(policyId, "03") == null) {
					events.add(signerTodo(new String[] { "8", "7" }, p, Records.signer(p, "03"), "受益人"));
				}
			}
		}
		for (Map<String, Object> item : items(asked(call, "7148", AfterSaleAnswers::visitProblemList))) {
			events.add(todo("11", item.get("checkAdviceNoteCode"), dayOf(item.get("issuedDate")), "回访问题件待处理", item.get("holderName")
					+ "：" + item.get("problemDesc"), Json.json(Json.of("ticketId", item.get("checkAdviceNoteCode"), "problemType",
							item.get("problemName")))));
		}
		for (Map<String, Object> d : server.store.find(Records.DEPOSITS, Json.of("agentId", user.id))) {
			String collected = dayOf(d.get("operateTime"));
			if (ProposalAnswers.inBalance(d) && collected != null) {
				events.add(todo("12", d.get("depositId"), LocalDate.parse(collected).plusDays(DEPOSIT_TERM_DAYS).toString(), "订金到期提醒",
						"客户" + d.get("customerName") + "的订金" + d.get("balanceAmount") + "元已收取" + DEPOSIT_TERM_DAYS + "天未使用，请及时处理",
						String.valueOf(d.get("depositId"))));
			}
		}
		for (Map<String, Object> p : AfterSaleAnswers.policies(call)) {
			if (!(Boolean) p.get("paid")) {
				events.add(todo("13", p.get("policyCode"), String.valueOf(p.get("dueTime")), "续期保费今日到期", "保单" + p.get("policyCode")
						+ "（投保人" + p.get("realName") + "）应缴保费" + p.get("premSum") + "元", String.valueOf(p.get("policyCode"))));
			}
			String transfer = String.valueOf(p.get("transferState"));
			if (transfer.equals("1") || transfer.equals("2")) {
				events.add(todo(transfer.equals("1") ? "21" : "22", p.get("policyCode"), String.valueOf(p.get("departDate")), transfer
						.equals("1") ? "递归单待处理" : "递归单已超时", "保单" + p.get("policyCode") + "（原业务员" + p.get("oldAgentName") + "）",
						String.valueOf(p.get("policyCode"))));
			}
		}
		for (Object item : Records.listOf(asked(call, "5071", AfterSaleAnswers::transferFailures, "problemStatus", "2").get("problemList"))) {
			Map<String, Object> failure = Records.mapOf(item);
			events.add(todo("15", failure.get("noticeCode"), dayOf(failure.get("insertTime")), "续期转账失败", "保单" + failure.get("noticeCode")
					+ "：" + failure.get("unsuccessName"), String.valueOf(failure.get("noticeCode"))));
		}
		for (Map<String, Object> customer : server.store.all(Records.CUSTOMERS)) {
			if (dayOf(customer.get("insertTime")) != null) {
				events.add(todo("16", customer.get("customerId"), dayOf(customer.get("insertTime")), "新增客户" + customer.get("realName"),
						"请完善客户资料并及时跟进", String.valueOf(customer.get("customerId"))));
			}
		}
		for (Map<String, Object> item : items(asked(call, "7092", AfterSaleAnswers::newbizProblemList))) {
			events.add(todo("18", item.get("checkAdviceNoteCode"), dayOf(item.get("issuedDate")), "新契约问题件待回复", item.get("holderName")
					+ "：" + item.get("problemDesc"), String.valueOf(item.get("checkAdviceNoteCode"))));
		}
		for (Object item : Records.listOf(asked(call, "7094", AfterSaleAnswers::psProblemList).get("problemListVO"))) {
			Map<String, Object> ps = Records.mapOf(item);
			events.add(todo("19", ps.get("changeId"), dayOf(ps.get("issuedDate")), "保全问题件待回复", ps.get("holderName") + "：" + ps.get(
					"psTypeName") + ps.get("transferFailureReason"), String.valueOf(ps.get("changeId"))));
		}
		for (Object item : Records.listOf(asked(call, "7122", AfterSaleAnswers::claimProblemPage).get("problemItemList"))) {
			Map<String, Object> claim = Records.mapOf(item);
			events.add(todo("20", claim.get("acceptNo"), dayOf(claim.get("claimApplyDate")), "理赔问题件待回复", claim.get("applyName") + "："
					+ claim.get("problemSummary"), String.valueOf(claim.get("acceptNo"))));
		}
		for (Map<String, Object> claim : server.store.all(Records.CLAIMS)) {
			if (claim.get("agentSignTime") == null) {
				events.add(todo("23", claim.get("acceptNo"), dayOf(claim.get("applyTime")), "理赔申请待签名", "理赔申请" + claim.get("acceptNo")
						+ "尚未完成签名", String.valueOf(claim.get("acceptNo"))));
			}
		}
		if (!allTasksDone(user)) {
			events.add(todo("32", LocalDate.now().getMonthValue(), LocalDate.now().toString(), "本月积分任务未完成",
					"完成做任务赢积分的任务可获得服务积分", null));
		}
		return events;
	}

	/**
	 * 6107: the agent's to-dos by date: of the day asked (flag 1 today, 3 a day of the calendar), or
	 * of the days before it (flag 2, newest first, a page of dates at a time).
	 */
	Object todos(Services.Call call, String vo) throws Exception {
		String submitTime = call.str("submitTime");
		LocalDate day;
		try { // yyyy-MM-dd, or yyyy-M-d as the calendar sends a day
			String[] ymd = submitTime.trim().split("[- ]");
			day = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
		} catch (RuntimeException e) {
			throw new Services.Refused("日期格式不正确");
		}
		List<Map<String, Object>> events = events(call);
		int pageNo = Math.max(1, Records.intOf(call.body.get("pageNO"), 1));
		List<Object> dates = new ArrayList<Object>();
		if ("2".equals(call.str("flag"))) {
			for (int i = 1; i <= PAST_DAYS; i++) {
				List<Object> todos = todosOf(day.minusDays(i), events);
				if (!todos.isEmpty()) {
					dates.add(Json.of("date", day.minusDays(i).toString(), "agency", todos));
				}
			}
		} else {
			dates.add(Json.of("date", day.toString(), "agency", todosOf(day, events)));
		}
		int from = Math.min(dates.size(), (pageNo - 1) * Records.PAGE_SIZE);
		return Json.fill(vo, Json.of("dateAgencyList", dates.subList(from, Math.min(dates.size(), from + Records.PAGE_SIZE)),
				"pageNo", pageNo, "totalCount", dates.size()));
	}

	/** 6108: a to-do marked read. */
	Object readTodo(Services.Call call, String vo) throws Exception {
		String agencyId = call.str("agencyId");
		if (agencyId == null || agencyId.isEmpty()) {
			throw new Services.Refused("待办编号不能为空");
		}
		if ("Y".equals(call.str("state")) && server.store.find(READ_TODOS, Json.of("agencyId", agencyId)).isEmpty()) {
			server.store.all(READ_TODOS).add(Json.of("agencyId", agencyId));
		}
		return Json.fill(vo, call.fields());
	}

	// ---- the agent's card

	/** The logged-in agent's card as saved (6078), else made of the agent's own details. */
	private Map<String, Object> cardOf(Users.User user) {
		Map<String, Object> card = server.store.get(CARDS, "agentId", user.id);
		if (card != null) {
			return card;
		}
		return Json.of("agentId", user.id, "agentCode", user.userName, "agentName", user.realName, "phone", "13900000000");
	}

	/** 6079 and 7117: the logged-in agent's card. */
	Object card(Services.Call call, String vo) throws Exception {
		if (call.user == null) {
			throw new Services.Refused("请先登录");
		}
		return Json.fill(vo, Json.of("cardVO", cardOf(call.user)));
	}

	/** 6078: the agent's card saved; the head and QR pictures sent along are kept as pictures. */
	Object saveCard(Services.Call call, String vo) throws Exception {
		if (call.user == null) {
			throw new Services.Refused("请先登录");
		}
		Map<String, Object> sent = Json.map(call.body.get("cardVO"));
		Map<String, Object> card = new LinkedHashMap<String, Object>(cardOf(call.user));
		card.putAll(sent);
		card.put("agentId", call.user.id);
		keepPicture(card, "headPicStream", "headPicId");
		keepPicture(card, "qrCodePicStream", "qrCodePicId");
		synchronized (server.store) {
			server.store.remove(CARDS, "agentId", call.user.id);
			server.store.all(CARDS).add(card);
		}
		return Json.fill(vo, Json.of("agentId", call.user.id));
	}

	private void keepPicture(Map<String, Object> card, String streamField, String idField) {
		Object stream = card.remove(streamField);
		if (stream instanceof String && !((String) stream).isEmpty()) {
			byte[] bytes = Base64.getMimeDecoder().decode((String) stream);
			card.put(idField, server.store.keep(streamField + ".jpg", bytes, null).id);
		}
	}

	// ---- tool lists and product documents

	/** 6086: the tools of a tool list (by the request's model). */
	Object tools(Services.Call call, String vo) throws Exception {
		String model = call.str("model") == null ? "" : call.str("model");
		List<Object> tools = new ArrayList<Object>();
		for (String[] t : TOOLS) {
			if (t[0].equals(model)) {
				tools.add(Json.of("toolsId", t[1], "toolsName", t[2], "homepageUrl", Services.KIT_URL + "map/tools.do?toolsId="
						+ t[1], "busiType", model));
			}
		}
		return Json.fill(vo, Json.of("toolsUrlList", tools));
	}

	/** 7087: the products of the product centre. */
	Object products(Services.Call call, String vo) throws Exception {
		List<Object> products = new ArrayList<Object>();
		for (String[] p : PRODUCTS) {
			products.add(Json.of("productId", Long.valueOf(p[0]), "productNum", p[1], "productName", p[2]));
		}
		return Json.fill(vo, Json.of("productlist", products));
	}

	/** 7088: a product's documents. */
	Object productDocs(Services.Call call, String vo) throws Exception {
		String productId = call.str("productId");
		for (String[] p : PRODUCTS) {
			if (p[0].equals(productId)) {
				List<Object> docs = new ArrayList<Object>();
				for (String[] d : DOCS) {
					docs.add(Json.of("productId", productId, "docType", d[0], "docName", p[2] + d[1]));
				}
				return Json.fill(vo, Json.of("clauseAndTipBookVOList", docs));
			}
		}
		throw new Services.Refused("产品不存在");
	}

	// ---- the new agent's micro card and games (新人E入门): what their readers do

	/**
	 * What the readers of the agent's shared card and games did, as they opened them on this
	 * server (readerVisit): agentId, kind (CARD, GAME), nickName, behavior, insertTime, a card's
	 * vote (question, answer from 1), and the name and mobile a game's player left.
	 */
	static final String READERS = "cardReaders";
	static final String CARD = "card", GAME = "game";
	/** The two questions of the micro card's vote, each with its three answers. */
	private static final String[][] VOTES = { { "您最关心哪类保障？", "健康医疗", "子女教育", "养老规划" },
			{ "您希望多久做一次保障检视？", "每半年", "每年", "有需要时" } };
	/** The games shared (SendGameActivity): the page's folder, name. */
	private static final String[][] GAMES = { { "/wmzbj/", "雾霾中找北京" }, { "/jsqj/", "极速前进" } };

	private List<Map<String, Object>> readers(Users.User user, String kind) {
		return server.store.find(READERS, Json.of("agentId", user.id, "kind", kind));
	}

	private static int votes(List<Map<String, Object>> readers) {
		int votes = 0;
		for (Map<String, Object> r : readers) {
			votes += r.get("question") != null ? 1 : 0;
		}
		return votes;
	}

	/**
	 * The page of the agent's shared card (/map/servlet/shareWeiCard) or game as a reader opens
	 * it, kept as the reader's visit; a card's reader votes with vote=question_answer (from 1), a
	 * game's player leaves a name and mobile with name= and mobile=.
	 */
	byte[] readerVisit(String path, Map<String, String> query) {
		Users.User agent;
		try {
			agent = server.users.byId(Long.parseLong(String.valueOf(query.get("agentId")).trim()));
		} catch (NumberFormatException e) {
			agent = null;
		}
		if (agent == null || !Users.AGENT.equals(agent.identity)) {
			return Uploads.page("微名片", "<p>代理人不存在</p>");
		}
		String nickName = query.get("nickName") == null || query.get("nickName").trim().isEmpty() ? "微信用户" : query.get("nickName").trim();
		Map<String, Object> visit = Json.of("agentId", agent.id, "nickName", nickName, "insertTime", Records.now());
		for (String[] game : GAMES) {
			if (path.contains(game[0])) {
				visit.putAll(Json.of("kind", GAME, "behavior", "参与了小游戏" + game[1]));
				for (String field : new String[] { "name", "mobile" }) {
					if (query.get(field) != null && !query.get(field).trim().isEmpty()) {
						visit.put(field, query.get(field).trim());
					}
				}
				server.store.save(READERS, "logId", visit);
				return Uploads.page(game[1], "<p>" + Uploads.escape(agent.realName) + "邀您一起玩" + game[1] + "</p>");
			}
		}
		visit.putAll(Json.of("kind", CARD, "behavior", "阅读了您的微名片"));
		String vote = query.get("vote");
		if (vote != null) {
			String[] qa = vote.split("_");
			int question = qa.length == 2 ? Records.intOf(qa[0], 0) : 0;
			int answer = qa.length == 2 ? Records.intOf(qa[1], 0) : 0;
			if (question < 1 || question > VOTES.length || answer < 1 || answer >= VOTES[question - 1].length) {
				return Uploads.page("微名片", "<p>投票选项不存在</p>");
			}
			visit.putAll(Json.of("behavior", "投票：" + VOTES[question - 1][answer], "question", question, "answer", answer));
		}
		server.store.save(READERS, "logId", visit);
		StringBuilder body = new StringBuilder("<p>" + Uploads.escape(agent.realName) + "的微名片</p>");
		for (int q = 0; q < VOTES.length; q++) {
			body.append("<p>").append(VOTES[q][0]);
			for (int a = 1; a < VOTES[q].length; a++) {
				body.append(" <a href=\"shareWeiCard?agentId=").append(agent.id).append("&amp;vote=").append(q + 1).append('_').append(a)
						.append("\">").append(VOTES[q][a]).append("</a>");
			}
			body.append("</p>");
		}
		return Uploads.page("微名片", body.toString());
	}

	/**
	 * 6006: the new agent's progress: the customers kept, the card's reads and the games' visits
	 * by readers, the card's votes.
	 */
	Object progress(Services.Call call, String vo) throws Exception {
		if (call.user == null) {
			throw new Services.Refused("请先登录");
		}
		List<Map<String, Object>> card = readers(call.user, CARD);
		return Json.fill(vo, Json.of("nameListImp", String.valueOf(server.store.all(Records.CUSTOMERS).size()), "nameCardSend",
				String.valueOf(card.size()), "joinGame", String.valueOf(readers(call.user, GAME).size()), "invitationSend", "0",
				"clickNumber", String.valueOf(card.size()), "voteNumber", String.valueOf(votes(card)), "certificationCode", "0"));
	}

	/**
	 * 6009: how the agent's micro card fared: reads, votes, and each vote question with its
	 * answers' counts ("answer_count").
	 */
	Object cardVotes(Services.Call call, String vo) throws Exception {
		if (call.user == null) {
			throw new Services.Refused("请先登录");
		}
		List<Map<String, Object>> card = readers(call.user, CARD);
		List<Object> votes = new ArrayList<Object>();
		for (int q = 0; q < VOTES.length; q++) {
			Map<String, Object> answers = new LinkedHashMap<String, Object>();
			for (int a = 1; a < VOTES[q].length; a++) {
				int count = 0;
				for (Map<String, Object> r : card) {
					count += String.valueOf(q + 1).equals(String.valueOf(r.get("question"))) && String.valueOf(a).equals(String.valueOf(r.get("answer"))) ? 1 : 0;
				}
				answers.put(String.valueOf(a), VOTES[q][a] + "_" + count);
			}
			votes.add(Json.of("code", "200", "voteDesc", VOTES[q][0], "map", answers));
		}
		return Json.fill(vo, Json.of("clickNumber", String.valueOf(card.size()), "voteNumber", String.valueOf(votes(card)),
				"voteList", votes));
	}

	/** 6010 (the card) and 6011 (the games): a page of what their readers did, newest first. */
	Object cardLogs(Services.Call call, String vo) throws Exception {
		if (call.user == null) {
			throw new Services.Refused("请先登录");
		}
		List<Object> logs = new ArrayList<Object>();
		for (Map<String, Object> r : readers(call.user, "6011".equals(call.code) ? GAME : CARD)) {
			logs.add(0, Json.of("logId", r.get("logId"), "nickName", r.get("nickName"), "behavior", r.get("behavior"),
					"insertTime", r.get("insertTime")));
		}
		return Json.fill(vo, Records.page(call, "logList", logs));
	}

	/** 6042 (集客名单): a page of the players of the agent's games who left a mobile, newest first, each mobile once. */
	Object gamePlayers(Services.Call call, String vo) throws Exception {
		if (call.user == null) {
			throw new Services.Refused("请先登录");
		}
		List<Object> players = new ArrayList<Object>();
		for (Map<String, Object> r : readers(call.user, GAME)) {
			if (r.get("mobile") != null) {
				players.removeIf(p -> r.get("mobile").equals(Json.map(p).get("mobile")));
				players.add(0, Json.of("name", r.get("name"), "mobile", r.get("mobile")));
			}
		}
		return Json.fill(vo, Records.page(call, "customerList", players));
	}

	// ---- service points (做任务赢积分): the tasks, and the points an agent earns by doing them

	static final String POINTS = "servicePoints";
	/** The task groups: name, description, then "taskType:points" of each task. */
	private static final String[][] TASKS = {
			{ "日常任务", "每日完成可获得服务积分", "1:1", "4:1", "5:1", "6:1", "7:1", "3:1" },
			{ "业务任务", "完成业务办理可获得服务积分", "8:5", "9:5", "11:5", "13:5", "14:5", "15:5", "16:5", "10:5", "12:5", "17:5" },
			{ "成长任务", "学习成长可获得服务积分", "2:2", "18:2", "19:2", "20:2", "21:2" } };

	/** The tasks' names (IntegralTaskCode), by taskType from 1: what the points detail says each was earned for. */
	private static final String[] TASK_NAMES = { "导入客户", "邀请函", "线上活动", "生日祝福", "分享资讯中心", "使用我的工具", "问候圈",
			"订金缴纳", "核保件上传", "官微代办短险", "投保件上传", "官微代办长险", "核保问题件", "代理人照片", "电子保单", "官微代办理赔",
			"官微代办保全", "E入司推荐", "自发学习", "培训考试", "线上学习" };

	private static int pointsOf(String taskType) {
		for (String[] group : TASKS) {
			for (int i = 2; i < group.length; i++) {
				if (group[i].startsWith(taskType + ":")) {
					return Integer.parseInt(group[i].substring(taskType.length() + 1));
				}
			}
		}
		return -1;
	}

	/** The points the user earned, since the given day (yyyy-MM-dd prefix) or all (null). */
	private List<Map<String, Object>> earned(Users.User user, String since) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : server.store.find(POINTS, Json.of("userId", user.id))) {
			if (since == null || String.valueOf(p.get("changeTime")).compareTo(since) >= 0) {
				found.add(p);
			}
		}
		return found;
	}

	private static int sum(List<Map<String, Object>> points) {
		int sum = 0;
		for (Map<String, Object> p : points) {
			sum += Records.intOf(p.get("point"), 0);
		}
		return sum;
	}

	/** Whether the agent earned the points of the task of this type among the points given. */
	private static boolean done(List<Map<String, Object>> points, String type) {
		for (Map<String, Object> p : points) {
			if (type.equals(p.get("taskType"))) {
				return true;
			}
		}
		return false;
	}

	/** Whether the agent did every task this month, as 6110 marks them (5091's isLight). */
	private boolean allTasksDone(Users.User user) {
		List<Map<String, Object>> month = earned(user, LocalDate.now().withDayOfMonth(1).toString());
		for (String[] group : TASKS) {
			for (int i = 2; i < group.length; i++) {
				if (!done(month, group[i].substring(0, group[i].indexOf(':')))) {
					return false;
				}
			}
		}
		return true;
	}

	/** 6110: the tasks, each marked done when the agent earned its points this month, and this month's points. */
	Object tasks(Services.Call call, String vo) throws Exception {
		if (call.user == null) {
			throw new Services.Refused("请先登录");
		}
		List<Map<String, Object>> month = earned(call.user, LocalDate.now().withDayOfMonth(1).toString());
		List<Object> groups = new ArrayList<Object>();
		for (String[] group : TASKS) {
			List<Object> tasks = new ArrayList<Object>();
			for (int i = 2; i < group.length; i++) {
				String type = group[i].substring(0, group[i].indexOf(':'));
				tasks.add(Json.of("taskType", type, "hasFinish", done(month, type) ? "Y" : "N"));
			}
			groups.add(Json.of("taskName", group[0], "taskDes", group[1], "taskList", tasks));
		}
		return Json.fill(vo, Json.of("taskModuleList", groups, "monthPoints", String.valueOf(sum(month))));
	}

	/** 6111 and 6112: a task done; its points are earned once a day. */
	Object earn(Services.Call call, String vo) throws Exception {
		if (call.user == null) {
			throw new Services.Refused("请先登录");
		}
		String type = call.str("taskType");
		int points = type == null ? -1 : pointsOf(type);
		if (points < 0) {
			throw new Services.Refused("任务不存在");
		}
		String today = LocalDate.now().toString();
		String prompt = null;
		if (server.store.find(POINTS, Json.of("userId", call.user.id, "taskType", type)).stream()
				.noneMatch(p -> String.valueOf(p.get("changeTime")).startsWith(today))) {
			synchronized (server.store) {
				server.store.all(POINTS).add(Json.of("userId", call.user.id, "taskType", type, "point", points,
						"changeTime", Records.now()));
			}
			prompt = "完成任务，获得" + points + "服务积分";
		}
		return Json.fill(vo, Json.of("prompt", prompt, "monthPoints", String.valueOf(sum(earned(call.user,
				LocalDate.now().withDayOfMonth(1).toString()))), "totalPoints", String.valueOf(sum(earned(call.user, null)))));
	}

	// ---- the agent's AML album: photos of the agent's certificates, by certificate type

	static final String ALBUM = "amlAlbum";
	/** The certificate types of the album: code, name. */
	private static final String[][] CERTI_TYPES = { { "1", "身份证" }, { "2", "银行卡" }, { "3", "资格证" }, { "4", "其他" } };

	/** 7036: the album's certificate types. */
	Object albumTypes(Services.Call call, String vo) throws Exception {
		List<Object> types = new ArrayList<Object>();
		for (String[] t : CERTI_TYPES) {
			types.add(Json.of("certiType", t[0], "certiTypeDesc", t[1]));
		}
		return Json.fill(vo, Json.of("certiTypeList", types, "sysDate", LocalDate.now().toString()));
	}

	/** The question 7037 asks when the certificate already has photos in the album. */
	static final String REPLACE_QUESTION = "该证件已上传过影像，是否替换原有影像？";

	/** What tells one certificate's photos from another's: its number, else the policy number (授权书, 风险告知书). */
	private static String certiKey(Object certiCode, Object insureSingleNumber) {
		Object key = certiCode != null && !String.valueOf(certiCode).trim().isEmpty() ? certiCode : insureSingleNumber;
		return key == null || String.valueOf(key).trim().isEmpty() ? null : String.valueOf(key).trim().toUpperCase();
	}

	/** The photos of the agent's album of the certificate of this type and key. */
	private List<Map<String, Object>> photosOf(Users.User user, String certiType, String key) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : server.store.find(ALBUM, Json.of("userId", user.id, "certiType", certiType))) {
			Map<String, Object> info = Json.map(p.get("info"));
			if (key != null && key.equals(certiKey(info.get("certiCode"), info.get("insureSingleNumber")))) {
				found.add(p);
			}
		}
		return found;
	}

	/** 7037: before an upload, whether the certificate (certiType + certiCode) has photos already: then "exist" asks to replace them. */
	Object albumCheck(Services.Call call, String vo) throws Exception {
		if (call.user == null) {
			throw new Services.Refused("请先登录");
		}
		String key = certiKey(call.body.get("certiCode"), call.body.get("insureSingleNumber"));
		if (key == null) {
			throw new Services.Refused("证件号码不能为空");
		}
		return Json.fill(vo, photosOf(call.user, call.str("certiType"), key).isEmpty() ? Json.of()
				: Json.of("exist", REPLACE_QUESTION));
	}

	/**
	 * 7034: uploaded photos (their file ids) put in the agent's album under their certificate
	 * type; with updateCode Y (the replacement agreed to after 7037) they take the place of the
	 * certificate's photos that were there.
	 */
	Object saveAlbum(Services.Call call, String vo) throws Exception {
		if (call.user == null) {
			throw new Services.Refused("请先登录");
		}
		List<Object> photos = Records.listOf(call.body.get("albumList"));
		synchronized (server.store) {
			if ("Y".equals(call.str("updateCode"))) {
				for (Object each : photos) {
					Map<String, Object> photo = Json.map(each);
					server.store.all(ALBUM).removeAll(photosOf(call.user, String.valueOf(photo.get("certiType")),
							certiKey(photo.get("certiCode"), photo.get("insureSingleNumber"))));
				}
			}
			for (Object each : photos) {
				Map<String, Object> photo = Json.map(each);
				server.store.all(ALBUM).add(Json.of("userId", call.user.id, "certiType", String.valueOf(photo.get("certiType")),
						"fileId", photo.get("picId"), "albumDate", LocalDate.now().toString(), "canDelete", true, "info", photo));
			}
		}
		return Json.fill(vo, Json.of("count", photos.size()));
	}

	/** 7033: a page of the agent's photos of one certificate type, newest first. */
	Object album(Services.Call call, String vo) throws Exception {
		if (call.user == null) {
			throw new Services.Refused("请先登录");
		}
		List<Object> photos = new ArrayList<Object>();
		for (Map<String, Object> p : server.store.find(ALBUM, Json.of("userId", call.user.id, "certiType", call.str("certiType")))) {
			photos.add(0, Json.of("fileId", p.get("fileId"), "albumDate", p.get("albumDate"), "canDelete", p.get("canDelete")));
		}
		return Json.fill(vo, Records.page(call, "albumList", photos));
	}

	/** What 查看信息 shows of a photo, as 7034 sent it: field, name. */
	private static final String[][] PHOTO_INFO = { { "realName", "姓名" }, { "certiCode", "证件号码" },
			{ "certiStartDate", "有效期起" }, { "certiExpireDate", "有效期止" }, { "realNameB", "姓名(B)" }, { "certiCodeB", "证件号码(B)" },
			{ "insureSingleNumber", "保单号" } };

	/** 7152: a photo of the agent's album (picId) with what was entered for it (7034) and its type and date. */
	Object photoInfo(Services.Call call, String vo) throws Exception {
		if (call.user == null) {
			throw new Services.Refused("请先登录");
		}
		for (Map<String, Object> p : server.store.find(ALBUM, Json.of("userId", call.user.id, "fileId", call.str("picId")))) {
			Map<String, Object> info = Json.map(p.get("info"));
			String type = String.valueOf(p.get("certiType"));
			for (String[] t : CERTI_TYPES) {
				type = t[0].equals(type) ? t[1] : type;
			}
			List<Object> rows = new ArrayList<Object>();
			rows.add(Json.of("infoName", "证件类型", "infoValue", type));
			for (String[] field : PHOTO_INFO) {
				Object value = info.get(field[0]);
				if (value != null && !String.valueOf(value).trim().isEmpty()) {
					rows.add(Json.of("infoName", field[1], "infoValue", String.valueOf(value)));
				}
			}
			rows.add(Json.of("infoName", "上传日期", "infoValue", p.get("albumDate")));
			return Json.fill(vo, Json.of("albumIamgeInfoList", rows));
		}
		throw new Services.Refused("照片不存在");
	}

	/** 7035: photos taken out of the agent's album (by file id). */
	Object deleteAlbum(Services.Call call, String vo) throws Exception {
		if (call.user == null) {
			throw new Services.Refused("请先登录");
		}
		for (Object each : Records.listOf(call.body.get("albumList"))) {
			Object fileId = Json.map(each).get("fileId");
			synchronized (server.store) {
				server.store.all(ALBUM).removeIf(p -> String.valueOf(call.user.id).equals(String.valueOf(p.get("userId")))
						&& String.valueOf(fileId).equals(String.valueOf(p.get("fileId"))));
			}
		}
		return Json.fill(vo, call.fields());
	}

	/**
	 * 5091: the agent's figures on the home: the head picture (5024), the points earned in all
	 * (6111/6112), the unread messages (the message icon), and whether this month's point tasks
	 * are all done (the 积分任务 icon).
	 */
	Object achievement(Services.Call call, String vo) throws Exception {
		if (call.user == null) {
			throw new Services.Refused("请先登录");
		}
		int unread = new ShellAnswers(server).unreadOf(call.user);
		Map<String, Object> head = server.store.get(HEADS, "userId", call.user.id);
		return Json.fill(vo, Json.of("agentId", call.user.id, "agentCode", call.user.userName, "totalPoints",
				String.valueOf(sum(earned(call.user, null))), "agentPoints", 0, "newsCount", unread, "isLight",
				allTasksDone(call.user) ? "Y" : "N", "gradeId", "1", "headPictureId", head == null ? 0L : head.get("pictureId")));
	}

	/** The agents' head pictures: userId, pictureId (the upload kept, served by /misp/picture). */
	static final String HEADS = "headPictures";

	/** 5024: the agent's new head picture (a Base64 image) kept; 5091 hands its id to the home. */
	Object saveHeadPicture(Services.Call call, String vo) throws Exception {
		if (call.user == null) {
			throw new Services.Refused("请先登录");
		}
		String stream = call.str("pictureInstream");
		Store.Upload picture = new Store.Upload();
		try {
			picture.bytes = stream == null ? new byte[0] : Base64.getMimeDecoder().decode(stream);
		} catch (IllegalArgumentException e) {
			picture.bytes = new byte[0];
		}
		if (!Uploads.isImage(picture)) {
			throw new Services.Refused("头像图片格式不正确");
		}
		long pictureId = server.store.keep("agentheader.png", picture.bytes, null).id;
		synchronized (server.store) {
			server.store.remove(HEADS, "userId", call.user.id);
			server.store.all(HEADS).add(Json.of("userId", call.user.id, "pictureId", pictureId));
		}
		return Json.fill(vo, Json.of("pictureId", pictureId));
	}

	/**
	 * /mwp/point.do reqtype=detail (integralsystem.IntegralDetailActivity): the page of the points
	 * the agent (agentId, userToken) earned, newest first (jfType get, or all); none are spent here
	 * (jfType defray).
	 */
	byte[] pointsPage(Map<String, String> query) {
		Users.User user = Uploads.agent(server, query.get("agentId"), query.get("userToken"));
		if (user == null) {
			return Uploads.page("积分明细", "<p>登录已失效,请重新登录</p>");
		}
		List<Map<String, Object>> earned = earned(user, null);
		StringBuilder rows = new StringBuilder();
		if (!"defray".equals(query.get("jfType"))) {
			for (Map<String, Object> p : earned) {
				int type = Records.intOf(p.get("taskType"), 0);
				rows.insert(0, "<tr><td>" + p.get("changeTime") + "</td><td>" + (type >= 1 && type <= TASK_NAMES.length
						? TASK_NAMES[type - 1] : "完成任务") + "</td><td>+" + p.get("point") + "</td></tr>");
			}
		}
		return Uploads.page("积分明细", "<p>累计积分：" + sum(earned) + "</p>" + (rows.length() == 0 ? "<p>暂无记录</p>"
				: "<table>" + rows + "</table>"));
	}

	/** 6026: a page of the agent's point records, newest first, and the points in all. */
	Object pointChanges(Services.Call call, String vo) throws Exception {
		if (call.user == null) {
			throw new Services.Refused("请先登录");
		}
		List<Map<String, Object>> earned = earned(call.user, null);
		List<Object> changes = new ArrayList<Object>();
		for (Map<String, Object> p : earned) {
			int type = Records.intOf(p.get("taskType"), 0);
			changes.add(0, Json.of("point", String.valueOf(p.get("point")), "changeTime", p.get("changeTime"), "desciption",
					type >= 1 && type <= TASK_NAMES.length ? TASK_NAMES[type - 1] : "完成任务", "state", "01", "stateDesc", "已生效"));
		}
		Map<String, Object> reply = Records.page(call, "changeVOList", changes);
		reply.put("totalPoints", sum(earned));
		reply.put("userablePoints", sum(earned));
		return Json.fill(vo, reply);
	}

	// ---- customers: deleted (detail page), birthday SMS

	/** 7013: a customer deleted. */
	Object deleteCustomer(Services.Call call, String vo) throws Exception {
		if (!server.store.remove(Records.CUSTOMERS, "customerId", call.str("customerId"))) {
			throw new Services.Refused("客户不存在");
		}
		return Json.fill(vo, Json.of("customerId", Long.valueOf(call.str("customerId"))));
	}

	static final String BLESSINGS = "blessings";
	/** The birthday SMS templates (messageType blessing). */
	private static final String[] TEMPLATES = { "生日快乐！愿您在新的一岁里身体健康、万事如意。",
			"今天是您的生日，送上最真诚的祝福：平安喜乐，幸福常伴！", "祝您生日快乐，岁岁有今朝，年年有今日！" };

	/** 7022: the birthday SMS templates. */
	Object blessings(Services.Call call, String vo) throws Exception {
		List<Object> templates = new ArrayList<Object>();
		for (String t : TEMPLATES) {
			templates.add(Json.of("decription", t, "messageType", "blessing"));
		}
		return Json.fill(vo, Json.of("templVO", templates, "isSucess", true));
	}

	/** 7032: a birthday SMS sent to a customer, kept among the blessings sent. */
	Object sendBlessing(Services.Call call, String vo) throws Exception {
		String cell = call.str("cell");
		if (cell == null || !cell.matches("1\\d{10}")) {
			throw new Services.Refused("请输入正确的手机号码");
		}
		synchronized (server.store) {
			server.store.save(BLESSINGS, "blessingId", Json.of("userId", call.user == null ? null : call.user.id, "customerId",
					call.str("customerId"), "customerName", call.str("customerName"), "cell", cell, "messageType",
					call.str("messageType"), "sendTime", Records.now()));
		}
		return Json.fill(vo, Json.of("message", "祝福短信已发送"));
	}

	// ---- a policy customer (label 045): the agent's policies that the customer holds (by ID number), and their accounts

	/** The agent's policies (AfterSaleAnswers' book) held by the customer of the ID number. */
	private static List<Map<String, Object>> heldBy(Services.Call call, Object certiCode) throws Services.Refused {
		if (certiCode == null || String.valueOf(certiCode).trim().isEmpty()) {
			throw new Services.Refused("客户证件号码不能为空");
		}
		List<Map<String, Object>> held = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : AfterSaleAnswers.policies(call)) {
			if (String.valueOf(certiCode).trim().equalsIgnoreCase(String.valueOf(p.get("certiCode")))) {
				held.add(p);
			}
		}
		return held;
	}

	/** 5097: the customer's policies (已购产品). */
	Object customerPolicies(Services.Call call, String vo) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> p : heldBy(call, call.body.get("certiCode"))) {
			String start = String.valueOf(p.get("startDate"));
			String certiCode = String.valueOf(p.get("certiCode"));
			// a whole-life cover ends at the holder's 105th birthday (from the ID number), the others after 20 years
			String end = String.valueOf(p.get("productName")).contains("终身") && p.get("realName").equals(p.get("insuredName"))
					? LocalDate.parse(Records.birthdayOf(certiCode)).plusYears(105).toString() : LocalDate.parse(start).plusYears(20).toString();
			list.add(Json.of("policyCode", p.get("policyCode"), "sourceId", p.get("policyId"), "productName", p.get("productName"),
					"state", "1", "stateDesc", "有效", "validateDate", start, "endDate", end, "validDateStr", start, "endDateStr", end,
					"applicantName", p.get("realName"), "insuredName", p.get("insuredName"), "applicantCeller", p.get("holderMobile")));
		}
		return Json.fill(vo, Json.of("policyList", list, "pageNo", 1, "totalCount", list.size()));
	}

	/**
	 * The customer's accounts (6097's rows, in the order the screen expects): name, accountType,
	 * the product kind whose policies pay into it (a universal, 万能, product's into 13 alone), the
	 * share of each yearly premium credited on the policy's anniversary, and the kind a policy's
	 * detail names it by (10 红利, 13 万能, 31 生存金).
	 * Row 3 is the loans (none are lent here).
	 */
	private static final String[][] ACCOUNTS = { { "创富账户", "1", "终身", "0.02", "10" }, { "卓越账户", "2", "两全", "0.05", "13" },
			{ "年金账户", "3", "年金", "0.10", "31" }, { "借款", "4", "", "0", "" } };
	/** The yearly interest (结息) on an account's balance. */
	private static final double INTEREST = 0.025;

	/**
	 * One policy's account entries from its start: on each anniversary passed, the credit (RZ)
	 * and then the year's interest (JX) on the balance before it: type, date, amount, balance.
	 */
	private static List<Object[]> entries(Map<String, Object> policy, String[] account) {
		List<Object[]> entries = new ArrayList<Object[]>();
		LocalDate start = LocalDate.parse(String.valueOf(policy.get("startDate")));
		double credit = Math.round(Double.parseDouble(String.valueOf(policy.get("premSum"))) * Double.parseDouble(account[3]) * 100) / 100.0;
		double balance = 0;
		for (int y = 1; !start.plusYears(y).isAfter(LocalDate.now()); y++) {
			double interest = Math.round(balance * INTEREST * 100) / 100.0;
			if (interest > 0) {
				balance += interest;
				entries.add(new Object[] { "JX", start.plusYears(y).toString(), interest, balance });
			}
			balance += credit;
			entries.add(new Object[] { "RZ", start.plusYears(y).toString(), credit, balance });
		}
		return entries;
	}

	/** A policy's balance in an account: the balance after its last entry (0 before the first). */
	private static double balance(Map<String, Object> policy, String[] account) {
		List<Object[]> entries = entries(policy, account);
		return entries.isEmpty() ? 0 : (Double) entries.get(entries.size() - 1)[3];
	}

	private static String money(double amount) {
		return String.format("%.2f", amount);
	}

	private static Map<String, Object> customerOf(Services.Call call) {
		return Json.map(call.body.get("customer"));
	}

	private static List<Map<String, Object>> ofAccount(List<Map<String, Object>> policies, String[] account) {
		List<Map<String, Object>> of = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : policies) {
			String product = String.valueOf(p.get("productName"));
			if (product.contains("万能") ? "13".equals(account[4]) : !account[2].isEmpty() && product.contains(account[2])) {
				of.add(p);
			}
		}
		return of;
	}

	/** The account of a type, as the customer's accounts (1-4) or a policy's detail (10, 13, 31) name it. */
	private static String[] account(String accountType) throws Services.Refused {
		for (String[] a : ACCOUNTS) {
			if (a[1].equals(accountType) || !a[4].isEmpty() && a[4].equals(accountType)) {
				return a;
			}
		}
		throw new Services.Refused("账户类型不正确");
	}

	/** A policy's accounts (7004's accountInfoList), by the kind its detail names them, each with its sub-account and balance. */
	static List<Object> policyAccounts(Map<String, Object> policy) {
		List<Object> rows = new ArrayList<Object>();
		for (String[] a : ACCOUNTS) {
			if (!ofAccount(java.util.Collections.singletonList(policy), a).isEmpty()) {
				String balance = money(balance(policy, a));
				rows.add(Json.of("itemName", a[4], "itemMoney", balance, "itemList", java.util.Collections.singletonList(Json.of(
						"accountCode", a[1] + policy.get("policyCode"), "policyCode", policy.get("policyCode"), "money", balance))));
			}
		}
		return rows;
	}

	/** 6097: the customer's accounts with their balances (the sums of its policies' entries). */
	Object accounts(Services.Call call, String vo) throws Exception {
		List<Map<String, Object>> held = heldBy(call, customerOf(call).get("certiCode"));
		List<Object> rows = new ArrayList<Object>();
		for (String[] a : ACCOUNTS) {
			double total = 0;
			for (Map<String, Object> p : ofAccount(held, a)) {
				total += balance(p, a);
			}
			rows.add(Json.of("itemName", a[0], "itemMoney", money(total), "accountType", a[1]));
		}
		return Json.fill(vo, Json.of("accountInfoList", rows));
	}

	/** 7003: a page of one account's sub-accounts, one per policy paying into it. */
	Object subAccounts(Services.Call call, String vo) throws Exception {
		String[] a = account(call.str("accountType"));
		List<Object> subs = new ArrayList<Object>();
		for (Map<String, Object> p : ofAccount(heldBy(call, customerOf(call).get("certiCode")), a)) {
			subs.add(Json.of("accountCode", a[1] + p.get("policyCode"), "policyCode", p.get("policyCode"), "money",
					money(balance(p, a))));
		}
		return Json.fill(vo, Records.page(call, "accountDetailList", subs));
	}

	/** 6099: a page of a sub-account's entries (of a policy in force), newest first, of a type (ALL, RZ credits, JX interest, LQ drawn). */
	Object accountEntries(Services.Call call, String vo) throws Exception {
		String[] a = account(call.str("accountType"));
		String type = call.str("type") == null ? "ALL" : call.str("type");
		for (Map<String, Object> p : AfterSaleAnswers.inForce(call)) {
			if (String.valueOf(p.get("policyCode")).equals(call.str("policyCode")) && (a[1] + p.get("policyCode")).equals(call.str("accountCode"))) {
				List<Object> shown = new ArrayList<Object>();
				for (Object[] e : entries(p, a)) {
					if ("ALL".equals(type) || type.equals(e[0])) {
						shown.add(0, Json.of("date", e[1], "incomeAndExpenses", "RZ".equals(e[0]) ? "入账" : "结息", "money",
								money((Double) e[2]), "balance", money((Double) e[3])));
					}
				}
				return Json.fill(vo, Records.page(call, "accountMoneyList", shown));
			}
		}
		throw new Services.Refused("账户不存在");
	}

	/**
	 * 5073 (利益比较 → 添加投保人): the customer's (by ID number) dividends and survival benefits
	 * accrued: the balances of the 创富 and 卓越 accounts and of the 年金账户.
	 */
	Object balances(Services.Call call, String vo) throws Exception {
		List<Map<String, Object>> held = heldBy(call, call.body.get("certiCode"));
		double dividend = 0;
		double survival = 0;
		for (String[] a : ACCOUNTS) {
			for (Map<String, Object> p : ofAccount(held, a)) {
				double balance = balance(p, a);
				if ("3".equals(a[1])) {
					survival += balance;
				} else {
					dividend += balance;
				}
			}
		}
		return Json.fill(vo, Json.of("customerId", call.body.get("customerId"), "dividendFee", money(dividend), "survivalFee",
				money(survival)));
	}

	/** 6098: a page of the customer's policy loans: none are lent by the stand-in. */
	Object loans(Services.Call call, String vo) throws Exception {
		heldBy(call, customerOf(call).get("certiCode"));
		return Json.fill(vo, Records.page(call, "accountBorrowList", new ArrayList<Object>()));
	}

	// ---- the benefit comparison (我的工具 → 利益比较): the rates of the product it compares with

	/** The rates by product: productId, dividend, survival benefit, then the product's high, middle and low rate. */
	private static final String[][] RATES = { { "11149", "0.03", "0.025", "0.045", "0.035", "0.0175" } };

	/** 5084: the product's rates. */
	Object rates(Services.Call call, String vo) throws Exception {
		for (String[] r : RATES) {
			if (r[0].equals(call.str("productId"))) {
				return Json.fill(vo, Json.of("dividendRate", r[1], "survivalRate", r[2], "productHiRate", r[3], "productMiRate",
						r[4], "productLowRate", r[5]));
			}
		}
		throw new Services.Refused("产品利率不存在");
	}

	// ---- the premium estimate (产品资料 → 测算): the parameters a product asks, and the premium they give

	private static String[] product(Object id) throws Services.Refused {
		for (String[] p : PRODUCTS) {
			if (p[0].equals(String.valueOf(id))) {
				return p;
			}
		}
		throw new Services.Refused("产品不存在");
	}

	/** The coverages: key, name, insured's age from, to, factor on the premium. */
	private static final String[][] COVERAGES = { { "L", "终身", "0", "60", "1" }, { "A70", "至70岁", "0", "50", "0.8" } };
	/** The payment terms: years (key), name, the coverage keys with the ages each allows. */
	private static final String[][] CHARGES = { { "10", "10年交", "L-0#55,A70-0#50" }, { "20", "20年交", "L-0#45,A70-0#40" } };
	/** The least sum insured. */
	private static final int MIN_AMOUNT = 10000;

	private static Map<String, Object> param(String name, String desc, String viewType, String value, String valueDesc) {
		return Json.of("paramName", name, "paramNameDesc", desc, "viewType", viewType, "inputType", "03", "paramValue", value,
				"paramValueDesc", valueDesc);
	}

	/** 5043: the parameters of a product's estimate: age, gender, sum insured, coverage, payment term (defaults chosen). */
	Object premiumParams(Services.Call call, String vo) throws Exception {
		String[] product = product(call.str("productId"));
		List<Object> coverages = new ArrayList<Object>();
		for (String[] c : COVERAGES) {
			coverages.add(Json.of("key", c[0], "value", c[1], "min", Integer.valueOf(c[2]), "max", Integer.valueOf(c[3])));
		}
		List<Object> charges = new ArrayList<Object>();
		for (String[] c : CHARGES) {
			charges.add(Json.of("key", c[0], "value", c[1], "coverageStr", c[2]));
		}
		Map<String, Object> age = param("age", "被保人年龄", "01", null, "请输入年龄");
		age.put("min", 0);
		age.put("max", 60);
		Map<String, Object> coverage = param("coverage", "保障期间", "02", COVERAGES[0][0], COVERAGES[0][1]);
		coverage.put("valueList", coverages);
		Map<String, Object> charge = param("charge", "缴费期间", "02", CHARGES[0][0], CHARGES[0][1]);
		charge.put("valueList", charges);
		return Json.fill(vo, Json.of("productId", Long.valueOf(product[0]), "productNum", product[1], "productName", product[2],
				"list", java.util.Arrays.asList(age, param("gender", "被保人性别", "02", "M", "男"), param("amount", "基本保额(元)",
						"01", null, "请输入保额"), coverage, charge)));
	}

	/**
	 * 5044: the yearly premium of the parameters entered: the product's rate per 1000 of the sum
	 * insured, 3% more a year of age, 10% less for a woman, the coverage's factor, spread over the
	 * years of payment (10 years at the rate); and the agent's commission on it.
	 */
	Object premium(Services.Call call, String vo) throws Exception {
		Map<String, Object> define = Json.map(call.body.get("cbsProductDefineVO"));
		String[] product = product(define.get("productId"));
		Map<String, String> values = new LinkedHashMap<String, String>();
		for (Object each : Records.listOf(define.get("list"))) {
			Map<String, Object> p = Json.map(each);
			values.put(String.valueOf(p.get("paramName")), p.get("paramValue") == null ? null : String.valueOf(p.get("paramValue")).trim());
		}
		int age = Records.intOf(values.get("age"), -1);
		int amount = Records.intOf(values.get("amount"), 0);
		String[] coverage = null;
		for (String[] c : COVERAGES) {
			coverage = c[0].equals(values.get("coverage")) ? c : coverage;
		}
		int years = Records.intOf(values.get("charge"), 0);
		if (coverage == null || age < Integer.parseInt(coverage[2]) || age > Integer.parseInt(coverage[3])) {
			throw new Services.Refused("您输入的年龄不符合规则,请重新输入");
		}
		if (years != 10 && years != 20) {
			throw new Services.Refused("您选择的缴费期间不符合规则,请重新选择");
		}
		if (amount < MIN_AMOUNT) {
			throw new Services.Refused("基本保额不能低于" + MIN_AMOUNT + "元");
		}
		double premium = amount / 1000.0 * Double.parseDouble(product[3]) * (1 + 0.03 * age)
				* ("F".equals(values.get("gender")) ? 0.9 : 1) * Double.parseDouble(coverage[4]) * 10 / years;
		premium = Math.round(premium * 100) / 100.0;
		return Json.fill(vo, Json.of("productId", Long.valueOf(product[0]), "premium", premium, "premiumYear", years,
				"chargeYear", years, "totalPerm", Math.round(premium * years * 100) / 100.0, "amount", (double) amount, "age1", age,
				"commision", money(premium * Double.parseDouble(product[4]))));
	}
}
