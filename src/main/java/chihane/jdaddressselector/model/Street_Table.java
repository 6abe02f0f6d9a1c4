/*
 * Maps the Street model to a SQLite table named Street with columns id, county_id and name, keyed
 * on id, for the DBFlow ORM. The static Property objects act as typed column references for
 * queries. The adapter methods supply the SQL text for create, insert, update and delete, and bind
 * model fields to the '?' placeholders in that same column order. loadFromCursor reads a row back
 * into a Street, and exists uses the id-only condition from getPrimaryConditionClause.
 */
package chihane.jdaddressselector.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Street_Table extends ModelAdapter<Street> {

    /**
     * Primary key
     */
    public static final Property<Integer> id = new Property<>(Street.class, "id");

    public static final Property<Integer> county_id = new Property<>(Street.class, "county_id");

    public static final Property<String> name = new Property<>(Street.class, "name");

    /**
     * Keeps the column order id, county_id, name, which the SQL strings and bind methods below
     * also follow.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,county_id,name};

    @Override
    public final Class<Street> getModelClass() {
        return Street.class;
    }

    @Override
    public final String getTableName() {
        return "`Street`";
    }

    @Override
    public final Street newInstance() {
        return new Street();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets both "id" and "`id`" match the cases; any other name, such as
        // "street_id", throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`county_id`": {
                return county_id;
            }
            case "`name`": {
                return name;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(android.content.ContentValues values, Street model) {
        // Keys are the backtick-quoted column names used in the creation query.
        values.put("`id`", model.id);
        values.put("`county_id`", model.county_id);
        values.put("`name`", model.name);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Street model, int start) {
        // Indexes are 1-based and offset by start, so a caller can put these three values after
        // its own parameters; with start 0, id goes to 1 and name to 3.
        statement.bindLong(start + 1, model.id);
        statement.bindLong(start + 2, model.county_id);
        // A null name is bound as SQL NULL instead of failing.
        statement.bindStringOrNull(start + 3, model.name);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Street model) {
        // Positions 1 to 3 fill the SET list and position 4 the WHERE clause, both from model.id,
        // so the matched row keeps its id.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.county_id);
        statement.bindStringOrNull(3, model.name);
        statement.bindLong(4, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Street model) {
        // The one placeholder is the id in the delete query's WHERE clause.
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The placeholder order must match bindToInsertStatement.
        return "INSERT INTO `Street`(`id`,`county_id`,`name`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The four placeholders match the four binds in bindToUpdateStatement.
        return "UPDATE `Street` SET `id`=?,`county_id`=?,`name`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Street` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes a repeated creation call leave an existing table and its rows as
        // they are.
        return "CREATE TABLE IF NOT EXISTS `Street`(`id` INTEGER, `county_id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Street model) {
        model.id = cursor.getIntOrDefault("id");
        model.county_id = cursor.getIntOrDefault("county_id");
        model.name = cursor.getStringOrDefault("name");
    }

    @Override
    public final boolean exists(Street model, DatabaseWrapper wrapper) {
        // Counts rows whose id equals model.id and reports true when that count query returns
        // data.
        return SQLite.selectCountOf()
                .from(Street.class)
                .where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Street model) {
        OperatorGroup clause = OperatorGroup.clause();
        // id is the only key column, so this one equality identifies the row.
        clause.and(id.eq(model.id));
        return clause;
    }

    public Street_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
}
