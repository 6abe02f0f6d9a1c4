/** Stand-in for DBFlow's QueryBuilder: only the name quoting that generated tables call. */
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /** Puts a name in back quotes unless it already is. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`"))) {
            return "`" + name.replace("`", "") + "`";
        }
        return name;
    }
}
