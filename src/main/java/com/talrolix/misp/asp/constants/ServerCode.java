/*
 * Defines a flat table of protocol codes. Each public static String field holds a short numeric
 * string, mostly four digits in the 5000, 6000 and 7000 ranges, plus "0000", "9996" and "9997".
 * The class has no methods, instances or logic; other code only reads the fields by name, so the
 * table is shared, global state. Most fields are final and set from literals, which makes them
 * compile-time constants, while a handful are plain static fields that can be reassigned while the
 * program runs. Declaration order follows neither value nor topic, and nothing here checks that
 * two fields hold different values, so search for a value before adding a code.
 */
package com.talrolix.misp.asp.constants;

/**
 * 协议码
 */
public class ServerCode {
	/* 登录 **/
	public static final String RECRUITS_LOGIN = "6000";

	/* 申请验证码 **/
	public static final String RECRUITS_CHECKNUM = "6001";

	/* 上传头像 **/
	public static final String RECRUITS_UPLOAD_TIME = "6002";

	/* IT知识库 */
	public static final String RECRUITS_KNOWLEDGE_LIST = "6003";

	/* 获取IT地址栏 **/
	public static final String RECRUITS_KNOWLEDGE_DETAIL = "6004";

	/* 上传使用时间 **/
	public static final String RECRUITS_KNOWLEDGE_TIMEALREADY = "6005";

	/* 任务列表 **/
	public static final String MISSION_LIST = "6006";

	/* 制作名片模板 **/
	public static final String MAKE_CARDMODE = "6007";

	/* 名片删除 **/
	public static final String CARD_DELETE = "6008";

	/* 名片投票 **/
	public static final String CARD_VOTE = "6009";

	/* 名片列表 **/
	public static final String CARD_PADLIST = "6010";

	/* 获取NMICURL **/
	public static final String GAME_NAMIC = "6011";

	/* 验证验证码 **/
	public static final String RECRUITS_CODE_CHECK = "6012";

	/* 保单验证码、首期到账 **/
	public static final String DOWN_PAYMENT_VEFIFY_CODE = "6013";
	/* 支付确定 **/
	public static final String DOWN_PAYMENT_CONFIRM = "6014";
	/* 上传拍照 **/
	public static final String INSURE_UPLOAD_PHOTO = "6015";
	/* 修改密码发送验证码 **/
	public static final String RECRUITS_MODIFY_PW_MESSAGE = "6016";
	/* 修改密码新密码 **/
	public static final String RECRUITS_MODIFY_PW_NEWPW = "6017";
	/* 收件人已投保发送提醒短信 **/
	public static final String SEND_REMINDER_MESSAGE = "6018";
	/* 自动查询保单接口 **/
	public static final String QUERY_POLICY_HASSENT = "6019";
	/* 删除暂存投保单 **/
	public static final String INSURE_DELETE_PROPOSAL = "6020";
	/* 重建投保单 **/
	public static final String INSURE_SURECREATE_PROPOSAL = "6021";
	/* 在投保单列表查看 **/
	public static final String INSURE_CANLOOK_PROPOSAL = "6022";
	/* 积分抽奖 **/
	public static final String INTEGRAL_DRAW = "6023";
	/* 积分规则 **/
	public static final String INTEGRAL_LUCK_DRAW = "6024";
	/* 中奖记录 **/
	public static final String INTEGRAL_WINNING_RECORD = "6025";
	/* 积分明细 **/
	public static final String INTEGRAL_DETAIL = "6026";

	/* 保险规划列表 **/
	public static final String PALMINSURE_INSURE_CENTER = "6027";
	/* 保险规划投保单列表 **/
	public static final String PALMINSURE_INSURE_PROPOSAL = "6028";
	/* 自动生成保险规划 **/
	public static final String PALMINSURE_INSURE_ADDMODIFY = "6029";
	/* 查询选择的保险规划计划书 **/
	public static final String PALMINSURE_PLAN_GET = "6030";
	/* 删除非必选险种 **/
	public static final String PALMINSURE_DELETE_NOTMUST = "6031";
	/* 删除所有额外险种,传0,删除所有必须险种 **/
	public static final String PALMINSURE_DELETE_ALLEXTRA = "6032";
	/* 红利再投资扫码跳转 **/
	public static final String RECRUITS_CHECKWORK_QRSCAN = "6033";
	/* 发送签到 **/
	public static final String RECRUITS_CHECK_WORK = "6034";
	/* 查询签到签退时间 **/
	public static final String RECRUITS_CHECKWORK_PROGRESS = "6035";
	/* 保险规划中查询所有保险规划列表和客户 **/
	public static final String CONTINUE_RATE_SEARCH = "6038";
	/* 查询所有未清算的保单 **/
	public static final String INSURE_ALLCAN_BENEFIT = "6039";
	/* 一次性清算所有保单 **/
	public static final String INSURE_CLEARALL_PLAN = "6040";
	/* 一次修改所有还没有清算的保单,给用户使用,增加时间只要改变增加的时间就行,如果清算时间增加了,就都自动增加,不用再修改 **/
	public static final String INSURE_MODIFY_CLEARBENIFIT = "6041";
	/* 获取所有的公告或者接新信息 **/
	public static final String GAME_GET_CUSTOMLIST = "6042";
	/* 保单预缴录入 **/
	public static final String GENERATION_PAYMENT = "6043";
	/* VENUS热身赛检查接口 **/
	public static final String VENUS_WARM = "6044";
	/* 查询保单服务奖记录 **/
	public static final String AWARD_RECORD = "6045";
	/* 保单缴费登录校验接口 **/
	public static final String INSURE_MANAGER2 = "6046";
	/* 转保单持有人查询接口 **/
	public static final String INSURED_GET_HODERINFO = "6047";
	/* 新版业务-市场-增员-准增员信息查询接口 **/
	public static final String CUSTOMERNEW_GET_ZHUN = "6048";
	/* 新版业务-市场-增员-查看单个准客户信息接口 **/
	public static final String CUSTOMERNEW_GET_ZHUNINFO = "6049";
	/* 新版业务-市场-增员-新增/修改准客户信息接口 **/
	public static final String CUSTOMERNEW_ADD_ZHUN = "6050";
	/* 新版业务-市场-增员-修改准客户信息接口 **/
	public static final String CUSTOMERNEW_UPDATA_ZHUNINFO = "6051";
	/* 新版业务-获取所有标签接口 **/
	public static final String CUSTOMERNEW_GET_ALLLABLE = "6055";
	/* 新版业务-修改标签接口 **/
	public static final String CUSTOMERNEW_MODIFY_LABLE = "6056";
	/* 保单检查接口 **/
	public static final String PAYMENT_PAY = "6052";
	/* 续期保单查询接口 **/
	public static final String CAN_PRESERVATION = "6053";
	/* 新版雇员任务接口 **/
	public static final String ADD_MEMBER_MANAGE = "6048";
	/* 增员申请接口 **/
	public static final String ADD_MEMBER_INFO = "6071";
	/* 保司编码码值接口 **/
	public static final String GET_LABEL_CODEDESC = "6080";
	/* 获取申请代理人信息接口 **/
	public static final String REQUEST_AGENT_CARD = "6079";
	/* 保存申请代理人信息接口 **/
	public static final String SAVE_AGENT_CARD = "6078";
	/* 保单挂失接口 **/
	public static final String TERMINATION_LIST = "6054";
	/* 新核心服务营销,公告,赠险,被赠险中对接的接口 **/
	public static final String PALMINUSRE_SAVE_BENEFITINFO = "6076";
	/* 新核心MISP系统 查询签名列表 **/
	public static final String ADDMEMBER_CHECKWORK = "6081";
	/* 新核心获取授权书信息接口 **/
	public static final String PALMINUSRE_GET_BENEFITINFO = "6082";
	/* 新核心保存授权书信息接口 **/
	public static final String PALMINUSRE_SAVE_BANKTIME = "6083";
	/* 新核心签名查询信息接口 **/
	public static final String PALMINUSRE_GET_BANKTIME = "6084";
	/* 获取续期缴费的银行列表 **/
	public static final String CHANGE_PAY = "5094";
	/* 续期缴费确认接口 **/
	public static final String PAY_ONLINE = "5086";
	/* App 我的 工具页面内接口 **/
	public static final String MYTOOLS = "6086";
	/* 新核心交费信息展示接口 **/
	public static final String PALMINUSRE_GET_INSUREDHODER = "6074";
	/* 录入用户信息接口 **/
	public static final String PALMINUSRE_SAVE_INSUREDHODER = "7048";
	/* 上传加密文件接口 **/
	public static final String PALMINUSRE_UPLOAD_ENCRYPTFILE = "7039";
	/* 获取须知接口 **/
	public static final String PALMINUSRE_GET_NEEDKNOW = "6089";
	/* 新核心 获取用户交费信息接口 **/
	public static final String PALMINUSRE_GET_PAYINFO = "6090";
	/* 新核心 获取保单投保书提交接口 **/
	public static final String PALMINUSRE_PREVIEWINSURE_REFER = "6091";
	/* 新核心 修改保单状态为 已打印 接口 **/
	public static final String PALMINUSRE_RESIGN_MODIFYSTATE = "6094";
	/* 新核心 收费消息接口 **/
	public static final String PALMINUSRE_CHARGEPREM_MESSAGE = "6095";
	/* 番禺需求中 获取需要先检查这个之后才需要校验双录 如果这个状态都为false就不要校验了 **/
	public static final String PALMINUSRE_CHECKNEED_DOUBLECODE = "6087";
	/* 保存双录码接口 **/
	public static final String PALMINUSRE_SAVE_DOUBLECODE = "7038";
	/* 番禺需求中 新核心 查询签名状态接口 **/
	public static final String PALMINUSRE_GET_SINGINFO = "7040";
	/* 签名请求接口 **/
	public static final String REQUEST_SIGN = "7049";
	/* 新核心产品风险警示接口 **/
	public static final String PRODUCT_OPTIMA_WARNING = "7041";
	/* 电子保单接口 **/
	public static final String ELECTRON_POLICY = "7043";
	/* 电子保单申请接口 **/
	public static final String ELECTRON_APPLY = "7044";
	/* 电子保单申请明细接口 **/
	public static final String QUESTION_DETAILS = "7045";
	/* 获取验证码接口 **/
	public static final String ELECTRON_POLICY_GETCODE = "7046";
	/* 签名 接口 **/
	public static final String PALMINUSRE_GET_IAGREE = "7047";
	/* 签名 分享接口 **/
	public static final String ELECTRON_POLICY_SHARE = "7051";
	/* 签名提交接口 **/
	public static final String SIGN_SUBMIT = "7050";
	/* 老版银行列表接口 **/
	public static final String OLD_BANK_LIST = "7052";
	/* 投诉接口 **/
	public static final String QUESTION_SUBMIT = "7053";
	/* 大中介接口 **/
	public static final String RECRUITS_DEPOSIT_BANKLIST = "7054";
	/* 获取保单信息配置表参数接口 **/
	public static final String PALMINUSRE_GET_SECAGENTNAME = "7083";
	/* 大中介接口 **/
	public static final String RECRUITS_REGISTER = "7055";
	/* 获取等待面谈信息接口 **/
	public static final String WAIT_FACE_TALK = "7057";
	/* 面谈结束接口 **/
	public static final String ALREADY_FACE_TALK = "7059";
	/* 面谈二维码信息接口 **/
	public static final String FACETALK_WRITE = "7070";
	/* 面谈进度查询接口 **/
	public static final String FACE_TALK_CHECKOUT = "7058";
	/* 面谈新核心检查接口 **/
	public static final String FACE_TALK_PLSN = "7056";
	/* 升级版面谈二维码查询网台进度 **/
	public static final String FACE_TALK_DETAILS = "7069";
	/* 修改职级 **/
	public static final String CHANGE_LEVEL = "7071";
	/* 保存职级修改 **/
	public static final String CHANGE_LEVEL_SAVE = "7072";
	/* 大资源详细数据查询接口 **/
	public static final String RECRUITS_JOB_RANK = "7060";
	/* 补充信息接口 **/
	public static final String ADD_INFO = "7061";
	/* 排重码 **/
	public static final String CHECKOUT_CODE = "7068";
	/* 查询师傅二维码接口 **/
	public static final String SET_REFERER = "7065";
	/* 查询师傅二维码接口 **/
	public static final String RECRUITS_INFOMATION = "7067";
	/* 更新师傅二维码接口 **/
	public static final String UPDATE_REFERER = "7066";
	/* 大中介已付状态 接口 **/
	public static final String RECURITS_DEPOSIT = "7062";
	/* 大中介已付消息 接口 **/
	public static final String RECURITS_DEPOSIT_MESSAGE = "7063";
	/* 大中介已付 接口 **/
	public static final String RECURITS_DEPOSIT_PAY = "7064";
	/* 资料银行列表 **/
	public static final String DATA_BANK_LIST = "7073";
	/* 申请加入 **/
	public static final String APPLY_JOIN = "7074";
	/* 查询进度 **/
	public static final String QUERY_PROGRESS = "7075";
	/* 协议顺序 **/
	public static final String AGREEMENT_ORDER = "7076";
	/* 签名保存 **/
	public static final String SIGN_SAVE = "7077";
	/* 资料录入 **/
	public static final String ACCESS_DATAINPUT = "7078";
	/* 检查信息 **/
	public static final String CHECK_INFOMATION = "7079";
	/* 保存信息 **/
	public static final String INFORMATION_SAVE = "7080";
	/* 健康告知 **/
	public static final String HEALTH_NOTICE = "7081";
	/* 保存健康告知 **/
	public static final String HEALTH_NOTICE_SAVE = "7082";
	/* 是否是首次登陆 接口 **/
	public static final String ISFIRST_LOGN = "7135";
	/* 签名 接口 **/
	public static final String GET_SIGN_LIST = "7128";
	/* 发送签名 接口 **/
	public static final String SEND_SIGN = "7131";
	
	/* 重发签名 接口 **/
	public static final String SEND_SIGN_SHARE = "7132";
	
	/* 验证是否有 无理赔险种 接口 **/
	public static String SPECIAL_PRODUCT_CHECKED = "7136";
	
	/* 续期  接口 **/
	public static String CLAIM_CHECK_TAX = "7141";
	
	/**
	 * Like the two fields above it, this one lacks final, so it is an ordinary mutable static
	 * field rather than a constant. Code in any class may assign it, and readers see whatever
	 * value was stored last. Its starting value "7142" is one above CLAIM_CHECK_TAX at "7141".
	 */
	public static String CLAIM_CHECK = "7142";
	
	/**面谈权限提示*/
	public static final String FACETALK_AUTH_HINT = "7133";

	/**直播密码校验*/
	public static final String LIVE_CHECK_PWD = "7134";
	
	/**已续期*/
	public static final String RENEWAL_ALREADY_PAYED = "7137";

	/**更换手机号*/
	public static final String CHANGE_PHONE = "7139";

	/**更换手机号获取验证码*/
	public static final String GET_CHNAGE_PHONE_CHECKNUM = "7140";
	
	/**新增授权接口*/
	public static final String AUTH_INFO = "7114";
	
	/* 原办公系统测试接口 **/
	public static final String authorization = "0000";
	/* 登录. */
	public static final String login = "5001";
	/* 个人信息获取. */
	public static final String personal_information = "5002";
	/* 系统反馈意见. */
	public static final String system_opinion = "5003";
	/* 推荐客户信息详情. */
	public static final String recommend_customer_info = "5004";
	/* 历史保单回访. */
	public static final String warranty_detail = "5006";
	/* 新增客户浏览记录 */
	public static final String customer_browser_history = "5007";
	/* 新增客户信息列表 **/
	public static final String recommend_customer_list = "5008";
	/* 我的历史保单 */
	public static final String customer_warranty_list = "5005";
	/* 个人消息 **/
	public static final String message_list = "5010";
	/* 消息已读 **/
	public static final String message_read = "5011";
	/* 产品中心 **/
	public static final String product_center = "5012";
	/* 产品客户列表 **/
	public static final String product_custmor_list = "5013";
	/*** 首页 ***/
	public static final String home_page = "5014";
	/** 我的业绩主页面（获取值）* */
	public static final String my_performance = "5015";
	/** 我的业绩二级界面（获取值）* */
	public static final String my_team = "5016";
	/** 首页奖励* */
	public static final String home_coupons = "5017";
	/** 给客户奖励加号要传0* */
	public static final String give_customer = "5018";
	/* 福利 **/
	public static final String promotions = "5019";
	/* 获取福利详情*请求参数：见类 Coupons */
	public static final String promotions_detail = "5020";
	/* 获取产品详情.请求参数：见类 ProductDetail */
	public static final String product_detail = "5021";
	/* 获取第一步建的DeviveKey .请求参数：见类 DeviceAndroid */
	public static final String send_devicekey = "5022";
	/* 退出登录.请求参数：见类 LogOut */
	public static final String logout = "5023";
	/* 头像上传*请求参数：见类 HeadImag */
	public static final String upload_headImage = "5024";
	/*** 继承产品保存到我的送给好友中的方法 :CPWD占位符表示参数不传递 ***/
	public static final String custmer_collection = "5025";
	/*** 我的送给好友的发送好友列表入口 ***/
	public static final String custmer_shape_content = "5026";
	/*** 双十一new方法 ***/
	public static final String new_product_detail = "5027";
	/*** 查询已激活业绩 ***/
	public static final String actived_records = "5029";
	/*** 查询未激活业绩 ***/
	public static final String unActived_records = "5028";
	/*** 修改密码 ***/
	public static final String change_pwd = "5030";
	/*** 重置密码 ***/
	public static final String find_pwd = "5031";
	/*** [新]用户留单买灵 ***/
	public static final String buy = "5032";
	/*** 6.0查询是否成功投保 ***/
	public static final String success_list = "5033";
	/*** 查询pro是否可激活 ，可回访 ，我自己激活过吗？ ***/
	public static final String selectable_list = "5034";
	/*** [新画中画]二级界面网络调用 ***/
	public static final String hz_second_menu = "5035";
	/*** [新]画中画 详情 网络调用 ***/
	public static final String hz_detail = "5036";
	/*** [新]画中画收藏 ***/
	public static final String hz_collection = "5037";
	/*** [新]画中画删除 阅读 ***/
	public static final String hz_delete_news = "5038";
	/*** [新]画中画消息 收藏 ***/
	public static final String hz_collect_news = "5039";
	/*** [新]画中画消息 取消收藏 ***/
	public static final String hz_cancle_collection_news = "5040";
	/*** [新]画中画消息 详情 ***/
	public static final String hz_message_detail = "5041";
	/*** [新]利益测算表产品列表 */
	public static final String get_cbs_product = "5042";
	/*** [新]利益测算表产品参数 */
	public static final String cbs_product_param = "5043";
	/*** [新]利益测算表计算 */
	public static final String calculate_result = "5044";
	/*** [新]职位查询 */
	public static final String job_search = "5045";
	/**
	 * The three fields here are declared in falling value order, "5051", "5050", "5049". Position
	 * in the class carries no meaning, so to find a known or free code, match on the string value
	 * rather than on where a field sits.
	 */
	public static final String commission_search = "5051";
	/**
	 * Separate from RIS_POLICY_DETAIL_V2 further down, which holds "7004". The two are distinct
	 * strings, so a caller gets one code or the other only by which field it names.
	 */
	public static final String ris_policy_detail = "5050";
	/**
	 * Its value "5049" is one below ris_policy_detail at "5050", and its V2 counterpart
	 * CBS_POLICY_DETAIL_V2 later in the class uses "7005". Because the field is final with a
	 * literal value, the compiler copies "5049" into each class that reads it, so a change here
	 * takes effect only in classes that are recompiled too.
	 */
	public static final String cbs_policy_detail = "5049";
	/*** 客户列表 */
	public static final String customer_list = "5052";
	/*** 客户详情 */
	public static final String customer_detail = "5053";
	/*** 知识库 */
	public static final String knowledge_list = "5054";
	/*** 知识库详情 */
	public static final String knowledge_detail = "5055";
	/*** 查询客户反馈 */
	public static final String get_callback_list = "5060";
	/*** 收藏知识库 */
	public static final String knowledge_collection = "5056";
	/*** 收藏知识库列表 */
	public static final String knowledge_collection_list = "5057";
	/*** 业务进展列表 */
	public static final String get_accept_progress_list = "5058";
	/*** 业务进展列表详情 */
	public static final String get_accept_progress_detail = "5059";
	/*** 录入客户反馈 */
	public static final String commit_callback = "5061";
	/*** app端获取客户反馈常用原因列表 */
	public static final String get_app_callback_list = "5062";
	/*** 下级团队 */
	public static final String sub_team = "5063";
	/*** 通用寿险 */
	public static final String union_life_news = "5065";
	/*** 添加我的小工具 */
	public static final String my_tool_add = "5073";
	/*** 保存旧客户 */
	public static final String old_customer_list = "5074";
	/*** 准客户列表 */
	public static final String zhun_customer_list = "5075";
	/*** 准客户详情 */
	public static final String zhun_customer_detallist = "5076";
	/*** 新增准客户 */
	public static final String zhun_customer_add = "5077";
	/*** 删除准客户 */
	public static final String zhun_customer_delete = "5078";
	/*** 编辑/查看准客户 */
	public static final String zhun_customer_modify = "5079";
	/*** 查询可提交产品列表 */
	public static final String PRE_PRODUCT_LIST = "5080";
	/*** 查询银行列表 */
	public static final String BANK_LIST = "5081";
	/*** 获取转账失败问题 */
	public static final String GET_TRANSFER_FAILED_PROBLEM = "5071";
	/*** 修改或查看提交信息 */
	public static final String HANDLE_PROBLEM_POLICY = "5072";
	/*** 获取支付验证码 */
	public static final String ADVANCE_PREM_VERIFY_CODE = "5085";
	/***查询保司信息 */
	public static final String INSURE_MANAGER = "5082";
	/***查询手机上保单详情 */
	public static final String INSURE_MANAGER_DETAIL = "5083";
	/***查询账户信息 */
	public static final String ACCOUNTINFO = "6097";
	/*** 查询首期保费提交成功或者失败的*/
	public static final String PRE_LIST = "5098";
	/*** 支付校验 */
	public static final String CHECK_VERIFY_CODE = "5092";
	/*** 支付验证码 */
	public static final String REPAY = "5093";
	/*** 到期续保 */
	public static final String POLICY_LIST = "5097";
	/**
	 * Compare incoming codes with equals, not ==. The == test matches only when both sides are the
	 * same interned literal, and a string built from input is not. The group from here to
	 * RECRUITS_REG uses values between "5087" and "5099" in no sorted order; for example,
	 * home_data "5091" comes before COMMISSION_HISTERY "5090".
	 */
	public static final String home_data = "5091";
	/**
	 * Distinct from NEW_COMMISSION_HISTORY, which holds "6096". Renaming any field here breaks
	 * compilation of each class that refers to it by name. Changing only the value, after a
	 * rebuild, changes what those classes compare against.
	 */
	public static final String COMMISSION_HISTERY = "5090";
	/**
	 * Holds "5087" and forms an adjacent pair with the next field at "5088". The literals are the
	 * only link between them that this class expresses.
	 */
	public static final String my_information_list = "5087";
	/**
	 * Value "5088", one above the field before it. Both are final, so each can serve as a case
	 * label in a switch over a code string.
	 */
	public static final String my_information_modifyhe = "5088";
	/**
	 * Value "5089" in the 5000 range. It is separate from GOODSTART_AUTH ("6109") and
	 * GOODSTART_OPENID_URL ("6057") in the accelerator block further down, which share the name
	 * prefix but not the value.
	 */
	public static final String goodstart_customer_list = "5089";
	/**
	 * Value "5095" falls between CHANGE_PAY at "5094" and PRE_LIST at "5098". This shows that
	 * codes close in value can be declared far apart in the file.
	 */
	public static final String NEW_PERORMANCE = "5095";
	/**
	 * Value "5099" is the highest 5000-range code in the class. RECRUITS_REGISTER ("7055") differs
	 * from this name only by its suffix, so when editing, check which of the two the calling code
	 * references.
	 */
	public static final String RECRUITS_REG = "5099";

	/**
	 * 我的工具->活动列表
	 */
	public static final String my_tool_activity = "5084";
	/**
	 * Third of the INSURE_MANAGER fields: INSURE_MANAGER holds "5082", INSURE_MANAGER2 holds
	 * "6046" and this one holds "7002". The numeric suffix in the name therefore does not track
	 * the value.
	 */
	public static final String INSURE_MANAGER3 = "7002";
	/**
	 * Value "7003", a field separate from ACCOUNTINFO ("6097"). Each is a final compile-time
	 * constant.
	 */
	public static final String SONACCOUNTINFO = "7003";
	/**
	 * Value "7006" completes the run from "7002" to "7006". That run is shared with the two V2
	 * policy-detail fields declared later in the class.
	 */
	public static final String POLICY_QUERY = "7006";

	/* 新版知识库、话题 **/
	public static final String TOPICS_LIST = "6068";
	/**
	 * Paired with TOPICS_LIST: the older field keeps "6068" and this one holds "7009". Both codes
	 * remain available, and the caller's choice of field picks one.
	 */
	public static final String TOPICS_LIST_NEW = "7009";

	/**
	 * Value "6067". The comment above groups it with topics, and its NEW counterpart on the next
	 * line moves to the 7000 range.
	 */
	public static final String KNOWLEDGE_LIBRARY_LIST = "6067";
	/**
	 * New counterpart of the field above, moving "6067" to "7007". The four NEW fields in this
	 * block hold "7007" to "7010" but are declared in the order 7009, 7007, 7008, 7010.
	 */
	public static final String KNOWLEDGE_LIBRARY_LIST_NEW = "7007";

	/* 新版个人学习话题列表详情 **/
	public static final String STUDY_KNOWLEDGE_LIST = "6069";
	/**
	 * Holds "7008", while STUDY_KNOWLEDGE_LIST keeps "6069". As with the other NEW pairs, nothing
	 * here maps one value to the other, so code that must accept both has to test each field.
	 */
	public static final String STUDY_KNOWLEDGE_LIST_NEW = "7008";

	/* 新版个人学习知识详情 **/
	public static final String STUDY_TOPICS_LIST = "6070";
	/**
	 * Holds "7010", the top of the NEW run, while STUDY_TOPICS_LIST above keeps "6070".
	 */
	public static final String STUDY_TOPICS_LIST_NEW = "7010";

	/* 新版佣金历史 */
	public static final String NEW_COMMISSION_HISTORY = "6096";
	/* 借款明细 */
	public static final String BORROEMONEYDETAIL = "6098";
	/* 收支明细 */
	public static final String INCOMEANDEXPENSES = "6099";
	/** 核心保单接口 */
	public static final String RIS_POLICY_DETAIL_V2 = "7004";
	/**
	 * Holds "7005", one above RIS_POLICY_DETAIL_V2. By name it pairs with cbs_policy_detail
	 * ("5049") in the same way the field above pairs with ris_policy_detail ("5050").
	 */
	public static final String CBS_POLICY_DETAIL_V2 = "7005";

	/** 获取当前手机号 */
	public static final String GET_NOW_PHONE = "7138";
	/**
	 * The five fields from here to CHANGE_NAME_CHECK use "6100" to "6104" but are declared out of
	 * order, starting with "6103".
	 */
	public static final String DOUBLE_RECORD_STATE = "6103";
	/**
	 * Value "6102", placed between neighbours holding "6103" and "6100".
	 */
	public static final String INFO_MATCHING = "6102";
	/**
	 * Value "6100". Despite the NEW suffix, no field with the same base name exists in this class.
	 */
	public static final String INSURE_PROPOSAL_GETPARAMSNEW = "6100";
	/**
	 * Value "6101", adjacent in value to the field above; neither has a counterpart without the
	 * NEW suffix.
	 */
	public static final String INSURE_PROPOSAL_SAVEINFONEW = "6101";
	/**
	 * Value "6104" is declared just above the accelerator header, yet it is one below CHANGE_NAME
	 * ("6105"), the first code under that header.
	 */
	public static final String CHANGE_NAME_CHECK = "6104";
	/* =================================金管家加速器相关===================================== */
	/*** 改名核保 */
	public static final String CHANGE_NAME = "6105";
	/*** 统一双录的半路人 **/
	public static final String DOUBLERECORD_URL = "6106";
	/*** 核心个人中心待办任务 **/
	public static final String AGENT_TODO = "6107";
	/*** 核心个人中心待办任务last_setup_time **/
	public static final String AGENT_TODO_STATA = "6108";
	/*** 金管家授权 **/
	public static final String GOODSTART_AUTH = "6109";
	/*** 新契约专属页面的保单接口 **/
	public static final String GOODSTART_OPENID_URL = "6057";
	/*** 查询原保单银行信息 **/
	public static final String ORIGINAL_BANK_INFO = "6058";
	/*** 查看补发任务列表 **/
	public static final String DEPOSIT_ACCEPT_LIST = "6059";
	/*** 发送验证码及验证码核对 **/
	public static final String DEPOSIT_ACCEPT_DEC = "6060";
	/*** 补发结果 **/
	public static final String DEPOSIT_ACCEPT_RESULT = "6062";
	/*** 新契约已投保保单列表 **/
	public static final String RELATION_CASE = "6063";
	/*** 以前创好的列表和这个错误码一模一样 **/
	public static final String RELATION_CASE_FORMER = "6064";
	/*** 查询code/desc **/
	public static final String TAKE_BANK_LIST = "6061";

	/* 动态配置知识库、千品 **/
	/*** 新版知识库、千品 ***/
	public static final String NEWSTUDY_TYPE_LIST = "6066";
	/*** 新版知识库、千品 ***/
	public static final String TAG_TREE = "7019";

	/*** 学习卡片类型 ***/
	public static final String STUDY_CARD_TYPE = "7018";

	/*** 系统最大嵌套层级tag_kind=2的 ***/
	public static final String MAXJOBCODE = "7020";

	/*** 生日祝福列表 ***/
	public static final String BIRTHDAY_BLESSING_LIST = "7021";
	/*** 生日祝福模板 ***/
	public static final String BLESSING_TEMPLATE = "7022";

	/*** 实现移动端录入保全申请 ***/
	public static final String CLAIM_INPUT = "7023";
	/*** 校验保单是否存在 ***/
	public static final String CLAIM_POLICY_SELECT = "7024";
	/*** 保单包含的责任 ***/
	public static final String CLAIM_BENEFIT = "7025";
	/*** 银行列表 ***/
	public static final String CLAIM_BANK_LIST = "7026";
	/*** 获取影像件列表 ***/
	public static final String CLAIM_IMAGE_LIST = "7027";
	/*** 提交保全申请接口 ***/
	public static final String CLAIM_SUBMIT = "7028";

	/*** 受理记录 ***/
	public static final String APPLICATION_RECORD = "7029";
	/*** 受理记录接口 ***/
	public static final String APPLICATION_RECORD_DETAIL = "7030";

	/*** 常见问题列表 ***/
	public static final String QUESTION_LIST = "7031";

	/*** 调用汇通天下发短信接口 ***/
	public static final String SEND_MESSAGE = "7032";

	/*** 移动端保全上传影像件保存接口 ***/
	public static final String AGENTAML_SAVEUPLOADPIC = "7034";

	/*** 获取已上传的影像件 ***/
	public static final String AGENTAML_GETPHOTOLIST = "7033";

	/*** 删除影像件 ***/
	public static final String AGENTAML_DELETEPHOTOS = "7035";

	/*** 查询保全影像件 1.资料, 2.照片 ***/
	public static final String AGENTAML_GETUPLOADKIND = "7036";

	/**
	 * 替换影像件
	 */
	public static final String AGENTAML_REPLACEPIC = "7037";

	/**
	 * 录入用户信息接口（录入银行卡信息【还款信息、交费信息】）
	 */
	public static final String PALMINUSRE_SAVE_AGENTINFO = "6073";

	/**
	 * 获取用户信息接口
	 */
	public static final String PALMINUSRE_GET_AGENTINFO = "6072";

	/**
	 * 新核心建立产品表接口
	 */
	public static final String PALMINUSRE_SAVE_PLANDATA = "7001";

	/**
	 * 获取新核心计划书详细接口
	 */
	public static final String PALMINUSRE_GET_PLANINFO = "6077";

	/**
	 * 影像录入
	 */
	public static final String IMAGE_ENTER = "7084";
	/**
	 * 影像录入保存时间
	 */
	public static final String IMAGE_ENTER_SAVE_TIME = "7085";
	/**
	 * 保证书签名
	 */
	public static final String GUARANTEEBOOKSING = "7086";
	/**
	 * 获取是否可选
	 */
	public static final String PRODUCT_DATA_LIST = "7087";
	/**
	 * 获取险种适合人群
	 */
	public static final String PRODUCT_DATA_DETAIL = "7088";
	/**
	 * 影像录入保存
	 */
	public static final String IMAGE_ENTER_SAVE = "7089";
	/**
	 * 添加联系人接口
	 */
	public static String ADDMMANY_CONTACTS = "7153";

	/**
	 * 曾经上传失败的影像件
	 */
	public static final String PALMINSURE_PROPOSAL_STATE = "7017";

	/**
	 * 查询保司 保存状态
	 */
	public static final String PALMINSURE_STATE = "7016";

	/**
	 * 查询保单列表
	 */
	public static final String INSURE_POLICY_DETAIL = "7011";
	/**
	 * Value "7012" directly follows INSURE_POLICY_DETAIL at "7011". The customer fields below
	 * continue with "7013" to "7015" in a different order.
	 */
	public static final String INSURE_POLICY_INFO = "7012";

	/**
	 * 更新客户信息 需传别人的手机号
	 */
	public static final String UPDATEALL_CUSTOMER = "7014";

	/**
	 * 更新客户部分信息
	 */
	public static final String UPDATEADD_CUSTOMER = "7015";

	/**
	 * 删除客户接口
	 */
	public static final String DELETE_CUSTOMER = "7013";

	/**
	 * Value "7093". The problem-related fields from here to PROBLEM_BANK_UPLOADERING_CODE together
	 * cover every value from "7090" to "7098".
	 */
	public static final String PROBLEM_COUNT = "7093";

	/**
	 * 录单界面 在没有commomCode没有数据 会拉去这个借口中内容来
	 */
	public static final String POLICY_PROBLEM_LIST = "7094";
	/**
	 * Value "7092", declared after POLICY_PROBLEM_LIST ("7094") even though it is lower.
	 */
	public static final String NEW_PROBLEM_LIST = "7092";
	/**
	 * 查询保单信息配置表参数
	 */
	public static final String POLICY_PROBLEM_INFO = "7095";
	/**
	 * 提交保单例的各种信息
	 */
	public static final String E_SUBMIT = "7091";
	/**
	 * Value "7090". By name it is paired with PALMINSURE_DELETE_ALLEXTRA, which holds "6032"; the
	 * two are separate strings.
	 */
	public static final String PALMINSURE_DELETE_ALLEXTRANEW = "7090";
	/**
	 * Value "7097", one above POLICY_PROBLEM_SUBMIT on the next line.
	 */
	public static final String POLICY_PROBLEM_BANK_LIST = "7097";
	/**
	 * Value "7096". Because it is final and set from a literal, it can serve as a case label in a
	 * switch over a code string. The fields in this class declared without final cannot.
	 */
	public static final String POLICY_PROBLEM_SUBMIT = "7096";
	/**
	 * Value "7098" is the top of the "7090" to "7098" problem block.
	 */
	public static final String PROBLEM_BANK_UPLOADERING_CODE = "7098";

	/********** 内勤接口 ******************/
	/**
	 * 直播登录
	 */
	public static final String LIVE_LOGIN = "7100";
	/**
	 * 内勤登陆
	 */
	public static final String INTERNAL_LOGIN = "7099";
	/**
	 * 获取直播房间列表
	 */
	public static final String LIVEING_ROOM_LIST = "7102";
	/**
	 * 获取观看记录
	 */
	public static final String RECORD_ROOM_LIST = "7103";
	/**
	 * 创建房间
	 */
	public static final String CREATE_ROOM = "7101";
	/**
	 * 退出房间
	 */
	public static final String LEAVE_ROOM = "7104";
	/**
	 * 推流
	 */
	public static final String LIVEING_PUSH_ROOM = "7105";
	/**
	 * 大图数据
	 */
	public static final String HOME_PIC = "7106";
	/**
	 * 直播用户登出
	 */
	public static final String LIVEING_USER_LOGINOUT = "7107";
	/**
	 * 是否可以直播
	 */
	public static final String LIVEING_CHARGE_CANLIVE = "7108";

	/**
	 * 用户登出
	 */
	public static final String INTERNAL_LOGOUT = "7109";
	/**
	 * 推流定时收包
	 */
	public static final String LIVE_SEND_ROOMINFO = "7110";
	/**
	 * 获取观众列表
	 */
	public static final String LIVE_GET_UPMEMBERSLIST = "7111";
	/**
	 * 观看历史观看次数
	 */
	public static final String LIVE_RECORD_VIEWTIMES = "7112";
	/**
	 * 观众登录
	 */
	public static final String LIVE_SIGN_MEMBERIN = "7113";
	/**
	 * 保存权限接口
	 */
	public static final String SAVE_AUTH = "7115";
	/**
	 * 删除主任务
	 */
	public static final String DELETE_MAIN_TASK = "7116";
	/**
	 * 名片分享参数
	 */
	public static final String CARD_SHARE_PARAMETER = "7117";
	/**
	 * 查询递归权限
	 */
	public static final String QUERY_RECURSION = "7119";
	/**
	 * 扫描公司二维码跳转
	 */
	public static final String ESTUDY_SCAN_QRSCAN = "7120";
	/**
	 * 发送短信 接口
	 */
	public static final String POLICY_SEND = "7121";

	/**
	 * 投诉问题类型 接口
	 */
	public static final String CLAIM_PROBLEM_LIST = "7122";

	/**
	 * 提交签名图片 接口
	 */
	public static final String CLAIM_PROBLEM_SUBMITIMAGE = "7124";

	/**
	 * 判断特定权限 接口
	 */
	public static final String APPLICATION_VERIFITION = "7123";
	/**
	 * 授权列表 接口
	 */
	public static final String AUTHORIZATION_LIST = "7125";
	/**
	 * 取消授权 接口
	 */
	public static final String CANCEL_AUTHORIZATION = "7126";
	/**
	 * 签名版本接口
	 */
	public static final String AUTHORTION = "7127";

	/**
	 * 获取邮件地址 接口
	 */
	public static final String GET_MAIL_NAME = "7129";

	/**
	 * 发送新理念接口
	 */
	public static final String SEND_INFOMBOOK = "7130";

	/*** 查询递归权限 ***/
	public static final String GET_RECURSION_LIST = "7118";

	/**
	 * The four INTERNAL fields here hold the consecutive values "7143" to "7146" and are declared
	 * in value order.
	 */
	public static final String INTERNAL_CLASSES_LIST = "7143";

	/**
	 * Value "7144". It is in the same INTERNAL name family as INTERNAL_LOGIN ("7099") and
	 * INTERNAL_LOGOUT ("7109") declared earlier.
	 */
	public static final String INTERNAL_SAVELOCATION = "7144";

	/**
	 * Value "7145", the third of the consecutive INTERNAL run.
	 */
	public static final String INTERNAL_CLASSESDETAIL_LIST = "7145";

	/**
	 * Value "7146". CLAIM_INSURE_RELATION continues the sequence at "7147".
	 */
	public static final String INTERNAL_STUDENT_INFO = "7146";

	/**
	 * Not final, so it is not a compile-time constant. Readers fetch the field at run time, any
	 * code may overwrite "7147", and a switch cannot use it as a case label.
	 */
	public static String CLAIM_INSURE_RELATION = "7147";

	/**
	 * 回访问题列表
	 */
	public static final String NEWBIZ_RETURN_VISIT_PROBLEM_LIST = "7148";

	/**
	 * 回访问题准备提交详情
	 */
	public static final String NEWBIZ_RETURN_VISIT_PROBLEM_DETAIL = "7149";

	/**
	 * 拜访提交
	 */
	public static final String NEWBIZ_SUBIMT_PROBLEM_ = "7150";

	/**
	 * app获取客户明细信息
	 */
	public static String PHOTO_DETAIL_INFO = "7152";

	/**
	 * app开门红获取个人任务完成情况
	 */
	public static String TASK_INTEGRAL = "6110";
	/**
	 * app开门红获取经纪人个人积分情况
	 */
	public static String AGENT_INTEGRAL_GET = "6111";
	/**
	 * app开门红获取应收方案任务完成情况
	 */
	public static String STUDENT_INTEGRAL_GET = "6112";

	/**
	 * Starts a run of four fields, "7154" to "7157", all declared without final. Each is therefore
	 * mutable shared state: if one is reassigned, every later reader in the same process sees the
	 * new value.
	 */
	public static String SELECT_CUSTOMER_REQUEST = "7154";

	/**
	 * Value "7155". Because the field is non-final, a received code must be checked against it
	 * with equals at run time rather than through a switch case.
	 */
	public static String GIFT_LIST = "7155";

	/**
	 * Value "7156". Like its neighbours it can change at run time, so a copy of its value taken
	 * earlier would not follow a later assignment.
	 */
	public static String SEND_GIFT = "7156";

	/**
	 * Value "7157" closes the non-final run. PENSION_INQUIRES below continues at "7158", also
	 * without final.
	 */
	public static String LIVE_INTEGRAL_DETAILED = "7157";
	/**
	 * 查询理赔信息（生存金 ,满期金）
	 */
	public static String PENSION_INQUIRES = "7158";
	
	/**
	 * 拉取当前直播间数据:currentpage --当前页
		type--直播类型
		id--直播房间id、
		token -----个人信息校验码
	 */
	public static String LIVE_ROOM_STATE = "7159";
	
	/**
	 * 查询税优续期首期
	 */
	public static String NEED_TAX = "7160";
	
	/**
	 * 获取现在的时间的时间
	 */
	public static String GET_NOW_TIME = "9996";
	
	/**
	 * Value "9997" is final, unlike GET_NOW_TIME above at "9996". Of that pair, only this one is
	 * inlined by the compiler and usable as a case label. Both lie outside the 5000 to 7000 ranges
	 * used by most other fields.
	 */
	public static final String CAL_AGE = "9997";
}
