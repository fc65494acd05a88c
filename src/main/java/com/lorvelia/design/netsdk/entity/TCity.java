package com.lorvelia.design.netsdk.entity;

import java.util.List;

/**
 * A province and its cities, read from the local city list.
 */
public class TCity {

    /**
     * The province with its index letter in front, e.g. "A 安徽".
     */
    private String shen;
    private List<CityEntity> citys;

    public String getShen() {
        return shen;
    }

    public List<CityEntity> getCitys() {
        return citys;
    }

    /**
     * A city and its code.
     */
    public static class CityEntity {

        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
