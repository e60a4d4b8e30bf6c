/*
 * Carries a page of IssueBean rows plus a total kept as text. Each row holds a question's id,
 * title, type and type name, tag, pictures, rank, reply count and report data, and an answer's
 * content and answerer, all as strings with getters only.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;
import java.util.List;

public class IssueList implements Serializable {
    private List<IssueBean> rows;
    private String total;

    public List<IssueBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    public static class IssueBean implements Serializable {
        private String answer_content;
        private String answerer;
        private String is_reported;
        private String pics;
        private String qid;
        /**
         * rank is text, so sorting by it numerically means parsing each value first; as text, "10"
         * sorts before "9".
         */
        private String rank;
        private String reply_count;
        private String report_url;
        /**
         * Named tagname and typename here, while CollectionQuestionBean uses tag_name and
         * type_name, so code moving data between the two must map the names.
         */
        private String tagname;
        private String title;
        private String type;
        private String typename;
        private String uid;

        public String getAnswer_content() {
            return answer_content;
        }

        public String getAnswerer() {
            return answerer;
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

        public String getRank() {
            return rank;
        }

        public String getReply_count() {
            return reply_count;
        }

        public String getReport_url() {
            return report_url;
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

        public String getUid() {
            return uid;
        }
    }
}
