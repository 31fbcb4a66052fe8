/*
 * Holds two tracking results, one for the order and one for the refund. Each is a ResultBean with
 * a logistic code, a shipping name and a list of trace entries, and each trace pairs a station
 * text with a time text.
 */
package com.fenvirex.android.uncommon.model;

import java.util.List;

public class LogisticsInfoModel {
    private ResultBean order_result;
    private ResultBean refund_result;

    public ResultBean getOrder_result() {
        return order_result;
    }

    public ResultBean getRefund_result() {
        return refund_result;
    }

    public static class ResultBean {
        private String LogisticCode;
        private String shipping_name;
        /**
         * May be null when no entries arrived, so iterate it only after a null check.
         */
        private List<TracesBean> Traces;

        public String getLogisticCode() {
            return LogisticCode;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public List<TracesBean> getTraces() {
            return Traces;
        }
    }

    public static class TracesBean {
        private String AcceptStation;
        private String AcceptTime;

        public String getAcceptStation() {
            return AcceptStation;
        }

        public String getAcceptTime() {
            return AcceptTime;
        }
    }
}
