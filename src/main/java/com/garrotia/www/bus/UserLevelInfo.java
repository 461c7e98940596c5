/*
 * Holds a level number, a level name and a list of named items, exposed through getters only.
 * Nothing in these classes assigns the private fields.
 */
package com.garrotia.www.bus;

import java.util.List;

public class UserLevelInfo {

    private int level;
    private String levelName;
    private List<UserLevelItem> items;

    public int getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public List<UserLevelItem> getItems() {
        return items;
    }


    public static class UserLevelItem {

        private String name;

        public String getName() {
            return name;
        }

    }
}
