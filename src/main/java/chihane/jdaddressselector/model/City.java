/*
 * Plain id-and-name holder filled from one row of the city list reply.
 */
package chihane.jdaddressselector.model;

/**
 * A city of the address picker, as the server's region lists give it.
 */
public class City {

    public int id;
    public String name;
}
