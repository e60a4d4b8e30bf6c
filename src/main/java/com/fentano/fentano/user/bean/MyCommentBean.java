/*
 * Holds a list result whose rows each carry eight string fields, among them owner, parent and
 * thread ids, plus a total. Only getters exist, so every value comes from deserialization and is
 * null when absent.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;
import java.util.List;

public class MyCommentBean implements Serializable {
    private List<RowsBean> rows;
    private String total;

    public List<RowsBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Static, so rows can be created and serialized without an enclosing MyCommentBean.
     */
    public static class RowsBean implements Serializable {
        private String content;
        private String ctime;
        /**
         * A string, not a boolean; compare its text.
         */
        private String is_comment;
        private String owner_name;
        private String owner_uid;
        private String parent_id;
        private String thread_id;
        private String title;

        public String getContent() {
            return content;
        }

        public String getCtime() {
            return ctime;
        }

        public String getIs_comment() {
            return is_comment;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public String getOwner_uid() {
            return owner_uid;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getThread_id() {
            return thread_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
