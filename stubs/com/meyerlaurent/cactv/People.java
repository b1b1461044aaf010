// Stand-in for contacts autocomplete (com.meyerlaurent.cactv): one contact, a name and its number (data).
package com.meyerlaurent.cactv;

public class People {
    private final String name;
    private final String data;

    public People(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return name + " " + data;
    }
}
