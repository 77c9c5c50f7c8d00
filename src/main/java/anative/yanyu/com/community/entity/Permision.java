/*
 * Holds a permission's label, numeric id and tick state; the two constructors differ only in
 * whether the label and id are set at once.
 */
package anative.yanyu.com.community.entity;

/**
 * A device permission a new user may get; baseSelect marks a ticked one.
 */
public class Permision {

    private String name;
    private int id;
    private boolean baseSelect;

    public Permision() {
    }

    /**
     * Sets the label and id; baseSelect stays false, so the new permission starts unticked.
     */
    public Permision(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isBaseSelect() {
        return baseSelect;
    }

    public void setBaseSelect(boolean baseSelect) {
        this.baseSelect = baseSelect;
    }
}
