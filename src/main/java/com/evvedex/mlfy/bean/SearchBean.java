/*
 * Wraps one page of results in vo_list, whose entries carry an id, a title and content.
 */
package com.evvedex.mlfy.bean;

import java.util.List;

/**
 * One page of search results.
 */
public class SearchBean {
    private List<VoListBean> vo_list;

    public List<VoListBean> getVo_list() {
        return vo_list;
    }

    /**
     * Declared static, so entries can be created without an enclosing SearchBean instance.
     */
    public static class VoListBean {
        private int vo_id;
        private String vo_title;
        private String vo_content;

        public int getVo_id() {
            return vo_id;
        }

        public String getVo_title() {
            return vo_title;
        }

        public String getVo_content() {
            return vo_content;
        }
    }
}
