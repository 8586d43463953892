package com.valtaza.camera.kit.height;

/** One line of a height measurement's result: a name and its value. */
public class AltimeterRetItem {
    public String name;
    public String value;

    public AltimeterRetItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
