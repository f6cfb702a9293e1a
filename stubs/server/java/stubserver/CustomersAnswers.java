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
 * screen (to-dos, the agent's card, the tool lists, the product documents). The table in Services
 * names which code uses which.
 */
public class CustomersAnswers {

	/** This part's rows of the service table (see Services.table): codes added, or answered anew. */
	static void table(Services services) {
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

	/** The products whose documents the product centre shows: id, code, name. */
	private static final String[][] PRODUCTS = { { "101", "1001", "示例终身寿险" }, { "102", "1002", "示例重大疾病保险" },
			{ "103", "1003", "示例意外伤害保险" } };
	/** The documents every product has: docType (02 clause, 03 tip book, 999 description), name. */
	private static final String[][] DOCS = { { "02", "保险条款" }, { "03", "投保提示书" }, { "999", "产品说明" } };

	private final StubServer server;

	CustomersAnswers(StubServer server) {
		this.server = server;
	}

	// ---- to-dos: a customer's birthday is a to-do on its day (business 2, 客户生日预约, opens 生日祝福)

	/** The to-dos of one day: the birthdays of the customers born on that day of the year. */
	private List<Object> todosOf(LocalDate day) {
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
			String agencyId = "2-" + customer.get("customerId") + "-" + day;
			boolean read = !server.store.find(READ_TODOS, Json.of("agencyId", agencyId)).isEmpty();
			todos.add(Json.of("agencyId", agencyId, "state", read ? "Y" : "N", "title", "客户" + customer.get("realName")
					+ "今天生日", "summary", "请为客户送上生日祝福", "time", day.toString(), "actionType", "02", "businessId", "2",
					"businessContent", String.valueOf(customer.get("customerId"))));
		}
		return todos;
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
		int pageNo = Math.max(1, Records.intOf(call.body.get("pageNO"), 1));
		List<Object> dates = new ArrayList<Object>();
		if ("2".equals(call.str("flag"))) {
			for (int i = 1; i <= PAST_DAYS; i++) {
				List<Object> todos = todosOf(day.minusDays(i));
				if (!todos.isEmpty()) {
					dates.add(Json.of("date", day.minusDays(i).toString(), "agency", todos));
				}
			}
		} else {
			dates.add(Json.of("date", day.toString(), "agency", todosOf(day)));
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

	// ---- the new agent's micro card (新人E入门, 任务二): its readers' votes and visits

	/** The two questions of the micro card's vote, each with its three answers. */
	private static final String[][] VOTES = { { "您最关心哪类保障？", "健康医疗", "子女教育", "养老规划" },
			{ "您希望多久做一次保障检视？", "每半年", "每年", "有需要时" } };

	/**
	 * 6009: how the agent's micro card fared: readers, votes, and each vote question with its
	 * answers' counts ("answer_count"). The stand-in's cards have no readers outside the app yet.
	 */
	Object cardVotes(Services.Call call, String vo) throws Exception {
		List<Object> votes = new ArrayList<Object>();
		for (String[] v : VOTES) {
			Map<String, Object> answers = new LinkedHashMap<String, Object>();
			for (int i = 1; i < v.length; i++) {
				answers.put(String.valueOf(i), v[i] + "_0");
			}
			votes.add(Json.of("code", "200", "voteDesc", v[0], "map", answers));
		}
		return Json.fill(vo, Json.of("clickNumber", "0", "voteNumber", "0", "voteList", votes));
	}

	/** 6010 and 6011: a page of the readers' visits to the agent's card or game (none yet). */
	Object cardLogs(Services.Call call, String vo) throws Exception {
		return Json.fill(vo, Records.page(call, "logList", new ArrayList<Object>()));
	}

	// ---- service points (做任务赢积分): the tasks, and the points an agent earns by doing them

	static final String POINTS = "servicePoints";
	/** The task groups: name, description, then "taskType:points" of each task. */
	private static final String[][] TASKS = {
			{ "日常任务", "每日完成可获得服务积分", "1:1", "4:1", "5:1", "6:1", "7:1", "3:1" },
			{ "业务任务", "完成业务办理可获得服务积分", "8:5", "9:5", "11:5", "13:5", "14:5", "15:5", "16:5", "10:5", "12:5", "17:5" },
			{ "成长任务", "学习成长可获得服务积分", "2:2", "18:2", "19:2", "20:2", "21:2" } };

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
				boolean done = false;
				for (Map<String, Object> p : month) {
					done |= type.equals(p.get("taskType"));
				}
				tasks.add(Json.of("taskType", type, "hasFinish", done ? "Y" : "N"));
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

	/** 7034: uploaded photos (their file ids) put in the agent's album under their certificate type. */
	Object saveAlbum(Services.Call call, String vo) throws Exception {
		if (call.user == null) {
			throw new Services.Refused("请先登录");
		}
		for (Object each : Records.listOf(call.body.get("albumList"))) {
			Map<String, Object> photo = Json.map(each);
			synchronized (server.store) {
				server.store.all(ALBUM).add(Json.of("userId", call.user.id, "certiType", String.valueOf(photo.get("certiType")),
						"fileId", photo.get("picId"), "albumDate", LocalDate.now().toString(), "canDelete", true));
			}
		}
		return Json.fill(vo, Json.of("count", Records.listOf(call.body.get("albumList")).size()));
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
}
