/*
 * Serializable, so one instance can travel as an Intent extra; both house and bill entries use
 * this one class, and fields an entry does not use stay at their defaults.
 */
package anative.yanyu.com.community.entity;

import java.io.Serializable;

/**
 * A house (id, name) or an unpaid bill (bill_id, money) of it; baseSelect marks a ticked bill.
 */
public class PayBean implements Serializable {

    private String id;
    private String name;
    /**
     * A double, so a bill whose amount was never set reads 0.0.
     */
    private double money;
    private String bill_id;
    /**
     * Starts false, so a newly built bill is unticked.
     */
    private boolean baseSelect;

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

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getBill_id() {
        return bill_id;
    }

    public void setBill_id(String bill_id) {
        this.bill_id = bill_id;
    }

    public boolean isBaseSelect() {
        return baseSelect;
    }

    public void setBaseSelect(boolean baseSelect) {
        this.baseSelect = baseSelect;
    }
}
