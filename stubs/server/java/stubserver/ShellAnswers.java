/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in backend (see StubServer): the answers of the shared screens that the homes
 * open (the message centre, with the notices pushed through StubServer.notify, and its messages'
 * pages; the product list and detail, the promotions and the home's pictures of them; the study
 * library's article pages; the server's time). The table in Services names which code uses which.
 */
public class ShellAnswers {

	/** This part's rows of the service table (see Services.table): codes added, or answered anew. */
	static void table(Services services) {
		services.on("7106", "com.talrolix.misp.asp.pub.vo.promotions.advertising.AdvertisingResponseVO",
				(call, vo) -> new ShellAnswers(services.server).pictures(call, vo)); // EPolicyFragment (home pictures)
		// the server's time, which the 线下服务 QR code carries as its validTime
		services.on("9996", MAP, (call, vo) -> Json.fill(vo, Json.of("nowTime", new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date())))); // InformationActivity
	}

	static final String MESSAGES = "messages";
	private static final String MAP = "com.talrolix.misp.pub.vo.httpservice.MapResponseVO";
	static final String PRODUCT_VIEWS = "productViews";
	static final int PAGE = 10;

	/** The message centre's kinds (001's children): type, name; 006, 007 and 008 have subtypes 01 and 02. */
	private static final String[][] KINDS = { { "002", "业绩战报" }, { "003", "活动通知" }, { "004", "会议通知" },
			{ "005", "生日祝福" }, { "006", "我的客户" }, { "007", "保全信息" }, { "008", "续期信息" }, { "009", "其他信息" } };
	private static final String[] WITH_SUBTYPES = { "006", "007", "008" };
	private static final String[][] SUBTYPES = { { "01", "本月消息" }, { "02", "往期消息" } };

	/** The products on sale: id, name, slogan, premium text, old and new yearly premium. */
	private static final String[][] PRODUCTS = { { "101", "示例终身寿险", "终身保障 传承无忧", "年交保费1000元起", "1200", "1000" },
			{ "102", "示例重大疾病保险", "重疾早知道 保障早一步", "年交保费800元起", "900", "800" },
			{ "103", "示例意外伤害保险", "意外无忧 出行安心", "年交保费100元起", "120", "100" },
			{ "104", "示例万能型终身寿险", "账户灵活 稳健增值", "年交保费1000元起", "1200", "1000" } };
	/** The promotions: id, title, description, end date, the ids of their products. */
	private static final String[][] PROMOTIONS = { { "1", "新春保障季", "新春期间投保终身寿险与重疾险享保费优惠", "2027-02-28", "101,102" },
			{ "2", "平安出行月", "出行月投保意外伤害保险享保费优惠", "2027-05-31", "103" } };

	private final StubServer server;

	ShellAnswers(StubServer server) {
		this.server = server;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	// ---- the message centre: each user's messages, one new one of each kind when first asked

	private static String userId(Services.Call call) {
		return call.user == null ? String.valueOf(call.body.get("userId")) : String.valueOf(call.user.id);
	}

	private List<Map<String, Object>> messagesOf(Services.Call call) {
		return messagesOf(userId(call), call.user == null ? "" : call.user.realName);
	}

	/** A user's messages; a user's first are one new message of each kind. */
	private List<Map<String, Object>> messagesOf(String userId, String name) {
		synchronized (server.store) {
			List<Map<String, Object>> mine = server.store.find(MESSAGES, Json.of("userId", userId));
			if (mine.isEmpty() && server.store.find("messageUsers", Json.of("userId", userId)).isEmpty()) {
				server.store.save("messageUsers", "id", Json.of("userId", userId));
				for (String[] kind : KINDS) {
					String type = java.util.Arrays.asList(WITH_SUBTYPES).contains(kind[0]) ? kind[0] + SUBTYPES[0][0] : kind[0];
					server.store.save(MESSAGES, "messageId", Json.of("userId", userId, "messageType", type,
							"messageTypeName", kind[1], "content", name + "，您有一条新的" + kind[1] + "，请查看。",
							"pushTime", now(), "read", false, "favorite", false));
				}
				mine = server.store.find(MESSAGES, Json.of("userId", userId));
			}
			return mine;
		}
	}

	/**
	 * A notice pushed to a user (StubServer.notify) kept as a new message: of the kind its
	 * businessContent names ({"messageType": ...}), else 其他信息 (009). Returns the message's id.
	 */
	Object keepNotice(long userId, String title, String summary, String businessContent) {
		String type = KINDS[KINDS.length - 1][0];
		try {
			Object named = Json.map(businessContent).get("messageType");
			for (String[] kind : KINDS) {
				if (String.valueOf(named).startsWith(kind[0])) {
					type = java.util.Arrays.asList(WITH_SUBTYPES).contains(kind[0]) && kind[0].equals(named)
							? kind[0] + SUBTYPES[0][0] : String.valueOf(named);
				}
			}
		} catch (IllegalArgumentException notJson) {
			// no kind named: 其他信息
		}
		String typeName = null;
		for (String[] kind : KINDS) {
			typeName = type.startsWith(kind[0]) ? kind[1] : typeName;
		}
		Users.User user = server.users.byId(userId);
		synchronized (server.store) {
			messagesOf(String.valueOf(userId), user == null ? "" : user.realName);
			return server.store.save(MESSAGES, "messageId", Json.of("userId", String.valueOf(userId), "messageType", type,
					"messageTypeName", typeName, "content", title + "：" + summary, "pushTime", now(), "read", false, "favorite", false))
					.get("messageId");
		}
	}

	private static Map<String, Object> shown(Map<String, Object> m) {
		return Json.of("messageId", String.valueOf(m.get("messageId")), "messageType", m.get("messageType"),
				"messageTypeName", m.get("messageTypeName"), "content", m.get("content"), "pushTime", m.get("pushTime"));
	}

	private static int unread(List<Map<String, Object>> messages, String typePrefix) {
		int count = 0;
		for (Map<String, Object> m : messages) {
			if (String.valueOf(m.get("messageType")).startsWith(typePrefix) && !Boolean.TRUE.equals(m.get("read"))) {
				count++;
			}
		}
		return count;
	}

	/** The count of the user's unread messages (the home's message icon, 5091). */
	int unreadOf(Users.User user) {
		return unread(messagesOf(String.valueOf(user.id), user.realName), "");
	}

	/**
	 * /map/messageDetail.do (NotificationDetailActivity): the page of one of the agent's messages
	 * (messageId, agentId, encryptpwd: the agent's password or token), which is then read.
	 */
	byte[] messagePage(Map<String, String> query) {
		Users.User user = Uploads.agent(server, query.get("agentId"), query.get("encryptpwd"));
		if (user == null) {
			return Uploads.page("消息详情", "<p>登录已失效,请重新登录</p>");
		}
		for (Map<String, Object> m : messagesOf(String.valueOf(user.id), user.realName)) {
			if (String.valueOf(m.get("messageId")).equals(query.get("messageId"))) {
				m.put("read", true);
				return Uploads.page(String.valueOf(m.get("messageTypeName")), "<p>" + Uploads.escape(String.valueOf(m.get("content")))
						+ "</p><p>" + m.get("pushTime") + "</p>");
			}
		}
		return Uploads.page("消息详情", "<p>消息不存在</p>");
	}

	/**
	 * /map/servlet/knowledgeServlet (KnowledgeDetailActivity): the page of an article of the
	 * study library (newsId) as 5055 gives it, with its text, for the agent of agentId and encryptpwd.
	 */
	byte[] articlePage(Map<String, String> query) throws Exception {
		Users.User user = Uploads.agent(server, query.get("agentId"), query.get("encryptpwd"));
		if (user == null) {
			return Uploads.page("文章", "<p>登录已失效,请重新登录</p>");
		}
		Services.Call call = new Services.Call("5055", null, Json.of("docsId", query.get("newsId")));
		call.user = user;
		try {
			Map<String, Object> doc = Json.map(Json.map(new RecruitAnswers(server).docDetail(call, MAP)).get("doc"));
			String text = RecruitAnswers.docText(query.get("newsId"));
			return Uploads.page(String.valueOf(doc.get("title")), "<p>" + doc.get("deptName") + " " + doc.get("releaseTime") + "</p>"
					+ (text == null ? "" : "<p>" + Uploads.escape(text) + "</p>"));
		} catch (Services.Refused refused) {
			return Uploads.page("文章", "<p>" + refused.getMessage() + "</p>");
		}
	}

	/** 5035: the counts of new messages, by kind (001: the centre's kinds) or by a kind's subtypes. */
	Object messageCounts(Services.Call call, String vo) throws Exception {
		String parent = call.str("messageTypeId");
		List<Map<String, Object>> messages = messagesOf(call);
		List<Object> counts = new ArrayList<Object>();
		if ("001".equals(parent)) {
			for (String[] kind : KINDS) {
				counts.add(Json.of("messageType", kind[0], "messageTypeName", kind[1], "newMessageCount", unread(messages, kind[0])));
			}
		} else {
			for (String[] sub : SUBTYPES) {
				counts.add(Json.of("messageType", parent + sub[0], "messageTypeName", sub[1], "newMessageCount",
						unread(messages, parent + sub[0])));
			}
		}
		return Json.fill(vo, Json.of("messageList", counts));
	}

	/** 5036: a page of one type's messages, newest first; the page's messages are then read. */
	Object messages(Services.Call call, String vo) throws Exception {
		String type = call.str("messageType");
		List<Map<String, Object>> ofType = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : messagesOf(call)) {
			if (String.valueOf(m.get("messageType")).equals(type)) {
				ofType.add(0, m);
			}
		}
		return pageOf(call, vo, ofType, true);
	}

	/** 5037: a page of the user's favourite messages. */
	Object favourites(Services.Call call, String vo) throws Exception {
		List<Map<String, Object>> favourites = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : messagesOf(call)) {
			if (Boolean.TRUE.equals(m.get("favorite"))) {
				favourites.add(0, m);
			}
		}
		return pageOf(call, vo, favourites, false);
	}

	private Object pageOf(Services.Call call, String vo, List<Map<String, Object>> all, boolean markRead) throws Exception {
		Map<String, Object> reply = Records.page(call, "messageList", all, PAGE);
		List<Object> page = new ArrayList<Object>();
		for (Object m : Records.listOf(reply.get("messageList"))) {
			page.add(shown((Map<String, Object>) m));
			if (markRead) {
				((Map<String, Object>) m).put("read", true);
			}
		}
		reply.put("messageList", page);
		return Json.fill(vo, reply);
	}

	/** 5038 deletes, 5039 keeps as favourites, 5040 takes off the favourites the messages of the ids given. */
	Object operate(Services.Call call, String vo) throws Exception {
		Object ids = call.body.get("messageIds");
		if (!(ids instanceof List) || ((List<?>) ids).isEmpty()) {
			throw new Services.Refused("请选择消息");
		}
		for (Map<String, Object> m : messagesOf(call)) {
			if (((List<?>) ids).contains(String.valueOf(m.get("messageId")))) {
				if ("5038".equals(call.code)) {
					server.store.remove(MESSAGES, "messageId", m.get("messageId"));
				} else {
					m.put("favorite", "5039".equals(call.code));
				}
			}
		}
		return Json.fill(vo);
	}

	// ---- the agent's own settings

	/** 5030: the agent's new password, once the old one is given right; later requests carry the new one. */
	Object changePassword(Services.Call call, String vo) throws Exception {
		if (call.user == null || !call.user.password.equals(call.str("oldPassWord"))) {
			throw new Services.Refused("原密码错误");
		}
		String newPassword = call.str("newPassWord");
		if (newPassword == null || newPassword.length() < 6) {
			throw new Services.Refused("新密码不能少于6位");
		}
		call.user.password = newPassword;
		return Json.fill(vo);
	}

	// ---- products and promotions

	private static String[] product(Object id) {
		for (String[] p : PRODUCTS) {
			if (p[0].equals(String.valueOf(id))) {
				return p;
			}
		}
		return null;
	}

	/** 5012: the products on sale. */
	Object products(Services.Call call, String vo) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (String[] p : PRODUCTS) {
			list.add(Json.of("productId", Long.valueOf(p[0]), "productName", p[1], "slogan", p[2], "premDesc", p[3]));
		}
		return Json.fill(vo, Json.of("listCbsProduct", list));
	}

	/** 5013: a product's detail page (a path under the server's /map) and who keeps it; none do here. */
	Object productDetail(Services.Call call, String vo) throws Exception {
		if (product(call.str("productId")) == null) {
			throw new Services.Refused("产品不存在");
		}
		return Json.fill(vo, Json.of("detailUrl", "/productDetail.do?productId=" + call.str("productId"),
				"recordVOs", new ArrayList<Object>()));
	}

	/** 5027: who has viewed the product, newest first, this view included. */
	Object productViews(Services.Call call, String vo) throws Exception {
		if (product(call.str("productId")) == null) {
			throw new Services.Refused("产品不存在");
		}
		server.store.save(PRODUCT_VIEWS, "id", Json.of("productId", call.str("productId"), "userId", userId(call),
				"realName", call.user == null ? "" : call.user.realName, "viewTime", now()));
		List<Object> views = new ArrayList<Object>();
		for (Map<String, Object> v : server.store.find(PRODUCT_VIEWS, Json.of("productId", call.str("productId")))) {
			views.add(0, Json.of("userId", v.get("userId"), "realName", v.get("realName"), "viewTime", v.get("viewTime")));
		}
		return Json.fill(vo, Json.of("userViewList", views));
	}

	/** 5019: a page of the promotions. */
	Object promotions(Services.Call call, String vo) throws Exception {
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		for (String[] p : PROMOTIONS) {
			all.add(Json.of("promotionsId", p[0], "title", p[1], "description", p[2], "endDate", p[3]));
		}
		return Json.fill(vo, Records.page(call, "promotionsList", all, PAGE));
	}

	/** 5020: a promotion's description and its products at their old and new premiums. */
	Object promotion(Services.Call call, String vo) throws Exception {
		for (String[] p : PROMOTIONS) {
			if (p[0].equals(call.str("promotionsId"))) {
				List<Object> products = new ArrayList<Object>();
				for (String id : p[4].split(",")) {
					String[] product = product(id);
					products.add(Json.of("id", Long.valueOf(product[0]), "name", product[1], "slogan", product[2],
							"oldPrem", Double.valueOf(product[4]), "newPrem", Double.valueOf(product[5])));
				}
				return Json.fill(vo, Json.of("description", p[2], "productList", products));
			}
		}
		throw new Services.Refused("活动不存在");
	}

	/** 7106: the home's pictures: one for each promotion, opening its page (aaaa/bbbb: the agent, cccc: the token). */
	Object pictures(Services.Call call, String vo) throws Exception {
		List<Object> pictures = new ArrayList<Object>();
		for (String[] p : PROMOTIONS) {
			pictures.add(Json.of("id", "900" + p[0], "url", Services.KIT_URL + "map/promotionsDetail.do?promotionsId=" + p[0]
					+ "&agentId=aaaa&userToken=cccc"));
		}
		return Json.fill(vo, Json.of("advertisingList", pictures));
	}
}
