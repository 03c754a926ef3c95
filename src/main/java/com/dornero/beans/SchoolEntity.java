/*
 * Holds the school list response: a flat list of schools, each with a long id and a name. It has
 * no paging fields and no BaseEntity parent.
 */
package com.dornero.beans;

import java.util.List;

/**
 * 旧接口 university/list（学校列表）的返回
 */
public class SchoolEntity {
    private List<SchoolData> data;

    public List<SchoolData> getData() {
        return data;
    }

    /**
     * 一所学校
     */
    public static class SchoolData {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
