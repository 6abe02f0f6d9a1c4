/** Stand-in for DBFlow's Property: a typed column that makes conditions. */
package com.raizlabs.android.dbflow.sql.language.property;

import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

public class Property<T> implements IProperty {

    private final String name;

    /**
     * The table argument is ignored here, while DBFlow's Property keeps it.
     */
    public Property(Class<?> table, String columnName) {
        this.name = QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public String getQuery() {
        return name;
    }

    public SQLOperator eq(final T value) {
        return new SQLOperator() {
            @Override
            public String getQuery() {
                if (value == null) {
                    return name + " IS NULL";
                }
                return name + "=" + (value instanceof Number ? value.toString() : DatabaseUtils.sqlEscapeString(value.toString()));
            }
        };
    }
}
