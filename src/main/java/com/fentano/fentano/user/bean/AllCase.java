/*
 * Carries a list of CaseBean rows and a total through getters only, so nothing here fills or
 * changes them once they are set from outside.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;
import java.util.List;

public class AllCase implements Serializable {
    private List<CaseBean> rows;
    /**
     * Kept as text, so a caller needing a count must parse it and handle a null or non-numeric
     * value.
     */
    private String total;

    public List<CaseBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    public static class CaseBean implements Serializable {
        private String cid;
        private String city;
        private String desc;
        private String order_no;

        public String getCid() {
            return cid;
        }

        public String getCity() {
            return city;
        }

        public String getDesc() {
            return desc;
        }

        public String getOrder_no() {
            return order_no;
        }
    }
}
