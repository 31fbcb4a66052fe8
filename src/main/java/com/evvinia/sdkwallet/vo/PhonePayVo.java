/*
 * Builds one recharge option for phone credit, data packages or fuel cards from a RequestParams
 * reply, choosing which reply keys to read by the type code passed in. The constructor first fills
 * defaults, then stops if the params are empty, and otherwise copies the fields of the matching
 * branch; after that the object is a plain holder read and changed through getters and setters.
 * Phone and fuel options share rechargeMoney and payMoney. Data options use id, packageName,
 * displayName and inprice. The fuel branch alone fills the customer, card and FLD fields.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * 话费、流量和加油卡充值参数
 */
public class PhonePayVo {
	/**
	 * 话费充值
	 */
	public static int PHONE_PAY = 1;
	/**
	 * 流量充值
	 */
	public static int FLOW_PAY = 2;
	/**
	 * 石化加油
	 */
	public static int SHIHUA_OIL_PAY = 3;
	/**
	 * 石油加油
	 */
	public static int SHIYOU_OIL_PAY = 4;

	/**
	 * 类型
	 */
	private int aType;

	// 统一属性
	/**
	 * 上架标识
	 */
	private boolean shelfFlag;
	/**
	 * 充值金额
	 */
	private Long rechargeMoney;
	/**
	 * 销售价格
	 */
	private Long payMoney;

	/**
	 * 流量id
	 */
	private String id;
	/**
	 * 流量包大小
	 */
	private String packageName;

	/**
	 * 流量包大小+单位 展示用
	 */
	private String displayName;

	/**
	 * 流量销售价格
	 */
	private Long inprice;

	/**
	 * 流量充值列表 是否选中
	 */
	private boolean isSelected = false;

	/**
	 * 客户号
	 */
	private String NOP1;
	/**
	 * 查询卡号
	 */
	private String NOP2;
	/**
	 * 加油合同编号
	 */
	private String contractNumber;
	/**
	 * 加油客户姓名
	 */
	private String customerName;
	/**
	 * 省份+城市代码
	 */
	private String extraField3;

	/**
	 * 加油卡余额
	 */
	private String accountBalance;

	/**
	 * Filled from FLD2 in the fuel branch only, so it stays null for phone and data options.
	 */
	private String extraField2;
	/**
	 * 省份+城市
	 */
	private String extraField5;

	/**
	 * 合同编号
	 */
	private String contractNo;
	/**
	 * 用户标识
	 */
	private String extraField1;

	/**
	 * Any type other than PHONE_PAY or FLOW_PAY takes the fuel branch, so both oil constants and
	 * any unknown code read the same keys.
	 */
	public PhonePayVo(int aType, RequestParams mParams) {
		super();
		id = "";
		this.packageName = "";
		this.displayName = "";
		shelfFlag = true;
		// Defaults are set before the empty check, so an empty reply still yields a listed,
		// zero-priced option; in that case aType keeps 0 because the return comes before it is
		// assigned.
		inprice = rechargeMoney = payMoney = 0L;
		if (StringUtils2.isEmpty(mParams))
			return;

		this.aType = aType;
		//------------------------------- 话费 ---------------
		if (PHONE_PAY == aType) {
			rechargeMoney = mParams.getLong("TCMZ");
			payMoney = mParams.getLong("XSJG");
			shelfFlag = mParams.get("shelfFlag", true);
		} 
		//---------------------------- 流量充值 -----------------------
		else if (FLOW_PAY ==aType ) {
			id = mParams.getString("CZID");
			packageName = mParams.getString("TCMZ");
			// The display text joins the amount and the unit with no space, e.g. TCMZ 500 and CZDW
			// M give 500M.
			displayName = mParams.getString("TCMZ") + mParams.getString("CZDW");
			String inPriceStr = mParams.getString("XSJG");
			// parseLong rejects null and decimal text, so a price such as 10.5 leaves inprice at
			// its default of 0.
			try {
				inprice = Long.parseLong(inPriceStr);
			} catch (Exception e) {
				// 无法解析时保留默认价格
			}
		}
		//--------------------加油------------------------
		else {
			NOP1 = mParams.getString("NOP1");
			rechargeMoney = mParams.getLong("FLD4");
			NOP2 = mParams.getString("NOP2");
			contractNumber= mParams.getString("HTHM");
			customerName=mParams.getString("KHXM");
			extraField3=mParams.getString("FLD3");
			accountBalance=mParams.getString("ZHYE");
			extraField2 = mParams.getString("FLD2");
			extraField5 = mParams.getString("FLD5");
			payMoney = mParams.getLong("YJJE");
			extraField1 = mParams.getString("FLD1");
			
			// Without a name there is nothing to trim, and the method ends here after every fuel
			// field has already been read.
			if(StringUtils2.isEmpty(customerName)){
				return;
			}
			// Keeps only the text before the first separator, e.g. 张·三 becomes 张.
			if (customerName.contains("·")) {
				customerName = customerName.split("·")[0];
			}
			if (customerName.contains("?")) {
				// The question mark is escaped because split treats its argument as a regular
				// expression, where a bare ? is a quantifier.
				customerName = customerName.split("\\?")[0];
			}
		}
	}

	/**
	 * No constructor branch sets this value; it changes only through setContractNo.
	 */
	public String getContractNo() {
		return contractNo;
	}

	public String getFLD1() {
		return extraField1;
	}
	public String getFLD2() {
		return extraField2;
	}

	public String getFLD3() {
		return extraField3;
	}
	public String getFLD5() {
		return extraField5;
	}

	/**
	 * 合同编号
	 */
	public String getHTHM() {
		return contractNumber;
	}

	public String getId() {
		return id;
	}

	public Long getInprice() {
		return inprice;
	}

	public String getKHXM() {
		return customerName;
	}

	public String getNOP1() {
		return NOP1;
	}

	public String getNOP2() {
		return NOP2;
	}

	/**
	 * Returns the amount-plus-unit text built in the data branch.
	 */
	public String getP() {
		return displayName;
	}

	public Long getPayMoney() {
		return payMoney;
	}

	public Long getRechargeMoney() {
		return rechargeMoney;
	}

	/**
	 * Returns the raw TCMZ amount of a data package, without its unit.
	 */
	public String getV() {
		return packageName;
	}

	public String getZHYE() {
		return accountBalance;
	}

	public int getaType() {
		return aType;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public boolean isShelfFlag() {
		return shelfFlag;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	public void setFLD1(String fLD1) {
		extraField1 = fLD1;
	}

	public void setFLD2(String fLD2) {
		extraField2 = fLD2;
	}

	public void setFLD3(String fLD3) {
		extraField3 = fLD3;
	}

	public void setFLD5(String fLD5) {
		extraField5 = fLD5;
	}

	public void setHTHM(String hTHM) {
		contractNumber = hTHM;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInprice(Long inprice) {
		this.inprice = inprice;
	}

	public void setKHXM(String customerName) {
		this.customerName = customerName;
	}

	public void setNOP1(String nOP1) {
		NOP1 = nOP1;
	}

	public void setNOP2(String nOP2) {
		NOP2 = nOP2;
	}

	public void setP(String displayName) {
		this.displayName = displayName;
	}

	public void setPayMoney(Long payMoney) {
		this.payMoney = payMoney;
	}

	public void setRechargeMoney(Long rechargeMoney) {
		this.rechargeMoney = rechargeMoney;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setShelfFlag(boolean shelfFlag) {
		this.shelfFlag = shelfFlag;
	}

	public void setV(String v) {
		this.packageName = v;
	}

	public void setZHYE(String zHYE) {
		accountBalance = zHYE;
	}

	public void setaType(int aType) {
		this.aType = aType;
	}

}
