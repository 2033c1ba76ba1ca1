/*
 * Holds the four texts of a two-button dialog: the title, the description, and the cancel and
 * confirm labels. It has plain getters and setters with no checks.
 */
package com.data.util;

/**
 * Texts of a two-button dialog; a null text keeps the layout's own.
 */
public class DialogBean {
    private String title;
    private String description;
    private String cancel;
    private String confirm;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }
}
