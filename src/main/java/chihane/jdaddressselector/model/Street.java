/*
 * Plain row holder, with the id of the county the street belongs to.
 */
package chihane.jdaddressselector.model;

/**
 * A street of a county: the row that Street_Table maps to the `Street` table.
 */
public class Street {

    public int id;
    public int county_id;
    public String name;
}
