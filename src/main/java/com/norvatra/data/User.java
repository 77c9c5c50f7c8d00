package com.norvatra.data;

/**
 * The lock-cloud account of the signed-in user, stored as JSON under the "user" preference.
 */
public class User {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
