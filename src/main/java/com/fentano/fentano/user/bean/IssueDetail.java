/*
 * Carries one question together with a page of its comments and a total kept as text. QuestionBean
 * holds the question's title, content, author and anonymity data, tag, type, pictures, favorite
 * and report flags, share URL and comment count. Each CommentBean holds a comment's author,
 * content, time, like state, up count, reply count and a nested list of Comment_Rows replies, each
 * a content and an anonymous name. Only is_liked and up have setters, so those are the two values
 * a screen can change in place.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;
import java.util.List;

public class IssueDetail implements Serializable {
    private List<CommentBean> comment;
    private QuestionBean question;
    private String total;

    public List<CommentBean> getComment() {
        return comment;
    }

    public QuestionBean getQuestion() {
        return question;
    }

    public String getTotal() {
        return total;
    }

    public static class CommentBean implements Serializable {
        private String anonymous_username;
        private String author_name;
        private String author_type;
        private String avatar;
        /**
         * Replies nest one level: a Comment_Rows has no list of its own, and this list is null
         * when never set, so callers check before iterating.
         */
        private List<Comment_Rows> comment_rows;
        private String content;
        private String ctime;
        private String is_anonymous;
        /**
         * is_liked and up are strings with setters; changing the count means parsing up, adjusting
         * it and writing it back, e.g. "4" to "5", and a null or non-numeric value fails to parse.
         */
        private String is_liked;
        private String is_reported;
        private String owner_name;
        private String owner_uid;
        private String pics;
        /**
         * reply_count is a string and need not equal the size of comment_rows; nothing here keeps
         * the two in step.
         */
        private String reply_count;
        private String reply_id;
        private String report_url;
        private String signature;
        private String thread_id;
        private String up;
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

        public List<Comment_Rows> getComment_rows() {
            return comment_rows;
        }

        public String getContent() {
            return content;
        }

        public String getCtime() {
            return ctime;
        }

        public String getIs_anonymous() {
            return is_anonymous;
        }

        public String getIs_liked() {
            return is_liked;
        }

        public void setIs_liked(String is_liked) {
            this.is_liked = is_liked;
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

        public String getPics() {
            return pics;
        }

        public String getReply_count() {
            return reply_count;
        }

        public String getReply_id() {
            return reply_id;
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

        public String getUp() {
            return up;
        }

        public void setUp(String up) {
            this.up = up;
        }

        public String getUser_id() {
            return user_id;
        }

        /**
         * Holds only a reply's text and an anonymous name, with no id or author, so a reply is
         * known only through the comment that lists it.
         */
        public static class Comment_Rows implements Serializable {
            private String anonymous_username;
            private String content;

            public String getAnonymous_username() {
                return anonymous_username;
            }

            public String getContent() {
                return content;
            }
        }
    }

    public static class QuestionBean implements Serializable {
        private String anonymous_username;
        private String author_type;
        private String avatar;
        /**
         * comment_counts is text, and total on the outer object is a separate field; nothing here
         * ties one to the other.
         */
        private String comment_counts;
        private String content;
        private String is_anonymous;
        private String is_favorite;
        private String is_reported;
        private String pics;
        private String qid;
        private String report_url;
        private String share_url;
        private String signature;
        private String tag_name;
        private String title;
        private String type;
        /**
         * uid and uname identify the asker; unlike CommentBean there is no author_name, so code
         * showing either must read different fields.
         */
        private String uid;
        private String uname;

        public String getAnonymous_username() {
            return anonymous_username;
        }

        public String getAuthor_type() {
            return author_type;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getComment_counts() {
            return comment_counts;
        }

        public String getContent() {
            return content;
        }

        public String getIs_anonymous() {
            return is_anonymous;
        }

        public String getIs_favorite() {
            return is_favorite;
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

        public String getShare_url() {
            return share_url;
        }

        public String getSignature() {
            return signature;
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

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }
    }
}
