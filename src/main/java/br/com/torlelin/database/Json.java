/*
 * Carries one row between the database and its callers; id is the only field with a setter, so
 * saving can write back the id SQLite assigned, and the tests start unsaved rows at 0.
 */
package br.com.torlelin.database;

/**
 * One row of the json table: a key and its stored value.
 */
public class Json {

    private int id;
    private String key;
    private String value;

    public Json(int id, String key, String value) {
        this.id = id;
        this.key = key;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
