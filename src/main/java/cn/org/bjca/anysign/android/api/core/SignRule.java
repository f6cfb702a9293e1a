/*
 * Describes where a signature is placed, by keyword, by a coordinate box or by a server-side
 * template id, in @Expose fields for Gson. getInstance fixes the rule type and its wire code in
 * RuleType. Each setter then accepts a rule only when it matches that type and passes its checks,
 * so mismatched or invalid input is ignored silently. convertXYZRule later resizes a coordinate
 * box from pixel dimensions into the box's unit.
 */
package cn.org.bjca.anysign.android.api.core;

import com.google.gson.annotations.Expose;
import cn.org.bjca.anysign.android.api.config.ConfigManager;

import java.io.Serializable;

public class SignRule implements Serializable {
	
	/**
	 * 关键字注册信息
	 */
	public static class KWRule implements Serializable {
		private static final long serialVersionUID = -1031136544507814433L;
		
		/**
		 * 签名方式：覆盖、下方、右方、右下
		 */
		public enum SigAlignMethod {
			overlap, below_keyword, to_right_of_keyword, at_right_bottom_corner_of_keyword
		};

		@Expose
		public String KW;
		@Expose
		public int KWOffset;
		@Expose
		public int KWPos;		//签名方式(1:覆盖 2:下方 3:右方 4:右下)
		@Expose
		public int XOffset;
		@Expose
		public int YOffset;
		@Expose
		public int KWIndex;
		@Expose
		public int Pageno;
		
		/**
		 * Maps the alignment onto KWPos codes 1 to 4 in enum order. A page number of 0 becomes 1
		 * and a KWIndex of 0 or below becomes 1; for example, (kw, below_keyword, 5, 0, -2) yields
		 * KWPos 2, KWOffset 5, Pageno 1 and KWIndex 1. Negative page numbers are kept as given.
		 */
		public KWRule (String KW, SigAlignMethod sigAlignMethod, int KWOffset, int PageNo, int KWIndex){
			this.XOffset = 0;
			this.YOffset = 0;
			this.KWOffset = 0;
			this.KWIndex = 0;
			this.Pageno = 1;
			this.KW = KW;
			this.KWOffset = KWOffset;
			this.Pageno = PageNo;
			this.KWIndex = KWIndex;
			switch (sigAlignMethod) {
			case overlap:
				this.KWPos = 1;
				break;
			case below_keyword:
				this.KWPos = 2;
				break;
			case to_right_of_keyword:
				this.KWPos = 3;
				break;
			case at_right_bottom_corner_of_keyword:
				this.KWPos = 4;
				break;
			default:
				break;
			}
			if(PageNo == 0) this.Pageno = 1;
			if(KWIndex <= 0) this.KWIndex = 1;
		}
		/**
		 * Uses the same page and index defaults but places by X/Y offsets; KWPos and KWOffset stay
		 * 0.
		 */
		public KWRule (String KW, int nXOffset, int nYOffset, int PageNo, int KWIndex) {
			this.XOffset = 0;
			this.YOffset = 0;
			this.KWOffset = 0;
			this.KWIndex = 0;
			this.Pageno = 1;
			this.KW = KW;
			this.XOffset = nXOffset;
			this.YOffset = nYOffset;
			this.Pageno = PageNo;
			this.KWIndex = KWIndex;
			if(PageNo == 0) this.Pageno = 1;
			if(KWIndex <= 0) this.KWIndex = 1;
		}
	}
	
	/**
	 * 坐标注册信息
	 */
	public static class XYZRule implements Serializable {
		private static final long serialVersionUID = -6903920405450598857L;
		
		@Expose
		public float Left;
		@Expose
		public float Top;
		@Expose
		public float Right;
		@Expose
		public float Bottom;
		@Expose
		public int Pageno;
		@Expose
		public String Unit;
		
		/**
		 * XYZRule构造方法
		 * @param Left
		 * @param Top
		 * @param Right
		 * @param Bottom
		 * @param nPageno
		 * @param Unit	坐标单位
		 */
		public XYZRule(float Left, float Top, float Right, float Bottom, int nPageno, String Unit){
			this.Left = 0;
			this.Top = 0;
			this.Right = 0;
			this.Bottom = 0;
			this.Pageno = 1;
			// Unit defaults to dp and is replaced only by exactly "dp" or "pt"; any other value,
			// including null, leaves dp.
			this.Unit = "dp";
			this.Left = Left;
			this.Top = Top;
			this.Right = Right;
			this.Bottom = Bottom;
			this.Pageno = nPageno;
			if("dp".equals(Unit) || "pt".equals(Unit)) this.Unit = Unit;
		}
		
		/**
		 * Keeps Left and Top and derives the opposite corner downward; for example, Left 10, Top
		 * 300 with 150 by 120 gives Right 160 and Bottom 180.
		 */
		protected final void resize(int width,int height){
			this.Right = this.Left + width;
			this.Bottom = this.Top - height;
		}
	}
	
	/**
	 * 签名规则类型
	 */
	public enum SignRuleType implements Serializable {
		TYPE_KEY_WORD, 					//关键字定位
		TYPE_XYZ,						//坐标定位
		TYPE_USE_SERVER_SIDE_CONFIG		//服务器坐标配置
	}
	
	private static final long serialVersionUID = -977463391317413602L;
	@Expose
	protected KWRule KWRule_2;			//关键字信息
	@Expose
	protected String RuleType;			//0:关键字定位 1:坐标定位 2:服务器坐标配置
	@Expose
	protected String Tid;				//服务器坐标配置 RuleType为2 的时候生效
	@Expose
	protected XYZRule XYZRule;			//RuleType 为1 的时候生效
	
	protected SignRuleType mSignRuleType;
	
	/**
	 * 获取签名规则
	 * @param type
	 * @return 签名规则
	 */
	public static SignRule getInstance(SignRuleType type){
		// A null type throws NullPointerException at the switch. Because the setters compare
		// against mSignRuleType, a rule only sticks on an instance created for its own type.
		SignRule signer = new SignRule();
		signer.mSignRuleType = type;
		switch (type) {
		case TYPE_KEY_WORD:
			signer.RuleType = "0";
			break;
		case TYPE_XYZ:
			signer.RuleType = "1";
			break;
		case TYPE_USE_SERVER_SIDE_CONFIG:
			signer.RuleType = "2";
			break;
		}
		return signer;
	}

	/**
	 * Replaces the box size with the pixel dimensions converted by ConfigManager into the box's
	 * unit. It does nothing unless this is a TYPE_XYZ rule with a box already set, or when Unit is
	 * neither dp nor pt.
	 */
	protected final void convertXYZRule(ConfigManager configManager,int width,int height){
		XYZRule temp = this.XYZRule;
		if(SignRuleType.TYPE_XYZ != this.mSignRuleType || null == temp) return;
		if("dp".equals(temp.Unit)){
			int dpWidth = configManager.pixelToDp(width);
			int dpHeight = configManager.pixelToDp(height);
			temp.resize(dpWidth, dpHeight);
		} else if("pt".equals(temp.Unit)){
			int ptWidth = configManager.pixelToPt(width);
			int ptHeight = configManager.pixelToPt(height);
			temp.resize(ptWidth, ptHeight);
		}
	}
	
	/**
	 * 设置关键字信息
	 * @param rule
	 */
	public void setKWRule(KWRule rule){
		if(SignRuleType.TYPE_KEY_WORD != this.mSignRuleType || null == rule || null == rule.KW || rule.KW.length() == 0) return;
		this.KWRule_2 = rule;
	}
	
	/**
	 * 设置服务器坐标配置
	 * @param tid
	 */
	public void setServerConfigRule(String tid){
		if(SignRuleType.TYPE_USE_SERVER_SIDE_CONFIG != this.mSignRuleType || null == tid || tid.length() == 0) return;
		this.Tid = tid;
	}
	
	/**
	 * 设置坐标规则
	 * @param rule
	 */
	public void setXYZRule(XYZRule rule){
		// Rejects negative coordinates and boxes where Top is below Bottom or Right is left of
		// Left, matching resize's Bottom = Top - height. A rejected rule leaves any earlier one in
		// place.
		if(SignRuleType.TYPE_XYZ != this.mSignRuleType || null == rule 
				|| rule.Bottom < 0 || rule.Left < 0 || rule.Top < 0 || rule.Right < 0 
				|| rule.Top < rule.Bottom || rule.Right < rule.Left) return;
		this.XYZRule = rule;
	}
}
