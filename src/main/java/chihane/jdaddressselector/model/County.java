/*
 * Plain id-and-name holder filled from one row of the county list reply.
 */
package chihane.jdaddressselector.model;

/**
 * A county of the address picker, as the server's region lists give it.
 */
public class County {

    public int id;
    public String name;
}
