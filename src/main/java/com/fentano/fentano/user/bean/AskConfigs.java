/*
 * Describes a named group of configurable fields. Each AskConfigsFields entry pairs a name and
 * value with display text and topic_num, plus two values a screen can change: a choice flag and an
 * added count.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;
import java.util.List;

public class AskConfigs implements Serializable {
    private List<AskConfigsFields> fields;
    private String name;

    public List<AskConfigsFields> getFields() {
        return fields;
    }

    public String getName() {
        return name;
    }

    public static class AskConfigsFields implements Serializable {
        /**
         * A plain int, so it reads 0 until setAddNum is called; it and isChoose are the only two
         * fields with setters.
         */
        private int addNum;
        private String display;
        private String isChoose;
        private String name;
        private String topic_num;
        private String value;

        public int getAddNum() {
            return addNum;
        }

        public void setAddNum(int addNum) {
            this.addNum = addNum;
        }

        public String getDisplay() {
            return display;
        }

        public String getIsChoose() {
            return isChoose;
        }

        public void setIsChoose(String isChoose) {
            this.isChoose = isChoose;
        }

        public String getName() {
            return name;
        }

        public String getTopic_num() {
            return topic_num;
        }

        public String getValue() {
            return value;
        }
    }
}
