package com.evvinia.sdkwallet.model;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.FinanceCellVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FinanceProduct implements Serializable{
	/**
	 * Set by every constructor from its argument; it is never read from params.
	 */
	private int category;                  //类别
	/**
	 * Stays "" unless a constructor, asAppointment or the LCBK key sets it; this is the code that
	 * getTypeName and getTypeIcon look up.
	 */
	private String typeCode = "";          //类型
	
	private String productType = "";       //产品类型
	private String productCode = "";       //产品代码
	private String productName = "";       //产品名称
	private String purchaseAmount = "";    //认购金额
	private String queryDate = "";         //查询日期
	private String productTag1 = "";       //产品标签1
	private String productTag2 = "";       //产品标签2
	private String guaranteeTag = "";      //保本产品标签
	private double yieldRate;              //收益率
	private String remainingAmount = "";   //剩余金额
	private long startAmount;              //起售金额
	private String dueDate = "";           //到期日期
	private String sortOrder = "";         //排序
	private String financeInstitution = "";//理财机构
	private String reviewStatus = "";      //理财商户（商户编号，LCSH）
	private String productStatus = "";     //产品状态
	private String flexibleFlag = "";      //是否可灵活更改
	private String entryLimit = "";
	private long quotaLimit = 0;           //总额度
	private long availableQuota = 0;       //剩余额度
	/**
	 * Defaults to true, so an instance built without params reports same-day purchase as allowed.
	 */
	private boolean dailyPurchaseFlag = true; //是否可当天购买
	private String benchmarkLabel = "";    //比较基准
	
	private long totalAssets = 0;          //理财总资产
	private boolean customerFlag = false;  //是否客户
	
	/**
	 * These five fields have no initializer, so the three strings among them stay null when params
	 * are empty. The other string fields default to "".
	 */
	private String productTerm;            //产品期限
	private String accountState;           //账户状态
	private boolean subscribeFlag = false; //是否订阅
	private String appointmentTime;        //预约时间
	private boolean recordFlag;            //是否有理财计划
	
	/**
	 * Non-null only after the category-only constructor or asAppointment; the other two
	 * constructors leave it null.
	 */
	private List<FinanceProduct> children = null; //产品列表
	
	/**
	 * Builds a group node: type code C and an empty list ready for child products.
	 */
	public FinanceProduct(int category){
		this.category = category;
		this.typeCode = "C";
		this.children = new ArrayList<FinanceProduct>();
	}
	
	/**
	 * Creates one FinanceCellVo per array element, in array order. A null or empty array still
	 * leaves a non-null empty cells list, while children stays null and typeCode stays "".
	 */
	public FinanceProduct(int category, JsonArray array){
		this.category = category;
		this.cells = new ArrayList<FinanceCellVo>();
		if (!StringUtils2.isEmpty(array) && array.length() > 0){
			for (int i = 0; i < array.length(); i++){
				this.cells.add(new FinanceCellVo(array.getObject(i)));
			}
		}
	}
	
	/**
	 * When params are empty, the constructor returns after setting category, and every other field
	 * keeps its declared default.
	 */
	public FinanceProduct(int category, RequestParams params) {
		this.category = category;
		if(StringUtils2.isEmpty(params)){
			return;
		}
		
		this.typeCode = params.optString("LCBK");                 //理财版块
		this.productType = params.optString("CPLX");              //产品类型
		this.productCode = params.optString("CPDM");              //产品代码
		this.productName = params.optString("CPMC");              //产品名称
		this.purchaseAmount = params.optString("CPWA");           //认购金额
		this.queryDate = params.optString("CXRQ");                //查询日期
		this.productTag1 = params.optString("CPBQ1");             //产品标签1
		this.productTag2 = params.optString("CPBQ2");             //产品标签2
		this.guaranteeTag = params.optString("DBBQ");             //保本标签
		// 0.0 is the fallback handed to optDouble for SYLL.
		this.yieldRate = params.optDouble("SYLL", 0.0D);          //收益率
		this.remainingAmount = params.optString("SYWA");          //剩余额度
		this.startAmount = params.optLong("QSJE");                //起售金额
		this.dueDate = params.optString("DQRQ");                  //到期日期
		this.sortOrder = params.optString("CPPX");                //产品排序
		this.financeInstitution = params.optString("LCJG");       //理财机构
		this.reviewStatus = params.optString("LCSH");             //理财商户：各处都作商户编号用
		this.productStatus = params.optString("CPZT");            //产品状态
		this.flexibleFlag = params.optString("SFFX");             //是否可灵活更改
		this.entryLimit = params.optString("MJKS");
		this.quotaLimit = params.optLong("ZED", 0L);              //总额度
		this.availableQuota = params.optLong("SYED", 0L);         //剩余额度
		// Anything other than exactly "0" gives true, including an empty string: "0" gives false,
		// "1" gives true.
		this.dailyPurchaseFlag = !"0".equals(params.optString("SFJR"));   //是否可当天购买（0-否，其他-是）
		this.benchmarkLabel = params.optString("BJRDZ");          //比较基准
		
		this.totalAssets =  params.optLong("ZZC");                //理财总资产
		this.customerFlag =  !"0".equals(params.optString("SFKH"));     //是否客户（0-不是，其他-是）
		
		this.productTerm = params.optString("CPQX");              //产品期限
		this.accountState = params.optString("ZHZT");             //账户状态
		this.subscribeFlag = !"0".equals(params.optString("SFDY"));     //是否订阅（0-否，其他-是）
		this.appointmentTime = params.optString("YYSJ");          //预约时间
		// Here "1" is the false value: "1" gives false, while "0" or "" gives true.
		this.recordFlag = !"1".equals(params.optString("SFLR"));        //是否有理财计划（1-否，其他-是）
	}
	
	/**
	 * Each test is written as "X".equals(code), so a null code falls through to "" without an
	 * exception. Any unrecognised letter also yields "".
	 */
	public static String getTypeName(String code){
		if("A".equals(code)){
			return "理财精选";
		}else if("B".equals(code)){
			return "银行理财";
		}else if("C".equals(code)){
			return "定期理财";
			
		}else if("D".equals(code)){
			return "保险理财";
		}else if("E".equals(code)){
			return "随薪借";
			
		}else if("F".equals(code)){
			return "理财宝";
		}else if("G".equals(code)){
			return "短期理财";
		}else if("H".equals(code)){
			return "信用卡代还";
		}else if("Z".equals(code)){
			return "慧金融保险";
		}else if("I".equals(code)){	
			return "预约理财";
		}else if("L".equals(code)){	
			return "极速贷";
		}else if("M".equals(code)){			
			return "基金精选";
		}else{
			return "";
		}
	}
	
	
	/**
	 * Returns 0 for A, D and any unrecognised or null code, so callers must treat 0 as having no
	 * drawable. E and L share the same icon.
	 */
	public static int getTypeIcon(String code){
		if("A".equals(code)){
			return 0;
		}else if("B".equals(code)){
			return R.drawable.hlc_xlbicon;
		}else if("C".equals(code)){
			return R.drawable.hlc_icon_dqlc;
		}else if("D".equals(code)){
			return 0;
		}else if("E".equals(code)){
			return R.drawable.me_iconsxj;
		}else if("F".equals(code)){
			return R.drawable.hlc_icon_lcb;
		}else if("G".equals(code)){
			return R.drawable.hlc_icon_lhlc;
		}else if("H".equals(code)){
			return R.drawable.hlc_icon_zan;
		}else if("Z".equals(code)){
			return R.drawable.hjr_icon_proclassification;
		}else if("I".equals(code)){	
			return R.drawable.tl_hlc_icon_yylc;
		}else if("L".equals(code)){	
			return R.drawable.me_iconsxj;
		}else if("M".equals(code)){	
			return R.drawable.tl_lc_jjcs_logo;
		}else{
			return 0;
		}		
	}
	
	public List<FinanceProduct> getChildren() {
		return this.children;
	}
	
	public long getTotalAssets(){
		return this.totalAssets;
	}
	
	public boolean isCustomer(){
		return this.customerFlag;
	}
	
	public String getAppointmentTime(){
		return this.appointmentTime;
	}
	
	
	/**
	 * Changes this instance and returns it, so it can be chained. It replaces children with a
	 * fresh empty list, dropping any earlier children, and leaves parsed fields untouched.
	 */
	public FinanceProduct asAppointment(){
		this.typeCode = "I";
		this.children = new ArrayList<FinanceProduct>();
		return this;
	}
	
	public void setSubscribeFlag(boolean subscribeFlag) {
		this.subscribeFlag = subscribeFlag;
	}
	
	public boolean isRecordFlag() {
		return this.recordFlag;
	}
	
	public void setGuaranteeTag(String tmp){
		this.guaranteeTag = tmp;
	}
	
	public boolean isSubscribeFlag() {
		return this.subscribeFlag;
	}

	public String getAccountState() {
		return accountState;
	}

	public String getProductTerm() {
		return productTerm;
	}

	public String getFlexibleFlag() {
		return flexibleFlag;
	}
	public int getCategory(){
		return this.category;
	}
	public String getTypeCode(){
		return this.typeCode;
	}
	public String getProductType(){
		return this.productType;
	}
	public String getProductCode(){
		return this.productCode;
	}
	public String getProductName(){
		return this.productName;
	}
	public String getPurchaseAmount(){
		return this.purchaseAmount;
	}
	public String getProductTag1(){
		return this.productTag1;
	}
	public String getProductTag2(){
		return this.productTag2;
	}
	public String getGuaranteeTag(){
		return this.guaranteeTag;
	}
	public double getYield() {
		return this.yieldRate;
	}
	public String getRemainingAmount(){
		return this.remainingAmount;
	}
	public long getStartAmount(){
		return this.startAmount;
	}
	public String getFinanceInstitution(){
		return this.financeInstitution;
	}
	public String getReviewStatus(){
		return this.reviewStatus;
	}
	public String getProductStatus(){
		return this.productStatus;
	}
	public String getEntryLimit(){
		return this.entryLimit;
	}
	public long getQuotaLimit(){
		return this.quotaLimit;
	}
	public long getAvailableQuota(){
		return this.availableQuota;
	}
	public boolean isDailyPurchase(){
		return this.dailyPurchaseFlag;
	}
	public String getBenchmarkLabel(){
		return this.benchmarkLabel;
	}
	
	/**
	 * This null initializer runs before any constructor body, so its position after the methods
	 * does not undo the list that the JsonArray constructor assigns.
	 */
	private List<FinanceCellVo> cells = null;
	public List<FinanceCellVo> getCells() {
		return cells;
	}
}
