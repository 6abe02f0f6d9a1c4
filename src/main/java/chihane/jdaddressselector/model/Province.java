/*
 * Plain id-and-name holder filled from one row of the province list reply.
 */
package chihane.jdaddressselector.model;

/**
 * A province of the address picker, as the server's region lists give it.
 */
public class Province {

    public int id;
    public String name;
}
