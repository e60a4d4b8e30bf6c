/*
 * Holds a list result whose rows describe items by qid, title, content, type and tag strings, plus
 * a total. All values are read-only and null until deserialization fills them.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;
import java.util.List;

public class MyQuestionBean implements Serializable {
    private List<RowsBean> rows;
    private String total;

    public List<RowsBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    public static class RowsBean implements Serializable {
        private String content;
        /**
         * A single string rather than a list.
         */
        private String pics;
        private String qid;
        /**
         * rank and reply_count are text too, so sort or add them only after parsing.
         */
        private String rank;
        private String reply_count;
        private String tagname;
        private String title;
        private String type;
        private String typename;

        public String getContent() {
            return content;
        }

        public String getPics() {
            return pics;
        }

        public String getQid() {
            return qid;
        }

        public String getRank() {
            return rank;
        }

        public String getReply_count() {
            return reply_count;
        }

        public String getTagname() {
            return tagname;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getTypename() {
            return typename;
        }
    }
}
