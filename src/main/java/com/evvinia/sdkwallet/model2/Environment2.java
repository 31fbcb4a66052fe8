/*
 * Two fixed run environments, each carrying a test-mode flag, a server index and whether the
 * configured merchant number is used. PRODUCTION is (false, 0, true) and TEST is (true, 1, false).
 */
package com.evvinia.sdkwallet.model2;

/**
 * 钱包运行环境
 */
public enum Environment2 {
    /** 生产环境 */
    PRODUCTION(false, 0, true),
    /** 联调测试环境 */
    TEST(true, 1, false);

    /** 联调模式 */
    public final boolean testMode;
    /** 服务器序号 */
    public final int serverIndex;
    /** 付款码使用钱包配置的商户号 */
    public final boolean useConfiguredMerchant;

    Environment2(boolean testMode, int serverIndex, boolean useConfiguredMerchant) {
        this.testMode = testMode;
        this.serverIndex = serverIndex;
        this.useConfiguredMerchant = useConfiguredMerchant;
    }
}
