package com.dalteren.dostishayari;

/**
 * One row of the dosti table: the text of a status.
 */
public class Data {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
