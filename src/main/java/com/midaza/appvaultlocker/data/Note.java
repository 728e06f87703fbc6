/*
 * Plain holder of a nullable id and a text value, both set by the constructor and replaceable
 * through setters.
 */
package com.midaza.appvaultlocker.data;

/**
 * Guest-mode entry: text holds the package name of an app.
 */
public class Note {
    private Long id;
    private String text;

    public Note(Long id, String text) {
        this.id = id;
        this.text = text;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
