/*
 * Holds the risk-control values for a payment, either parsed from a RequestParams map or given
 * directly to a constructor.
 */
package com.evvinia.sdkwallet.pay;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * 类描述：RiskInfo
 * 功能描述：风险控制信息
 */
public class RiskInfo {

    // 不存在，标识
    public final String noFlag = "NO";

    // 高风险
    public final String highRisk = "HIGHRISK";

    // 低风险
    public final String lowRisk = "LOWRISK";

    public String bankRisk = "";

    public String termRisk = "";

    public long yyyCount;

    public long rlyCount;

    // 手机号码
    public String phoneNumber;
    public String idType;
    public RiskInfo( RequestParams map ) {

        // An empty map leaves the defaults: empty-string risk fields, zero counts, and null
        // phoneNumber and idType.
        if ( StringUtils2.isEmpty( map ) ) return;

        this.bankRisk = map.getString( "YZCL" );


        this.termRisk = map.getString( "TZCL" );

        this.yyyCount = map.getLong( "YYYZCS" );
        this.rlyCount = map.getLong( "RLYZCS" );
        this.phoneNumber = map.getString( "SJHM" );
        // Unlike the other keys, idType falls back to "-1" when its key is absent.
        this.idType= map.optString( "SCZJ", "-1" );
    }

    /**
     * Both direct constructors leave idType null, and this one also leaves phoneNumber null.
     */
    public RiskInfo( String bankRisk, String termRisk, long yyyCount, long rlyCount ) {

        this.bankRisk = bankRisk;
        this.termRisk = termRisk;
        this.yyyCount = yyyCount;
        this.rlyCount = rlyCount;
    }
    public RiskInfo( String bankRisk, String termRisk, long yyyCount, long rlyCount,String phoneNumber ) {

        this.bankRisk = bankRisk;
        this.termRisk = termRisk;
        this.yyyCount = yyyCount;
        this.rlyCount = rlyCount;
        this.phoneNumber=phoneNumber;
    }
}
