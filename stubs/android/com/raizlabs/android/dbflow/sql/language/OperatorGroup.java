/** Stand-in for DBFlow's OperatorGroup: conditions joined with AND. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins conditions with AND only, while DBFlow's OperatorGroup also offers OR and nested groups.
 */
public class OperatorGroup implements SQLOperator {

    private final List<SQLOperator> conditions = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    @Override
    public String getQuery() {
        StringBuilder b = new StringBuilder();
        for (SQLOperator c : conditions) {
            if (b.length() > 0) {
                b.append(" AND ");
            }
            b.append(c.getQuery());
        }
        return b.toString();
    }
}
