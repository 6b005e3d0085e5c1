/*
 * Table and column names for the key-value rows that JsonDAO reads and writes.
 */
package br.com.torlelin.database;

public class JsonContract {
    public static final String TABLE_NAME = "json";

    public static final class Columns {
        public static final String _ID = "_id";
        public static final String KEY = "key";
        public static final String VALOR = "valor";
    }
}
