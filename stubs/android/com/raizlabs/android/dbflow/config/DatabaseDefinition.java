/** Stand-in for DBFlow's DatabaseDefinition: the database a table belongs to (no generated databases exist here). */
package com.raizlabs.android.dbflow.config;

public abstract class DatabaseDefinition {
}
