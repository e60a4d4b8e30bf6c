/*
 * Carries a page of RowsBean entries plus a total kept as text; each row holds an id, city,
 * description, order number, create time and state.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;
import java.util.List;

public class EntrustAllBean implements Serializable {
    private List<RowsBean> rows;
    private String total;

    public List<RowsBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Matches AllCase.CaseBean plus create_time and state; state is text, so what each value means
     * is left to callers.
     */
    public static class RowsBean implements Serializable {
        private String cid;
        private String city;
        private String create_time;
        private String desc;
        private String order_no;
        private String state;

        public String getCid() {
            return cid;
        }

        public String getCity() {
            return city;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDesc() {
            return desc;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getState() {
            return state;
        }
    }
}
