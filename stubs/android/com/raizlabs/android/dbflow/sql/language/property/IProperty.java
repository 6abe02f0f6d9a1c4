/** Stand-in for DBFlow's IProperty: a column of a table. */
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /** The back-quoted column name. */
    String getQuery();
}
