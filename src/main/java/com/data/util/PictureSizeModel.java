/*
 * One ID photo size, carried between pages as a Serializable bundle extra. Size lists fill name,
 * pixel size, print size and dpi. The picked photo's paths travel in the same object, and
 * PhotoDocumentActivity decodes realPath.
 */
package com.data.util;

import java.io.Serializable;

/**
 * ID photo size: pixels, print millimetres and dpi, and the picked photo's paths.
 */
public class PictureSizeModel implements Serializable {
    private String name;
    /**
     * Pixel width as a float. The pages show it and scale to it after toInt, which truncates, so
     * 295.9 becomes 295.
     */
    private float width;
    private float height;
    /**
     * Print width in millimetres.
     */
    private int physicsWidth;
    private int physicsHeight;
    private int dpi;
    private String path;
    /**
     * File path that PhotoDocumentActivity passes to BitmapFactory.decodeFile. If it is null or
     * unreadable, that page shows a load failure.
     */
    private String realPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getPhysicsWidth() {
        return physicsWidth;
    }

    public void setPhysicsWidth(int physicsWidth) {
        this.physicsWidth = physicsWidth;
    }

    public int getPhysicsHeight() {
        return physicsHeight;
    }

    public void setPhysicsHeight(int physicsHeight) {
        this.physicsHeight = physicsHeight;
    }

    public int getDpi() {
        return dpi;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }
}
