/*
 * Carries a page of RowsBean entries, each with an id, title, type and create time, plus a total
 * kept as text.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;
import java.util.List;

public class CollectionContractBean implements Serializable {
    private List<RowsBean> rows;
    private String total;

    public List<RowsBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Static, so it serializes on its own without a hidden reference to an outer object.
     */
    public static class RowsBean implements Serializable {
        private String create_time;
        private String id;
        private String title;
        private String type;

        public String getCreate_time() {
            return create_time;
        }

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
