// Stand-in for the msdy base library's list item (not served): just the members this app calls.
package com.msdy.base.entity;

public class BaseItemData {
    private String baseName;
    private int baseIndex;
    private int flag;

    public BaseItemData(String baseName, int baseIndex) {
        this.baseName = baseName;
        this.baseIndex = baseIndex;
    }

    public BaseItemData(String baseName, int baseIndex, int flag) {
        this(baseName, baseIndex);
        this.flag = flag;
    }

    public String getBaseName() {
        return baseName;
    }

    public int getBaseIndex() {
        return baseIndex;
    }

    public int getFlag() {
        return flag;
    }
}
