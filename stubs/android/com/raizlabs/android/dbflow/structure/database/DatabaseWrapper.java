/** Stand-in for DBFlow's DatabaseWrapper: the open database queries run on. */
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseWrapper {

    FlowCursor rawQuery(String query, String[] selectionArgs);
}
