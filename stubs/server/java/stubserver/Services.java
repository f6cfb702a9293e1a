/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

import com.talrolix.misp.pub.web.response.ErrorResponseDTO;
import com.talrolix.misp.pub.web.response.UnauthorizedResponseDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in backend (see StubServer): the table of the service codes it answers (in
 * table() below and in each part's table(), one line per code: the code, the VO class that the
 * screen's onServerMessage tests for, and how the reply is made). A code with no answer of its own
 * is answered with its VO filled from the request; a code not in the table gets the server's error
 * reply.
 */
public class Services {

	/** One request: its service code, app token and body (the request VO as a map). */
	public static class Call {
		public final String code;
		public final String appToken;
		public final Map<String, Object> body;
		/** The logged-in user whose id and token the body carries (requestTextSetUser), else null. */
		public Users.User user;

		public Call(String code, String appToken, Map<String, Object> body) {
			this.code = code;
			this.appToken = appToken;
			this.body = body;
		}

		public String str(String key) {
			Object value = body.get(key);
			return value == null ? null : String.valueOf(value);
		}

		/** The body without the fields every request carries (user, token, device, version). */
		public Map<String, Object> fields() {
			Map<String, Object> fields = new LinkedHashMap<String, Object>(body);
			for (String common : COMMON) {
				fields.remove(common);
			}
			return fields;
		}
	}

	/** How a code is answered: the reply VO (of class vo) for a call. */
	public interface Answer {
		Object answer(Call call, String vo) throws Exception;
	}

	/** Thrown by an answer that refuses the request: the VO goes back with code 201 and the message. */
	public static class Refused extends Exception {
		private static final long serialVersionUID = 1L;

		public Refused(String message) {
			super(message);
		}
	}

	private static final String[] COMMON = { "userId", "password", "appToken", "deviceNo", "deviceToken", "version",
			"appType", "clientType" };
	private static final String V = "com.talrolix.misp.asp.pub.vo.";
	private static final String MAP = "com.talrolix.misp.pub.vo.httpservice.MapResponseVO";
	/** The double-record kit's base URL that the double-record codes hand out: this server. */
	static final String KIT_URL = "http://" + StubServer.HOST + ":" + StubServer.PORT + "/";
	/** Codes answered without a logged-in user (authorisation, version check, the logins). */
	private static final List<String> OPEN = java.util.Arrays.asList("0000", "9999", "5001", "7099", "7135", "6000");

	private static class Row {
		String vo;
		Answer answer;
	}

	final StubServer server;
	final Records records;
	private final Map<String, Row> rows = new LinkedHashMap<String, Row>();
	/** The push account (device key) that each user's app registered, by user id. */
	private final Map<Long, String> deviceKeys = new ConcurrentHashMap<Long, String>();

	Services(StubServer server) throws Exception {
		this.server = server;
		records = new Records(server, StubServer.dir());
		table();
	}

	void on(String code, String vo) {
		on(code, vo, (call, type) -> Json.fill(type, call.fields()));
	}

	void on(String code, String vo, Answer answer) {
		Row row = new Row();
		row.vo = vo;
		row.answer = answer;
		rows.put(code, row);
	}

	/** The service codes answered, in the table's order. */
	public List<String> codes() {
		return Collections.unmodifiableList(new ArrayList<String>(rows.keySet()));
	}

	public String deviceKeyOf(long userId) {
		return deviceKeys.get(userId);
	}

	Object answer(Call call) throws Exception {
		Row row = rows.get(call.code);
		if (row == null) {
			return ErrorResponseDTO.get("服务[" + call.code + "]暂未开通");
		}
		Object userId = call.body.get("userId");
		Object password = call.body.get("password");
		if (!OPEN.contains(call.code) && userId instanceof Number && ((Number) userId).longValue() != 0 && password != null) {
			Users.User user = server.users.byId(((Number) userId).longValue());
			if (user == null || !user.accepts(String.valueOf(password))) {
				return UnauthorizedResponseDTO.get("登录已失效,请重新登录");
			}
			call.user = user;
		}
		try {
			return row.answer.answer(call, row.vo);
		} catch (Refused refused) {
			return refusal(row.vo, refused);
		}
	}

	/** A refusal's reply, in the class (vo) the screen reads. */
	static Object refusal(String vo, Refused refused) throws Exception {
		return Json.fill(vo, Json.of("code", "201", "message", refused.getMessage()));
	}

	private void table() {
		// ---- the start: authorisation (AuthorizationManager.authRequest); the version check (9999)
		// and the logins (5001 agent, 7099 internal staff, 7135 and 6000 student) are below
		on("0000", "com.talrolix.misp.business.vo.appManager.TokenResponseVO", this::authorize);
		// ---- every screen's codes, in order: code, the VO its onServerMessage tests for[, the answer]
		on("5001", V + "agent.AgentLoginResponseVO", this::agentLogin);                         // LoginActivity
		on("5002", V + "agent.AgentInfoResponseVO", (call, vo) -> Json.fill(vo, Json.of("agentVO", agent(call.user))));  // PersonalInformationActivity
		on("5003", MAP);                                                                        // OpinionFeedbackActivity
		on("5008", V + "customer.CustomerResponseVO", records::newCustomerSearch);              // SearchResultsActivity
		on("5012", V + "advance.AdvanceProductListVO", (call, vo) -> new ShellAnswers(server).products(call, vo));                                         // ProductListActivity
		on("5013", V + "product.ProductDetailResponseVO", (call, vo) -> new ShellAnswers(server).productDetail(call, vo));                                      // NewProductDetailActivity
		on("5015", V + "agent.AgentAchievementDetailResponseVO");
		on("5016", V + "agent.AgentTeamAchievementResponseVO");                                 // MyTeamActivity
		on("5019", V + "promotions.PromotionsResponseVO", (call, vo) -> new ShellAnswers(server).promotions(call, vo));                                      // PromotionsActivity
		on("5020", V + "promotions.PromotionsDetailVO", (call, vo) -> new ShellAnswers(server).promotion(call, vo));                                        // PromotionsSubListActivity
		on("5022", "com.talrolix.misp.pub.vo.httpservice.CommonResponseVO", this::deviceKey);   // HomeActivity
		on("5023", MAP);                                                                        // MoreContentActivity
		on("5026", V + "product.ShareContentResponseVO");
		on("5027", V + "product.UserViewResponseVO", (call, vo) -> new ShellAnswers(server).productViews(call, vo));                                           // NewProductDetailActivity
		on("5030", MAP, (call, vo) -> new ShellAnswers(server).changePassword(call, vo));                                                                        // ChangePwdActivity
		on("5035", V + "smsp.MessageCountResponseVO", (call, vo) -> new ShellAnswers(server).messageCounts(call, vo));                      // HZSecondMenuActivity HezhongQuanActivity
		on("5036", V + "smsp.MessageListResponseVO", (call, vo) -> new ShellAnswers(server).messages(call, vo));                                           // HZDetailActivity
		on("5037", V + "smsp.MessageFavoriteResponseVO", (call, vo) -> new ShellAnswers(server).favourites(call, vo));                                      // HZCollectionActivity
		on("5038", MAP, (call, vo) -> new ShellAnswers(server).operate(call, vo));
		on("5039", MAP, (call, vo) -> new ShellAnswers(server).operate(call, vo));
		on("5040", MAP, (call, vo) -> new ShellAnswers(server).operate(call, vo));
		on("5042", V + "permiums.CbsProductListVO");                                            // MeasurementListActivity
		on("5045", V + "permiums.JobCateResponseVO", records::jobSearch);                       // SearchResultsActivity (TopSearchJobActivity)
		on("5052", V + "customer.CustomerResponseVO", records::customerSearch);                 // SearchResultsActivity
		on("5055", V + "knowledge.DocsDetailResponseVO", new RecruitAnswers(server)::docDetail);                                       // KnowledgeDetailActivity
		on("5057", V + "knowledge.DocsListResponseVO");
		on("5063", V + "agent.AgentTeamAchievementResponseVO");                                 // MyTeamActivity SearchResultsActivity
		on("5074", V + "customer.MyCustomerResponseVO", records::customerPage);
		on("5075", V + "customer.MyCustomerResponseVO", records::customerPage);
		on("5076", V + "customer.CustomerInfoResponseVO", records::customer);
		on("5077", V + "customer.CustomerInfoResponseVO", records::saveCustomer);
		on("5079", V + "customer.CustomerInfoResponseVO", records::saveCustomer);
		on("5080", V + "advance.AdvanceProductListVO");                                         // AdvancePremiumActivity
		on("5085", MAP);
		on("5086", MAP);
		on("5093", MAP);                                                                        // PayResultActivity
		on("5094", MAP);                                                                        // PayResultActivity
		on("5095", V + "agent.AgentAchievementDetailResponseVO", new RecruitAnswers(server)::performance);                               // MyPerformanceActivity
		on("5096", V + "customer.CustomerInfoResponseVO");
		on("5098", V + "advance.AdvancePolicytListVO");                                         // AdvanceListActivity
		on("5099", MAP);
		// the screens read the three counts as numbers: customers kept here, nothing sent or played yet
		on("6007", V + "newEntrance.NewEntranceResponseVO");
		on("6008", V + "newEntrance.NewEntranceResponseVO");
		on("6012", MAP);
		on("6020", MAP, records::deleteProposal);                                               // InsureManagerActivity ProposalFragment
		on("6023", V + "agent.point.PointPrizeResponseVO");
		on("6024", MAP);
		on("6025", V + "agent.point.PrizeHistoryResponseVO");                                   // IntegralWinningrecordActivity
		on("6028", V + "insure.PropasalResponseVO", records::proposal);                         // ProposalCusInfoActivity ProposalProInfoActivity
		on("6029", V + "insure.PropasalResponseVO", records::saveProposal);                     // ProposalCusInfoActivity
		on("6031", MAP);
		on("6038", V + "agent.PersistencyRateResponseVo", AfterSaleAnswers::persistency);   // ContinueFragment
		on("6041", MAP);
		on("6043", V + "renewal.RenewalResponseVo", AfterSaleAnswers::pendingRenewals);   // GenerationPaymentFragment
		on("6046", V + "insurance.InsuranceResponseVO", records::proposalPage);                 // InsureManagerActivity
		on("6048", V + "customer.CustomerInfoResponseVO");
		on("6049", V + "customer.CustomerInfoResponseVO", records::customer);                   // CustomerInfoActivity
		on("6050", V + "customer.CustomerInfoResponseVO", records::saveCustomer);
		on("6051", V + "customer.CustomerInfoResponseVO", records::saveCustomer);               // DetailInfoFragment RemartksActivity
		on("6053", MAP, AfterSaleAnswers::canPreserve);                                   // PreservationActivity
		on("6054", V + "customer.PolicyListResponseVO");
		on("6055", V + "customer.ProspectCustLabelResponseVO", records::customerLabels);        // EditLableActivity
		on("6057", MAP);                                                                        // GoodStartWebViewActivity
		on("6058", V + "customer.PolicyListResponseVO");
		on("6066", V + "knowledge.NewsTypeListResponseVO", new RecruitAnswers(server)::newsTypes);                                     // StudyInfoActivity
		on("6072", V + "insure.PcAgentResponseVO", records::palmAgents);                        // InsureAgentInfoActivity
		on("6073", V + "insure.PcCustomerResponseVO", records::savePalmAgents);                 // InsureAgentInfoActivity
		on("6074", V + "insure.PcCustomerResponseVO", records::palmCustomers);                  // BeneficiaryInputInfoActivity InsureHoderInfoActivity InsureInsuredInfoActivity
		on("6078", MAP, (call, vo) -> new CustomersAnswers(server).saveCard(call, vo)); // EditCardActivity
		on("6079", V + "agent.AgentCardResponseVO", (call, vo) -> new CustomersAnswers(server).card(call, vo)); // EditCardActivity
		on("6080", V + "customer.ProspectLabelInfoResponseVO", records::labelLibrary);
		on("6083", V + "insure.PcBankResponseVO", records::savePalmAccounts);                   // InsureEffectAccountActivity
		on("6084", V + "insure.PcBankResponseVO", records::palmAccounts);                       // InsureEffectAccountActivity
		on("6086", V + "tools.ToolsUrlResponseVO", (call, vo) -> new CustomersAnswers(server).tools(call, vo)); // MyToolActivity MyToolNewActivity
		on("6090", V + "insure.PcPaymentInfoResponseVO", records::payment);                     // InsureAgentSignActivity InsureChargePremActivity InsureChargePremResultAcitity PalmInsureUtil
		on("6094", MAP, records::resign);                                                       // InsureAgentSignActivity PalmInsureUtil
		// identity check (身份信息核验): the stand-in has no register to ask, so the number typed stands as the ID card's
		on("6102", V + "insure.CustomerResponseVO", (call, vo) -> Json.fill(vo, Json.of("certiType", "1", "certiCode",
				call.str("IDCardNo"))));                                                        // InsureHoderInfoActivity InsureInsuredInfoActivity
		on("6103", V + "insure.DualRecordProductResponseVO", (call, vo) -> Json.fill(vo, Json.of("status", "-1", "dualRecordUrl", KIT_URL, "dualRecordUuid",
				UUID.randomUUID().toString())));                  // PalmInsureUtil
		on("6106", MAP, (call, vo) -> Json.fill(vo, call.fields(), Json.of("url", KIT_URL)));   // DoubleRecordActivity
		on("6107", V + "agency.AgencyListResponseVO", (call, vo) -> new CustomersAnswers(server).todos(call, vo)); // EPolicyFragment (home todo) AgentTodayTodoActivity AgentPastTodoActivity TodoCalendarActivity
		on("6108", MAP, (call, vo) -> new CustomersAnswers(server).readTodo(call, vo));
		on("6109", MAP);                                                                        // EPolicyFragment GoodStartWebViewActivity MyTools_WebView
		on("6111", V + "servicePoints.TaskResponseVO", (call, vo) -> new CustomersAnswers(server).earn(call, vo)); // IntegralGetUtils
		on("6112", V + "servicePoints.TaskResponseVO", (call, vo) -> new CustomersAnswers(server).earn(call, vo)); // IntegralGetUtils
		on("7002", V + "insurance.InsuranceResponseVO", records::proposalPage);                 // InsureFragment ProposalFragment ProposalInsureFragment
		// 7005: InsureManagerDetailActivity sends an InsuranceRequestVO (it carries pageNO) and reads
		// an InsuranceDetailResponseVO; PolicyDetailsActivity sends a map and reads a PolicyDetailResponseVO
		on("7006", V + "policy.PolicyListResponseVO", AfterSaleAnswers::policyQuery);     // PolicyQueryResultActivity
		on("7007", V + "knowledge.DocsListResponseVO", new RecruitAnswers(server)::docs);
		on("7008", V + "knowledge.DocsListResponseVO", new RecruitAnswers(server)::docs);
		on("7019", V + "customer.ProspectLabelTreeResponseVO", records::labelTree);             // TagTreeActivity
		on("7021", V + "customer.CustBirthResponseVO", records::birthdays);                     // BirthdayBlessingActivity
		on("7024", V + "claim.ClaimPolicyListResponseVO", AfterSaleAnswers::claimPolicies); // ClaimsInfomationActivity
		on("7025", V + "claim.BenefitPersonResponseVO", AfterSaleAnswers::claimBeneficiaries); // ApplicantInfoActivity
		on("7027", V + "claim.ClaimImageListResponseVO", AfterSaleAnswers::claimImages); // ClaimDataUpLoadActivity
		on("7028", MAP, AfterSaleAnswers::saveClaim);                                                    // ApplicationPreviewActivity
		on("7029", V + "claim.ClaimCaseListResponseVO", AfterSaleAnswers::claimPage);                    // ApplicationRecordActivity
		on("7030", V + "claim.ClaimCaseDetailResponseVO", AfterSaleAnswers::claim);                      // ClaimDetailsActivity
		on("7033", V + "agent.AgentAlbumResponseVO", (call, vo) -> new CustomersAnswers(server).album(call, vo)); // AgentAmlPhotoDisplayActivity
		on("7035", MAP, (call, vo) -> new CustomersAnswers(server).deleteAlbum(call, vo)); // AgentAmlPhotoDisplayActivity
		on("7036", V + "agent.AgentAlbumCertiResponseVO", (call, vo) -> new CustomersAnswers(server).albumTypes(call, vo)); // AgentAmlPhotosListFragment AgentAmlUploadPicFragment
		on("7039", MAP, records::saveSignature);                                                // AuthorizerSignActivity InsureAgentSignActivity InsureBenefitSignActivity InsureHoderSignActivity InsureInusredSignActivity
		on("7040", V + "insure.InsuredSignResponseVO", records::signature);                     // AuthorizerSignActivity InsureAgentSignActivity InsureBenefitSignActivity InsureHoderSignActivity InsureInusredSignActivity
		on("7043", V + "printPolicy.PrintPolicyResponseVO", AfterSaleAnswers::holderPolicies); // ElectronPolicyActivity
		on("7048", V + "insure.PcCustomerResponseVO", records::savePalmCustomers);              // InsureHoderInfoActivity InsureInsuredInfoActivity
		on("7060", V + "student.StudentGradeResponseVO", new RecruitAnswers(server)::grades);                                       // ChangeLevelActivity
		on("7071", MAP, new RecruitAnswers(server)::grade);                                                                        // MyInfoChangeActivity RecruitsHomeActivity
		on("7072", MAP, new RecruitAnswers(server)::changeGrade);                                                                        // ChangeLevelActivity
		on("7077", V + "entry.apply.SignatureResponseVO");                                      // JoinAgreementSignActivity
		on("7078", V + "entry.information.InformationEntryResponseVO", new RecruitAnswers(server)::informationEntry);                         // ExperienceDataUpActivity RecruitsHomeActivity
		on("7080", V + "entry.information.BaseInformationSaveResponseVO", new RecruitAnswers(server)::saveInformation);                      // ExperienceDataUpActivity
		on("7087", V + "insure.InsureListResponseVO", (call, vo) -> new CustomersAnswers(server).products(call, vo)); // ProductListActivity
		on("7088", V + "insure.PcClauseAndTipBookResponseVO", (call, vo) -> new CustomersAnswers(server).productDocs(call, vo)); // ProductDataDetailActivity
		on("7093", MAP, AfterSaleAnswers::problemCounts);                                 // ProblemActivity
		on("7094", V + "insurance.PSProblemListResponseVO", AfterSaleAnswers::psProblemList); // PolicyProblemActivity
		on("7095", V + "insurance.PSProblemDetailResponseVO", AfterSaleAnswers::psProblem); // ProblemInfoAcitivity
		on("7099", V + "liveTelectcast.IndoorStaffResponseVO", this::internalLogin);            // LoginActivity
		on("7117", V + "agent.AgentCardResponseVO", (call, vo) -> new CustomersAnswers(server).card(call, vo)); // InformationActivity
		on("7118", V + "transfer.TransferPolicyResponseVO", AfterSaleAnswers::recursions); // RecursionManageFragment
		on("7119", V + "transfer.TransferPolicyResponseVO", AfterSaleAnswers::recursions); // RecursionQueryResultActivity
		on("7125", V + "entry.auth.InterviewAuthListResponseVO", new RecruitAnswers(server)::interviewAuths);                               // AuthorizationRecordActivity EAddFragment
		on("7128", V + "insure.SignListResponseVO", records::signatures);                       // SignatureActivity
		on("7131", MAP, records::sendSignLink);                                                 // AuthorizerSignActivity InsureAgentSignActivity InsureBenefitSignActivity InsureHoderSignActivity InsureInusredSignActivity
		on("7132", MAP);                                                                        // AuthorizerSignActivity InsureBenefitSignActivity InsureHoderSignActivity InsureInusredSignActivity
		on("7135", MAP, this::studentCheck);                                                    // LoginActivity
		on("7136", V + "insure.PropasalResponseVO");                                            // ProposalProInfoActivity
		on("7137", V + "renewal.RenewalResponseVo", AfterSaleAnswers::paidRenewals);      // AlreadyPaymentFragment
		on("7143", V + "student.attendance.QueryInnerClassResponseVO", new RecruitAnswers(server)::innerClasses);                         // InternalClassesActivity
		on("7145", V + "student.attendance.InnerAttendanceListResponseVO", new RecruitAnswers(server)::classStudents);                     // InternalClassesDetailActivity
		on("7147", MAP, AfterSaleAnswers::claimRelation);                                 // ClaimsDetailInfoActivity
		on("7153", MAP, records::addCustomers);                                                 // AddLotCusFragment
		on("9997", "com.talrolix.misp.business.vo.appManager.ClientUtilResponseVO");
		on("9999", "com.talrolix.misp.business.vo.appManager.CheckVersionResponseVO", (call, vo) -> Json.fill(vo, Json.of("needUpdate", false, "description", "已是最新版本"))); // GuideActivity VersionMannger
		// ---- each part's own rows, in its file
		ProposalAnswers.table(this);
		AfterSaleAnswers.table(this);
		ShellAnswers.table(this);
		CustomersAnswers.table(this);
		RecruitAnswers.table(this);
		StudentAnswers.table(this);
	}

	// ---- the answers

	/** 0000: a new app token and the 3DES key that goes with it. */
	private Object authorize(Call call, String vo) throws Exception {
		String appToken = UUID.randomUUID().toString().replace("-", "");
		return Json.fill(vo, Json.of("appToken", appToken, "key", Users.keyOf(appToken)));
	}

	Users.User login(String identity, String userName, String password) throws Refused {
		Users.User user = server.users.byName(identity, userName);
		if (user == null || !user.accepts(password)) {
			throw new Refused("用户名或密码错误");
		}
		return user;
	}

	/** 5001: the agent's login; the reply grants the modules of the users file. */
	private Object agentLogin(Call call, String vo) throws Exception {
		Users.User user = login(Users.AGENT, call.str("userName"), call.str("password"));
		String deviceKey = call.str("deviceKey");
		if (deviceKey != null && !deviceKey.isEmpty()) {
			deviceKeys.put(user.id, deviceKey);
		}
		return Json.fill(vo, Json.of("agentVO", agent(user), "whetherInsurance", "Y", "showModule", user.modules));
	}

	/** The agent as the login (5001) and the agent's information (5002) give it. */
	private static Map<String, Object> agent(Users.User user) {
		return Json.of("userToken", user.token(), "agentCate", "1", "agentId", user.id,
				"shareToken", Users.hash("share:" + user.id).substring(0, 16), "agentRealName", user.realName,
				"agentCode", user.userName, "organId", "8601", "organName", "总公司", "deptId", "860101", "phone",
				"13900000000", "gender", "M", "genderName", "男", "state", "1", "birthday", "1985-06-15",
				"entryCompanyDate", "2015-03-01", "gradeId", "1");
	}

	/** 5022: the push account (device key) of the logged-in user's app. */
	private Object deviceKey(Call call, String vo) throws Exception {
		if (call.user == null || call.str("deviceKey") == null) {
			throw new Refused("设备号不能为空");
		}
		deviceKeys.put(call.user.id, call.str("deviceKey"));
		return Json.fill(vo, call.fields());
	}

	/** 7099: the internal staff's login. */
	private Object internalLogin(Call call, String vo) throws Exception {
		Users.User user = login(Users.INTERNAL, call.str("userName"), call.str("pwd"));
		return Json.fill(vo, Json.of("authenticate", "0", "showModule", user.modules, "umName", user.realName,
				"umImgPath", "", "userTicket", user.token()));
	}

	/** 7135: the student's first step; a known student goes on to 6000. */
	private Object studentCheck(Call call, String vo) throws Exception {
		login(Users.STUDENT, call.str("mobile"), call.str("password"));
		return Json.fill(vo, Json.of("isFirstLogin", "N"));
	}
}
