package com.evvinia.sdkwallet.facade;

/**
 * 钱包主页B版：与钱包主页相同的页面，由ACTION_CODE_WALLET_B打开
 */
public class MyWalletBActivity extends MyWalletActivity {
}
