/** Stand-in for DBFlow's DatabaseStatement: a compiled statement's parameter binding. */
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {

    void bindLong(int index, long value);

    void bindStringOrNull(int index, String value);
}
