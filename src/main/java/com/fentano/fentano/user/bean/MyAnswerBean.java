/*
 * Holds a list result as rows of entries with content, ctime, thread_id and title strings, plus a
 * total. Fields have no setters, so they stay null until deserialization fills them.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;
import java.util.List;

public class MyAnswerBean implements Serializable {
    private List<RowsBean> rows;
    /**
     * Kept as text; parse it before counting.
     */
    private String total;

    public List<RowsBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    public static class RowsBean implements Serializable {
        private String content;
        private String ctime;
        private String thread_id;
        private String title;

        public String getContent() {
            return content;
        }

        public String getCtime() {
            return ctime;
        }

        public String getThread_id() {
            return thread_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
