/*
 * Carries a page of LawsBean entries plus a total kept as text; each entry holds a user id, true
 * name, avatar, city name and skill.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;
import java.util.List;

public class LawsResult implements Serializable {
    private List<LawsBean> rows;
    private String total;

    public List<LawsBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    public static class LawsBean implements Serializable {
        private String avatar;
        private String city_name;
        /**
         * skill is one string, not a list, so any splitting into separate skills is left to
         * callers.
         */
        private String skill;
        private String true_name;
        private String user_id;

        public String getAvatar() {
            return avatar;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getSkill() {
            return skill;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
