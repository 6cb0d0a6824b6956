/*
 * Holds a title and an integer type with plain getters and setters.
 */
package com.norvania.fileclean;

public class ValueHolder {

    public String title;
    public int type;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSubtitle(String s) {

    }
}
