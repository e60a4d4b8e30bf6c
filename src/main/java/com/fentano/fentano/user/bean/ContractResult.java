/*
 * Carries a page of ContractBean entries, each an id, title and type, plus a total kept as text.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;
import java.util.List;

public class ContractResult implements Serializable {
    private List<ContractBean> rows;
    private String total;

    public List<ContractBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Its fields are a subset of CollectionContractBean.RowsBean, which adds create_time; the two
     * types are not interchangeable.
     */
    public static class ContractBean implements Serializable {
        private String id;
        private String title;
        private String type;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
