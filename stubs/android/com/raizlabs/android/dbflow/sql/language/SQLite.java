/** Stand-in for DBFlow's SQLite query builder: SELECT COUNT(*) ... WHERE ..., asked of a DatabaseWrapper. */
package com.raizlabs.android.dbflow.sql.language;


import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public class SQLite {

    /**
     * The properties are ignored, so this stub always counts rows with COUNT(*), whereas DBFlow
     * counts the given columns.
     */
    public static Select selectCountOf(IProperty... properties) {
        return new Select();
    }

    public static class Select {
        public <T> From<T> from(Class<T> table) {
            // The table's simple class name is used, not its declared DBFlow table name.
            return new From<>("SELECT COUNT(*) FROM " + QueryBuilder.quoteIfNeeded(table.getSimpleName()));
        }
    }

    public static class From<T> {
        private final String query;

        From(String query) {
            this.query = query;
        }

        public Where<T> where(SQLOperator... conditions) {
            OperatorGroup group = OperatorGroup.clause();
            for (SQLOperator c : conditions) {
                group.and(c);
            }
            return new Where<>(conditions.length == 0 ? query : query + " WHERE " + group.getQuery());
        }
    }

    public static class Where<T> {
        private final String query;

        Where(String query) {
            this.query = query;
        }

        /** True when the count is above zero. */
        public boolean hasData(DatabaseWrapper wrapper) {
            FlowCursor cursor = wrapper.rawQuery(query, null);
            try {
                return cursor.moveToFirst() && cursor.getLong(0) > 0;
            } finally {
                cursor.close();
            }
        }
    }

}
