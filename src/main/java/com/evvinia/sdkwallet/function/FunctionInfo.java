/*
 * Holds one menu function's settings, filled either from a server reply's coded keys or piece by
 * piece through setters, and read by the navigator to choose where a menu tap leads. The
 * constructor copies each keyed string, hex-decodes the extended parameters and turns the
 * selection flag into a boolean, while resourceId starts at -1 so the navigator resolves the
 * target from the menu name instead.
 */
package com.evvinia.sdkwallet.function;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.CodecUtil;
import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * 功能、菜单信息
 */
public class FunctionInfo {
    private String serviceCode;       // SHBH   服务商编号
    private String targetUrl;         // TZDZ   服务商对应的目标地址
    private String bankCardNo;        // YHKBH
    private String serviceType;       // FWLX   服务类型
    private String menuType;          // ZDLX   无用
    private String extConfig;         // KZCS   扩展参数
    private String functionName;      // FFMC   功能方法名称
    private String serviceName;       // FWMC   服务名称
    private String menuName;          // GNMC   功能码名称
    private String callbackType;      // BJRLX
    private String callbackUrl;    // BJRTZ
    private String secondaryId;  // EJYID   功能二级页面id
    private String parentCode;        // ZGNBH   父功能名称
    private boolean selectable;          // SFXZ
    /**
     * Set only through setExtra; the navigator reads it as an area name when it is a non-empty
     * String.
     */
    private Object extra;             // 携带的数据
    private int resourceId=-1;			// 资源id

    public FunctionInfo() { }

    public FunctionInfo(RequestParams p) {
        // When StringUtils2 judges the params empty, every field keeps its default: null strings,
        // selectable false and resourceId -1.
        if (StringUtils2.isEmpty(p)) {
            return;
        }
        serviceCode = p.getString("SHBH");
        targetUrl = p.getString("TZDZ");
        bankCardNo = p.getString("YHKBH");
        serviceType = p.getString("FWLX");
        menuType = p.getString("ZDLX");
        extConfig = p.getString("KZCS");
        if(!StringUtils2.isEmpty(extConfig)) {
        	// KZCS arrives as hex text; the decoded bytes are turned back into a String with the
        	// platform default charset.
        	extConfig=new String(CodecUtil.hexToBytes(extConfig));
        }
        functionName = p.getString("FFMC");
        serviceName = p.getString("FWMC");
        menuName = p.getString("GNMC");
        callbackType = p.getString("BJRLX");
        callbackUrl = p.getString("BJRTZ");
        secondaryId = p.getString("EJYID");
        parentCode = p.getString("ZGNBH");
        // Only the exact string "0" makes the entry unselectable; any other value, including one
        // the reply lacks, counts as selectable.
        selectable = !"0".equals(p.getString("SFXZ"));
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setResourceId(int resourceId) {
    	this.resourceId = resourceId;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setServiceCode(String code) {
        serviceCode = code;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setMenuName(String string) {
        this.menuName = string;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getExtConfig() {
        return extConfig;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getCallbackType(){
        return callbackType;
    }

    public String getCallbackUrl(){
        return callbackUrl;
    }
    public String getSecondaryId() {
        return secondaryId;
    }

    public Object getExtra() {
        return extra;
    }

    public int getResourceId(){
    	return resourceId;
    }
}
