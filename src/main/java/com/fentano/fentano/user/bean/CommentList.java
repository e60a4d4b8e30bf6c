/*
 * Carries a page of CommentBean rows plus a total kept as text. Each comment holds its content and
 * time, author and owner names and ids, an anonymity flag with an anonymous name, report data and
 * several linking ids: thread, parent, reply and replyed. Every field is a string with a getter
 * only, so nothing here changes a comment once it is filled.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;
import java.util.List;

public class CommentList implements Serializable {
    private List<CommentBean> rows;
    private String total;

    public List<CommentBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    public static class CommentBean implements Serializable {
        /**
         * Together with is_anonymous, this gives a second name a view can show in place of
         * author_name; choosing between them is left to callers.
         */
        private String anonymous_username;
        private String author_name;
        private String author_type;
        private String avatar;
        private String content;
        private String ctime;
        private String cuname;
        private String is_anonymous;
        private String is_reported;
        private String owner_name;
        private String owner_uid;
        /**
         * parent_id, reply_id, replyed_id and thread_id are strings, so matching ids means string
         * equality, not numeric order.
         */
        private String parent_id;
        private String reply_id;
        private String replyed_id;
        private String report_url;
        private String signature;
        private String thread_id;
        private String user_id;

        public String getAnonymous_username() {
            return anonymous_username;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getAuthor_type() {
            return author_type;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getCtime() {
            return ctime;
        }

        public String getCuname() {
            return cuname;
        }

        public String getIs_anonymous() {
            return is_anonymous;
        }

        public String getIs_reported() {
            return is_reported;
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

        public String getReply_id() {
            return reply_id;
        }

        public String getReplyed_id() {
            return replyed_id;
        }

        public String getReport_url() {
            return report_url;
        }

        public String getSignature() {
            return signature;
        }

        public String getThread_id() {
            return thread_id;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
