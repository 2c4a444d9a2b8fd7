package com.alnenix.icarusblueplus.CanElements;

/**
 * One display of a CAN receiver as the control screen lists it: its label, its last value and
 * its unit.
 */
public class CanDisplayItem {
    /**
     * Fixed when the item is made; only the value is replaced later, through setValue.
     */
    private final String title;
    private String value;
    private final String unit;

    public CanDisplayItem(String title, String value, String unit) {
        this.title = title;
        this.value = value;
        this.unit = unit;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    /**
     * Replaces the shown value in place; title and unit stay as they were given.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }
}
