/*
 * Parses one transaction's detail response into public fields and turns its status codes into
 * display text and drawable ids. The constructor copies the flat string and amount entries, builds
 * FKXX payment entries while summing their net amounts and discounts, reads the optional JYJD
 * progress object, and builds the JDLB step list. Each JDLB entry computes its own label as it is
 * built. The static and instance helpers map three separate code sets, DDZT, HKZT and TZZT, and
 * return an empty string or 0 for any code they do not list. Nothing is recomputed if a field is
 * changed after construction.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易详情解析
 */
public class BillCountDetailVo {

	public String DDBH = "";	//订单编号
	public String SHDD = "";//商户订单号
	public String DDMC = "";//订单名称
	public String HYMC = "";//行业名称
	public String YHBH = "";//优惠编号
	public long DDJE = 0L;//订单金额
	/**
	 * Stays -1 when FKXX is missing or empty, which sets "no payment entries" apart from a real
	 * zero total.
	 */
	public long total = -1;//交易总额
	public long discount = 0L;//交易总优惠
	public String DDZT = "";//订单状态
	public String SBYY = "";//失败原因
	public String DDLY = "";//订单来源
	public String DDLX = "";//订单类型
	public String YWLX = "";//业务类型
	public String YWZL = "";//业务种类
	public String SPMC = "";//商品名称
	public String DFHY = "";//对方行业
	public String DFMC = "";//对方名称
	public String SJHM = "";//手机号码
	public String SHBH = "";//商户编号
	public String DDMS = "";//订单描述
	public String ZFSJ = "";//支付时间
	public String SCSJ = "";//订单生成时间
	public String EWMA = "";//二维码
	public String YHMC = "";//银行名称
	public String CZHM = "";//充值号码
	public String KAHM = "";//卡号
	public String KHMC = "";//开户名称
	public String SHMC = "";//商户名称
	public String KALX = "";//卡类型
	public String JFDW = "";//缴费单位
	public String JBHA = "";//经办人电话
	public String JYBZ = "";//交易备注
	public String CJF_DDXQ = "";
	public String CJF_TZDZ = "";
	/**
	 * Null only when the constructor returns early on empty input; otherwise it holds a list,
	 * which may be empty.
	 */
	public List<FKXX> FKXX = null;
	//交易进度查询返回
	public String FKCG = "";//付款成功
	public String JYCLZ = "";//交易处理中
	public String JYCG = "";//交易成功
	//交易进度查询返回
	public String FKCG_WA = "";//付款失败
	public String JYCLZ_WA = "";//交易处理中
	public String JYCG_WA = "";//交易失败
	/**
	 * 投资状态
	 */
	public String TZZT = "";
	public String SBZT= ""; //报错状态
	public String HKKH="" ;   //还款卡号
	public String HKYHMC = "";//还款银行名称
	/**
	 * Like FKXX, this is null only after the early return on empty input.
	 */
	public List<JDLB> JDLB = null; //交易流程栏位
	public String HKZT = "";//还款状态
	
	public  BillCountDetailVo(RequestParams jo) {
		// On empty input, every field keeps its default: strings are "", amounts are 0, total is
		// -1 and both lists are null.
		if (StringUtils2.isEmpty(jo)) {
			return;
		}
		DDBH = jo.getString("DDBH");
		SHDD = jo.getString("SHDD");
		DDMC = jo.getString("DDMC");
		HYMC = jo.getString("HYMC");
		YHBH = jo.getString("YHBH");
		DDJE = jo.getLong("DDJE");
		DDZT = jo.getString("DDZT");
		SBYY = jo.getString("SBYY");
		DDLY = jo.getString("DDLY");
		DDLX = jo.getString("DDLX");
		YWLX = jo.getString("YWLX");
		YWZL = jo.getString("YWZL");
		SPMC = jo.getString("SPMC");
		DFHY = jo.getString("DFHY");
		DFMC = jo.getString("DFMC");
		SJHM = jo.getString("SJHM");
		SHBH = jo.getString("SHBH");
		DDMS = jo.getString("DDMS");
		ZFSJ = jo.getString("ZFSJ");
		SCSJ = jo.getString("SCSJ");
		EWMA = jo.getString("EWMA");
		YHMC = jo.getString("YHMC");
		CZHM = jo.getString("CZHM");
		KAHM = jo.getString("KAHM");
		KHMC = jo.getString("KHMC");
		SHMC = jo.getString("SHMC");
		KALX = jo.getString("KALX");
		JFDW = jo.getString("JFDW");
		JBHA = jo.getString("JBHA");
		JYBZ = jo.getString("JYBZ");
		CJF_DDXQ = jo.getString("CJF_DDXQ");
		CJF_TZDZ = jo.getString("CJF_TZDZ");
		FKXX = new ArrayList<FKXX>();
		JsonArray fkArray = jo.getJsonArray("FKXX");
		if (!StringUtils2.isEmpty(fkArray)) {
			if (fkArray.length() > 0) {
				// Reset from -1 before summing so the sentinel does not lower the result. Example:
				// entries with ZFJE 1000 and YHJE 100, then ZFJE 500 and YHJE 0, give total 1400
				// and discount 100.
				total = 0;
				FKXX fkxxItem = null;
				for (int i = 0; i < fkArray.length(); i++) {
					fkxxItem = new FKXX(fkArray.getJsonObject(i));
					FKXX.add(fkxxItem);
					total += (fkxxItem.ZFJE - fkxxItem.YHJE);
					discount += fkxxItem.YHJE;
				}
			}
		}
		// The six progress texts come only from the nested JYJD object, so they stay "" when it is
		// empty.
		RequestParams jydObj = jo.getJsonObject("JYJD");
		if (!StringUtils2.isEmpty(jydObj)) {
			FKCG = jydObj.getString("FKCG");
			JYCLZ = jydObj.getString("JYCLZ");
			JYCG = jydObj.getString("JYCG");
			FKCG_WA = jydObj.getString("FKCG_WA");
			JYCLZ_WA = jydObj.getString("JYCLZ_WA");
			JYCG_WA = jydObj.getString("JYCG_WA");
		}
		TZZT = jo.getString("TZZT");
		SBZT = jo.getString("SBZT");
		HKKH = jo.getString("HKKH");
		HKYHMC = jo.getString("HKYHMC");
		JDLB = new ArrayList<JDLB>();
		HKZT = jo.getString("HKZT");
		
		// Entries are added in response order, and each one derives its label while being parsed.
		JsonArray jdArray = jo.getJsonArray("JDLB");
		JDLB jdxxItem = null;
		if(jdArray != null){
			if (jdArray.length()>0) {
				for(int i = 0; i<jdArray.length();i++){
					jdxxItem = new JDLB(jdArray.getJsonObject(i));
					JDLB.add(jdxxItem);
				}
			}
		}
	}
	/**
	 * Declared without static, so every instance belongs to an enclosing BillCountDetailVo; here,
	 * only this class's constructor creates them.
	 */
	public class FKXX{
		public String ZFFS = "";//支付方式
		public String ZFMC = "";//支付名称
		public String ZFKH = "";//支付卡号
		public long ZFJE = 0L;//支付金额
		public String KALX = "";//卡类型
		public String YHMC = "";//银行名称
		public long SXF = 0L;//手续费
		public String YHF = "";//银行费
		public long YHJE = 0L;//优惠金额
		public long YHHJE = 0L;//优惠后金额
		public String TKZT = "";//退款状态
		public long TKJE = 0L;//退款金额
		public String GXSJ = "";//更新时间
		public FKXX(RequestParams jo){
			if (StringUtils2.isEmpty(jo)) {
				return;
			}
			ZFFS = jo.getString("ZFFS");
			ZFMC = jo.getString("ZFMC");
			ZFKH = jo.getString("ZFKH");
			ZFJE = jo.getLong("ZFJE");
			KALX = jo.getString("KALX");
			YHMC = jo.getString("YHMC");
			SXF = jo.getLong("SXF");
			YHF = jo.getString("YHF");
			YHJE = jo.getLong("YHJE");
			YHHJE = jo.getLong("YHHJE");
			TKZT = jo.getString("TKZT");
			TKJE = jo.getLong("TKJE");
			GXSJ = jo.getString("GXSJ");
		}
	}
	/**
	 * One processing step. Its label is derived once in the constructor from CLJD and CLZT and is
	 * not refreshed if those public fields change later.
	 */
	public static class JDLB{
		public String CLJD = "";//处理节点1=支付处理 2=银行处理 3=还款处理 4=已退款
		public String CLZT = "";//处理状态S=成功，其他=失败
		public String CLSJ = "";//处理时间
		public String showLable = "";//显示文本
		public JDLB(RequestParams jo){
			this.CLJD = jo.getString("CLJD");
			this.CLZT = jo.getString("CLZT");
			this.CLSJ = jo.getString("CLSJ");
			showStatus();
		}
		/**
		 * CLJD 1 and 3 append a success or failure word, 2 and 4 use fixed text, and any other
		 * value leaves showLable as "". Example: CLJD "3" with CLZT "s" gives 还款成功, because the
		 * check ignores case.
		 */
		private void showStatus(){
			if("1".equals(CLJD)){
				showLable = ("支付" + getResultText());
			}else if("2".equals(CLJD)){
				showLable = ("银行处理中");
			}else if("3".equals(CLJD)){
				showLable= ( "还款" + getResultText());
			}else if("4".equals(CLJD)){
				showLable = ("已退款");
			}
		}

		private String getResultText(){
			if("S".equalsIgnoreCase(CLZT))
				return "成功";
			return "失败";
		}
	}
	/**
	 * Maps the DDZT letters to names. Each test calls equals on the literal, so null or an
	 * unlisted letter falls through to "".
	 */
	public static String getTradStatusName(String ddzt) {
		return "A".equals(ddzt)? "待支付" : "S".equals(ddzt) ? "交易成功" : "P".equals(ddzt)? "商家处理中"
				: "F".equals(ddzt) ? "交易失败" : "T".equals(ddzt)? "退款处理中"
				: "R".equals(ddzt) ? "已退款" : "C".equals(ddzt) ? "交易关闭" : "";
	}
	/**
	 * Maps codes 1 to 4 to repayment names, with the same empty-string fallback for any other
	 * value.
	 */
	public static String getTradStatusNameFLT(String status){
		return "1".equals(status) ? "还款成功" : "2".equals(status) ? "还款失败"
				: "3".equals(status) ? "已退款" : "4".equals(status) ? "银行处理中" : "";
	}
	/**
	 * Only codes 3 and 7 depend on the other two arguments: they give 投资失败 when ywzl is 0812 and
	 * sbzt is 1, and 交易失败 otherwise. Codes 2, 4, 6 and 8 all give 交易成功.
	 */
	public static String getTradStatusNameLC(String tzzt, String ywzl, String sbzt) {
		return "0".equals(tzzt)? "待支付" : "1".equals(tzzt) ? "处理中" : "2".equals(tzzt)? "交易成功"
				: "3".equals(tzzt) ? ("0812".equals(ywzl) && "1".equals(sbzt) ? "投资失败" : "交易失败") : "4".equals(tzzt)? "交易成功"
				: "5".equals(tzzt) ? "处理中" : "6".equals(tzzt) ? "交易成功"
				: "7".equals(tzzt) ? ("0812".equals(ywzl) && "1".equals(sbzt) ? "投资失败" : "交易失败") : "8".equals(tzzt) ? "交易成功" : "";
	}


	/**
	 * TZZT 1 to 3 and 4 to 8 select the two headings; 0 and every other value give an empty label.
	 */
	public String getPayAccountLable(){
		if("1".equals(TZZT) || "2".equals(TZZT) || "3".equals(TZZT))
			return "付款信息";
		if("4".equals(TZZT) || "5".equals(TZZT) || "6".equals(TZZT) || "7".equals(TZZT) || "8".equals(TZZT))
			return "转入账户";
		return "";
	}
	/**
	 * 支付的状态:
	 * A 待支付,S 成功,P 处理中,F 失败,T 退款中,C 交易关闭,R 已退款
	 */
	public int getTradStatusIcon(){
		// T and R reuse the success icon and C reuses the failure icon. A null or unlisted DDZT
		// returns 0 instead of a drawable id.
		if("A".equals(DDZT)){
			return R.drawable.com_icon_pendingpayments;
		}else if("S".equals(DDZT)){
			return R.drawable.com_icon_succ;
		}else if("P".equals(DDZT)){
			return R.drawable.com_icon_processed;
		}else if("F".equals(DDZT)){
			return R.drawable.com_icon_failure;
		}else if("T".equals(DDZT) || "R".equals(DDZT)){
			return R.drawable.com_icon_succ;
		}else if("C".equals(DDZT)){
			return R.drawable.com_icon_failure;
		}
		return 0;
	}

	/**
	 * 还款状态对应的图标
	 */
	public int getTradStatusIconFLT(){
		// HKZT 1 and 3 share the success icon, matching the 还款成功 and 已退款 names from
		// getTradStatusNameFLT; any other unlisted code returns 0.
		if("1".equals(HKZT) || "3".equals(HKZT)){
			return R.drawable.com_icon_succ;
		}else if("2".equals(HKZT)){
			return R.drawable.com_icon_failure;
		}else if("4".equals(HKZT)){
			return R.drawable.com_icon_processed;
		}
		return 0;
	}
	/**
	 * Uses the same TZZT groups as the name methods: 0 is pending, 1 and 5 are processing, 3 and 7
	 * are failure, and 2, 4, 6 and 8 are success; anything else returns 0.
	 */
	public int getTradStatusIconLC(){
		if("0".equals(TZZT)){
			return R.drawable.com_icon_pendingpayments;
		}else if("1".equals(TZZT)){
			return R.drawable.com_icon_processed;
		}else if("2".equals(TZZT)){
			return R.drawable.com_icon_succ;
		}else if("3".equals(TZZT)){
			return R.drawable.com_icon_failure;
		}else if("4".equals(TZZT)){
			return R.drawable.com_icon_succ;
		}else if("5".equals(TZZT)){
			return R.drawable.com_icon_processed;
		}else if("6".equals(TZZT) || "8".equals(TZZT)){
			return R.drawable.com_icon_succ;
		}else if("7".equals(TZZT)){
			return R.drawable.com_icon_failure;
		}
		return 0;
	}
	/**
	 * Applies the static getTradStatusNameLC mapping to TZZT, YWZL and SBZT, except that codes 1
	 * and 5 read 交易处理中 instead of 处理中.
	 */
	public String getTradStatusNameLC(){
		return "0".equals(TZZT)? "待支付" : "1".equals(TZZT) ? "交易处理中" : "2".equals(TZZT)? "交易成功"
				: "3".equals(TZZT) ? ("0812".equals(YWZL) && "1".equals(SBZT) ? "投资失败" : "交易失败") : "4".equals(TZZT)? "交易成功"
				: "5".equals(TZZT) ? "交易处理中" : "6".equals(TZZT) ? "交易成功"
				: "7".equals(TZZT) ? ("0812".equals(YWZL) && "1".equals(SBZT) ? "投资失败" : "交易失败") : "8".equals(TZZT) ? "交易成功" : "";
	}
}
