/*
 * Carries a page of question rows plus a total kept as text. Each row holds ids, title, type and
 * type name, tag, create time, pictures and report data, and every field is a string.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;
import java.util.List;

public class CollectionQuestionBean implements Serializable {
    private List<RowsBean> rows;
    private String total;

    public List<RowsBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    public static class RowsBean implements Serializable {
        private String create_time;
        /**
         * is_reported is text, not a boolean, so callers compare it against whatever values they
         * expect.
         */
        private String is_reported;
        /**
         * pics is one string, not a list, so any splitting into separate pictures is left to
         * callers.
         */
        private String pics;
        private String qid;
        private String report_url;
        private String tag_name;
        private String title;
        private String type;
        private String type_name;
        private String uid;

        public String getCreate_time() {
            return create_time;
        }

        public String getIs_reported() {
            return is_reported;
        }

        public String getPics() {
            return pics;
        }

        public String getQid() {
            return qid;
        }

        public String getReport_url() {
            return report_url;
        }

        public String getTag_name() {
            return tag_name;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getType_name() {
            return type_name;
        }

        public String getUid() {
            return uid;
        }
    }
}
