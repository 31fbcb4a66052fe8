/*
 * Receives pay reverse-sweep broadcasts and parses the JSON text under the "result" extra into
 * RequestParams. Each notice then becomes one PayCodeView.notifyState call, chosen by its nt
 * field. Notices RS1 through RS4 carry different fields. A missing required field, unparseable
 * JSON or non-numeric risk counts end handling without a callback. The receiver keeps one piece of
 * state, the last RS3 to value, so repeated RS3 notices for the same payment reach the view only
 * once.
 */
package com.evvinia.sdkwallet.activity.paycodenew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evvinia.sdkwallet.network.json.JsonParseException;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.pay.RiskInfo;
import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * 反扫广播接收器
 */
public class PayReverseSweepReceiver extends BroadcastReceiver{

    /**
     * 刷新界面和处理数据的回调
     */
    private PayCodeContract.PayCodeView view;
    /**
     * Starts null and holds the to value of the last RS3 notice passed on to the view.
     */
    private String lastTo;

    /**
     * @param view 刷新界面和处理数据的回调
     */
    public PayReverseSweepReceiver(PayCodeContract.PayCodeView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();

        // Intents with any other action are ignored, and the payload is read only from the
        // "result" extra.
        if (action.equals("SEND_PAY_REVERSE_SWEEP_BORADCASE")) {
            String result = bundle.getString("result");
            if(StringUtils2.isEmpty(result)){
                return;
            }

            try {
                // A malformed payload throws JsonParseException, which is caught at the end, so no
                // callback is made.
                RequestParams params = new RequestParams(result);
                String nt = params.getString("nt");
                if(StringUtils2.isEmpty(nt)){
                    return;
                }

                if (nt.equals("RS1")) {
                    String ct = params.getString("ct");
                    String to = params.getString("to");
                    if(StringUtils2.isEmpty(ct)){
                        return;
                    }
                    // For ct "1" the view receives mb and seq after ct and to, and a notice
                    // without mb is dropped. For ct "2" the amount is sent instead. Any other ct
                    // value sends nothing.
                    if (ct.equals("1")) {
                        String mb = params.getString("mb");
                        String seq = params.getString("seq");
                        if(StringUtils2.isEmpty(mb)){
                            return;
                        }
                        view.notifyState(ct, to,mb, seq);
                    } else if (ct.equals("2")) {
                        String amt = params.getString("amt");
                        if(StringUtils2.isEmpty(amt)){
                            // A missing amount is reported as "0" instead of dropping the notice.
                            amt="0";
                        }
                        view.notifyState(ct, to,amt);
                    }
                } else if (nt.equals("RS2")) {
                    String ct = params.getString("ct");
                    String rl = params.getString("rl");
                    String vn = params.getString("vn");
                    String fn = params.getString("fn");
                    String mb = params.getString("mb");
                    String to = params.getString("to");
                    // vn and fn must be numeric, because parseLong throws NumberFormatException on
                    // a missing or bad value, and such a notice is ignored below.
                    view.notifyState(nt, to, new RiskInfo(ct, rl, Long.parseLong(vn),
                            Long.parseLong(fn), mb));


                } else if (nt.equals("RS3")) {
                    String to = params.getString("to");
                    // Drops an RS3 notice whose to equals the last forwarded one. For example, two
                    // RS3 notices with to "A1" give one callback, while "A1" then "B2" give two.
                    if(!StringUtils2.isEmpty(lastTo)&&lastTo.equals(to)){
                        return;
                    }

                    lastTo = to; // 保存上一笔支付的to号，如果要忽略上一笔的通知，进行判断
                    // Unlike the other notice types, RS3 forwards a null to value.
                    this.view.notifyState(nt,null);
                } else if ("RS4".equals(nt)) {
                    String to = params.getString("to");
                    // msg defaults to an empty string, so an RS4 notice is forwarded even without
                    // a message.
                    String msg=params.optString("msg","");
                    this.view.notifyState(nt, to,msg);
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

}
