/*
 * Holds one row of a wealth-product list, or a title row when isTitle is set. The constructor
 * copies the product's code, names, texts, labels and yield from a response keyed by short codes;
 * every field is public and mutable.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * 基金理财产品 bean
 */
public class BFLCVo {
    /** 是否是title **/
    public boolean isTitle = false;
    /** 理财分校 **/
    public String LCBK = "";
    /** 理财机构 **/
    public String LCJG = "";
    /** 理财机构 简称 **/
    public String LCSH = "";
    /** 产品代码 **/
    public String CPDM = "";
    /** 产品名称 **/
    public String CPMC = "";
    /** 产品说明 **/
    public String CPWA = "";
    /** 产品类型 **/
    public String CPLX = "";
    /** 收益率 **/
    public double SYLL = 0;
    /** 收益说明 **/
    public String SYWA = "";
    /** 产品标签1：标签内容 **/
    public String CPBQ1 = "";
    /** 产品标签2：标签内容 **/
    public String CPBQ2 = "";
    /** 是否加入，0：不加入，非0：加入 **/
    public boolean SFJR = true;
    /** 被加入的产品代码 **/
    public String BJRDZ = "";

    public BFLCVo(boolean isTitle, RequestParams params) {
        // isTitle is set before the empty check, so a title row can be built from empty params and
        // keeps the "" and 0 defaults.
        this.isTitle = isTitle;
        if (StringUtils2.isEmpty(params)) {
            return;
        }
        this.LCBK = params.optString("LCBK");
        this.LCJG = params.optString("LCJG");
        this.LCSH = params.optString("LCSH");
        this.CPDM = params.optString("CPDM");
        this.CPMC = params.optString("CPMC");
        this.CPWA = params.optString("CPWA");
        this.CPLX = params.optString("CPLX");
        this.SYLL = params.optDouble("SYLL");
        this.SYWA = params.optString("SYWA");
        this.CPBQ1 = params.optString("CPBQ1");
        this.CPBQ2 = params.optString("CPBQ2");
        // SFJR counts any value except "0" as joined, including a blank one, which matches its
        // default of true.
        this.SFJR = !"0".equals(params.optString("SFJR"));
        this.BJRDZ = params.optString("BJRDZ");
    }

}
