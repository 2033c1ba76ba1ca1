package com.bratemex.imageprocessing.utils;

/**
 * Background colours offered for an ID photo: a display name and the colour as #RRGGBB.
 */
public enum PictureColorEnum {
    /**
     * Declaration order is the order of the list, and index 0, white, is applied first.
     */
    WHITE("白色", "#FFFFFF"),
    BLUE("蓝色", "#438EDB"),
    RED("红色", "#D9001B"),
    LIGHT_BLUE("浅蓝", "#8EC5F2"),
    GRAY("灰色", "#BBBBBB"),
    ;
    private final String name;
    private final String color;

    PictureColorEnum(String name, String color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
