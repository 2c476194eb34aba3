package com.telrania.mp3music.models.entity;

/**
 * A genre of the charts: its shown name, its API code and whether the user picked it.
 */
public class Category {
    private String name;
    private String code;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
