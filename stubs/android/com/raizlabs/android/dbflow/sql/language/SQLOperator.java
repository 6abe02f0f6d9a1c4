/** Stand-in for DBFlow's SQLOperator: one condition of a WHERE clause. */
package com.raizlabs.android.dbflow.sql.language;

public interface SQLOperator {

    /** The condition as SQL, e.g. `id`=5. */
    String getQuery();
}
