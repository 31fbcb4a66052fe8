/*
 * Models one product or service card parsed from a RequestParams record, together with its Content
 * entries read from the "FWLB" array, or a card that carries only a list of HuiLIfeInfoVo or only
 * a view type. vType records which kind of card it is, and the params constructors pass HJP. The
 * flash-sale status in MSZT is a plain int that getMSZTBG and getMSZTMC turn into a background
 * drawable or a label; both take the status as an argument instead of reading the field.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class NativeProductVo {
	
	/** 汇生活(复合场景)1 YGFL员工福利商品2 HJP（惠结婚一级页）3*/
	public static final int HSH = 1;
	public static final int YGFL = 2;
	public static final int HJP = 3;
	
	public static final String na="na";
	public static final String nsg="nsg";
	public static final String np="np";
	public static final String nsp="nsp";
	public static final String ns="ns";
	public static final String nsr="nsr";
	
	/**
	 * GSMC is filled only through setGSMC; no constructor reads it from params.
	 */
	private String GSMC; //公司名称
	private String seq; //序号
	private String type; //图片地址
	private String title; //标题
	private String TCYS; //套餐原价
	private String FBLV; //封面类型
	private String DJSTP; //待加锁图片地址
	private String KSSJ; //开始时间
	private String JSSJ; //截止时间
	private double KGBL; //抗干扰率
	private double HDBL; //好度比率
	private double GZGD; //关注度
	private double JZBFB; //角质百分比
	private boolean SFJR; 
	private String BJRDZ; //详情
	private int MSZT; //秒杀状态
	
	/**
	 * hui stays null unless the list constructor or setHui supplies a list.
	 */
	private ArrayList<HuiLIfeInfoVo> hui = null; //汇生活
	/**
	 * content is null for cards built without params or with empty params, and a possibly empty
	 * list otherwise.
	 */
	private ArrayList<Content> content;//内容
	
	private int vType = 0; //1汇生活；2为员工福利商品
	
	/**
	 * Content is an inner, non-static class, so each entry is tied to the NativeProductVo that
	 * created it in the params constructor.
	 */
	public class Content{
		
		private long seq;//序号
		private String name;//标题
		private String android_logo;//android2X图片地址
		private String service_name;//服务名称
		private String service_type;//服务类型
		private String org_no;//机构代码
		private String ZGNBH;//（暂无）
		private String url;//链接
		private String TZLX;//(3:H5, 4:Noti)
		private String model_type;//模板类型
		private boolean has_deep_link;//是否为三方链接(0 否 1 是)
		private String deep_link;//三方链接
		private String extMap;//扩展功能信息
		private boolean KFTZ;
		private String BQSX;
		private String TSWA;
		private boolean SFXZ;

		public Content(RequestParams params){
			// Empty params leave every field at its default: null strings, a seq of 0 and false
			// flags.
			if(StringUtils2.isEmpty(params))
				return;
			seq = params.getLong("XHAO");
			name = params.getString("BKMC");
			android_logo = params.getString("TPDZ");
			service_name = params.getString("FWMC");
			service_type = params.getString("FWLX");
			org_no = params.getString("JGDM");
			ZGNBH = params.getString("ZGNBH");
			url = params.getString("TZDZ");
			TZLX = params.getString("TZLX");
			model_type = params.getString("MBLX");
			// has_deep_link and KFTZ are true only for the exact string "1"; null, "0" or any
			// other value gives false.
			has_deep_link = "1".equals(params.getString("SFSLJ"));
			deep_link = params.getString("SLJ");
			extMap = params.getString("KZCS");
			KFTZ = "1".equals(params.getString("KFTZ"));
			BQSX = params.getString("BQSX");
			TSWA = params.getString("TSWA");
			// SFXZ uses the opposite rule: it is false only for the exact string "0", so a missing
			// key gives true.
			SFXZ = !"0".equals(params.getString("SFXZ"));
		}

		public String getAndroid_logo() {
			return android_logo;
		}

		public String getBQSX() {
			return BQSX;
		}

		public String getDeep_link() {
			return deep_link;
		}

		public String getExtMap() {
			return extMap;
		}

		public String getModel_type() {
			return model_type;
		}

		public String getName() {
			return name;
		}

		public String getOrg_no() {
			return org_no;
		}

		public long getSeq() {
			return seq;
		}

		public String getService_name() {
			return service_name;
		}

		public String getService_type() {
			return service_type;
		}

		public String getTSWA() {
			return TSWA;
		}

		public String getTZLX() {
			return TZLX;
		}

		public String getUrl() {
			return url;
		}

		public String getZGNBH() {
			return ZGNBH;
		}

		public boolean isHas_deep_link() {
			return has_deep_link;
		}

		public boolean isKFTZ() {
			return KFTZ;
		}

		public boolean isSFXZ() {
			return SFXZ;
		}

		public void setAndroid_logo(String android_logo) {
			this.android_logo = android_logo;
		}

		public void setBQSX(String bQSX) {
			BQSX = bQSX;
		}

		public void setDeep_link(String deep_link) {
			this.deep_link = deep_link;
		}

		public void setExtMap(String extMap) {
			this.extMap = extMap;
		}

		public void setHas_deep_link(boolean has_deep_link) {
			this.has_deep_link = has_deep_link;
		}

		public void setKFTZ(boolean kFTZ) {
			KFTZ = kFTZ;
		}

		public void setModel_type(String model_type) {
			this.model_type = model_type;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOrg_no(String org_no) {
			this.org_no = org_no;
		}

		public void setSeq(long seq) {
			this.seq = seq;
		}

		public void setService_name(String service_name) {
			this.service_name = service_name;
		}

		public void setService_type(String service_type) {
			this.service_type = service_type;
		}

		public void setTSWA(String tSWA) {
			TSWA = tSWA;
		}

		public void setTZLX(String tZLX) {
			TZLX = tZLX;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setZGNBH(String zGNBH) {
			ZGNBH = zGNBH;
		}

		public void setSFXZ(boolean sFXZ) {
			SFXZ = sFXZ;
		}

		/**
		 * These are per-instance constants, not static, so they are read through a Content object.
		 */
		public final String HSH_SERVER = "1";//汇生活
		public final String HJP_SERVER = "2";//一级汇结婚
		public final String HJP_SECOND = "3";//立即结婚
		public final String MSY_SERVER = "5";//货币盟
	}
	
	private NativeProductVo(int vType,RequestParams params)
	{
		// When params is empty the constructor returns before setting vType, so such a card keeps
		// vType 0 and a null content list, whatever vType was passed.
		if(StringUtils2.isEmpty(params))
			return;
		this.vType = vType;
		seq = params.getString("XHAO");
		type = params.getString("TPDX");
		title = params.getString("BTI");
		TCYS = params.getString("TCYS");
		FBLV = params.getString("FBLV");
		DJSTP = params.getString("DJSTP");
		KSSJ = params.getString("KSSJ");
		JSSJ = params.getString("JSSJ");
		KGBL = params.getDouble("KGBL");
		HDBL = params.getDouble("HDBL");
		GZGD = params.getDouble("GZGD");
		JZBFB = params.getDouble("JZBFB");
		SFJR = "1".equals(params.getString("SFJR"));
		BJRDZ = params.getString("BJRDZ");
		JsonArray jsonArray = params.getJsonArray("FWLB");
		// content is created fresh here, so each card built from non-empty params has a list,
		// which stays empty when StringUtils2.isEmpty reports FWLB empty or the array has size 0.
		content = new ArrayList<>();
		if(!StringUtils2.isEmpty(jsonArray) && jsonArray.size()>0)
		{
			for(int i=0;i<jsonArray.size();i++) {
				// Each array element becomes one Content in array order; an empty element still
				// adds a Content with default fields, because Content's constructor just returns.
				content.add(new Content(jsonArray.getParams(i)));
			}
		}
	}

	public NativeProductVo(RequestParams params)
	{
		// Both public params constructors delegate to the private one with HJP, so the card
		// reports vType 3 unless params was empty.
		this(HJP, params);
	}
	
	public NativeProductVo(RequestParams params,int msType)
	{
		this(HJP, params);
		// MSZT is set after delegation, so it holds msType even when params was empty.
		this.MSZT = msType;
	}
	
	public NativeProductVo(int vType,ArrayList<HuiLIfeInfoVo> hui)
	{
		this.vType = vType;
		if(null != this.hui && !this.hui.isEmpty())
			this.hui.clear();
		// The given list is stored by reference; no copy is made.
		this.hui = hui;
	}
	
	public NativeProductVo(int viewType)
	{
		this.vType = viewType;
	}
	
	public String getBJRDZ() {
		return BJRDZ;
	}

	public List<Content> getContent() {
		return content;
	}

	public String getDJSTP() {
		return DJSTP;
	}

	public String getFBLV() {
		return FBLV;
	}
	
	public String getGSMC() {
		return GSMC;
	}


	public double getGZGD() {
		return GZGD;
	}

	public double getHDBL() {
		return HDBL;
	}

	public ArrayList<HuiLIfeInfoVo> getHui() {
		return hui;
	}

	public String getJSSJ() {
		return JSSJ;
	}

	public double getJZBFB() {
		return JZBFB;
	}

	public double getKGBL() {
		return KGBL;
	}

	public String getKSSJ() {
		return KSSJ;
	}

	public int getMSZT() {
		return MSZT;
	}

	/**
	 * 获取秒杀状态颜色
	 * @param msType 秒杀类型
	 */
	public int getMSZTBG(int msType) {
		// Maps status 1, 2 and 3 to the blue, red and gray flash-sale drawables, and any other
		// value to 0. For example, getMSZTBG(getMSZT()) with MSZT 2 returns
		// R.drawable.ms_status_red.
		int msStatusBg = 0;
		switch (msType) {
		case 1:
			msStatusBg = R.drawable.ms_status_blue;
			break;
		case 2:
			msStatusBg = R.drawable.ms_status_red;
			break;
		case 3:
			msStatusBg = R.drawable.ms_status_gray;
			break;
		default:
			break;
		}
		return msStatusBg;
	}
	
	/**
	 * 获取秒杀状态名称
	 * @param msType 秒杀类型
	 */
	public String getMSZTMC(int msType) {
		// Status 1 yields the "starting soon" label, 2 the "buy now" label and 3 the "sold out"
		// label; any other value, including the default MSZT of 0, returns an empty string.
		String msName = "";
		switch (msType) {
		case 1:
			msName = "即将开始";
			break;
		case 2:
			msName = "去抢购";
			break;
		case 3:
			msName = "已抢完";
			break;
		default:
			break;
		}
		return msName;
	}
	
	public String getSeq() {
		return seq;
	}

	public String getTCYS() {
		return TCYS;
	}
	
	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public int getvType() {
		return vType;
	}

	public boolean isSFJR() {
		return SFJR;
	}

	public void setBJRDZ(String bJRDZ) {
		BJRDZ = bJRDZ;
	}

	/**
	 * Stores the given list by reference; getContent returns that same list typed as List.
	 */
	public void setContent(final ArrayList<Content> content) {
		this.content = content;
	}

	public void setDJSTP(String dJSTP) {
		DJSTP = dJSTP;
	}

	public void setFBLV(String fBLV) {
		FBLV = fBLV;
	}

	public void setGSMC(String gSMC) {
		GSMC = gSMC;
	}

	public void setGZGD(double gZGD) {
		GZGD = gZGD;
	}

	public void setHDBL(double hDBL) {
		HDBL = hDBL;
	}

	public void setHui(final ArrayList<HuiLIfeInfoVo> hui) {
		// The previous list is emptied in place before it is replaced, so any other holder of that
		// list object sees it become empty; passing the list already stored clears it and then
		// stores the now-empty list.
		if(null != this.hui && !this.hui.isEmpty())
			this.hui.clear();
		this.hui = hui;
	}

	public void setJSSJ(String jSSJ) {
		JSSJ = jSSJ;
	}

	public void setJZBFB(double jZBFB) {
		JZBFB = jZBFB;
	}

	public void setKGBL(double kGBL) {
		KGBL = kGBL;
	}

	public void setKSSJ(String kSSJ) {
		KSSJ = kSSJ;
	}

	public void setMSZT(int mSZT) {
		MSZT = mSZT;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	
	public void setSFJR(boolean sFJR) {
		SFJR = sFJR;
	}
	public void setTCYS(String tCYS) {
		TCYS = tCYS;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setvType(int vType) {
		this.vType = vType;
	}
	
}
