/*
 * Exercises JsonDAO over DBHelper's table. It checks that saving writes the new id back into the
 * row and that lookups by key survive a new DAO. It checks that the list is sorted by key, and
 * that update and delete change only their own row. It also checks that every cursor the DAO opens
 * gets closed.
 */
package br.com.torlelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.torlelin.database.DBHelper;
import br.com.torlelin.database.Json;
import br.com.torlelin.database.JsonDAO;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class JsonStoreTest extends AppTest {

    /**
     * DBHelper's singleton keeps the application of the test that made it, so it would open that
     * test's database file: a fault of the test host (one application a run), not of the app.
     */
    @Before
    public void forgetThePreviousTestsDatabase() throws ReflectiveOperationException {
        // Both classes keep a static instance field, which is reset to null so this test's
        // application opens its own database. It runs after AppTest.startService.
        for (Class<?> type : new Class<?>[]{DBHelper.class, JsonDAO.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void aSavedValueIsFoundByItsKeyAndSurvivesANewDao() {
        Json json = new Json(0, "/events/1", "{\"name\":\"Torlelin Conf 2026\"}");
        new JsonDAO(app()).save(json);
        // save writes the id SQLite assigned back into the same object.
        assertTrue(json.getId() > 0);
        // A second DAO reads the same file, so the row must come from the database and not from
        // the first DAO.
        Json found = new JsonDAO(app()).getJson("/events/1");
        assertEquals(json.getId(), found.getId());
        assertEquals("{\"name\":\"Torlelin Conf 2026\"}", found.getValue());
    }

    @Test
    public void listIsOrderedByKeyAndUpdateAndDeleteTouchOnlyTheirRow() {
        JsonDAO dao = new JsonDAO(app());
        assertTrue(dao.list().isEmpty());
        Json b = new Json(0, "b", "2"), a = new Json(0, "a", "1"), c = new Json(0, "c", "3");
        dao.save(b);
        dao.save(a);
        dao.save(c);
        // The keys were saved as b, a, c, so the order comes from sorting by key and not from
        // insertion.
        assertEquals(List.of("a", "b", "c"), keys(dao.list()));
        // A key with no row gives null.
        assertNull(dao.getJson("d"));

        // The update is matched by id, so the changed value must not reach a and c.
        dao.update(new Json(b.getId(), "b", "22"));
        assertEquals("22", dao.getJson("b").getValue());
        assertEquals("1", dao.getJson("a").getValue());
        assertEquals("3", dao.getJson("c").getValue());

        dao.delete(a);
        assertNull(dao.getJson("a"));
        // A new DAO is used here so the list reflects what is stored.
        assertEquals(List.of("b", "c"), keys(new JsonDAO(app()).list()));
    }

    @Test
    public void listAndLookupsCloseTheirCursors() throws ReflectiveOperationException {
        List<Cursor> opened = new ArrayList<>();
        JsonDAO dao = new JsonDAO(app());
        java.lang.reflect.Field db = JsonDAO.class.getDeclaredField("db");
        db.setAccessible(true);
        // Swaps the DAO's private connection for a new one on the same file, whose cursor factory
        // records every cursor it creates.
        db.set(dao, SQLiteDatabase.openDatabase(((SQLiteDatabase) db.get(dao)).getPath(), (database, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            opened.add(cursor);
            return cursor;
        }, SQLiteDatabase.OPEN_READWRITE));
        // The expected count of 3 comes from list and the two lookups, so save must open no
        // cursor.
        dao.save(new Json(0, "a", "1"));
        dao.list();
        dao.getJson("a");
        dao.getJson("b");
        assertEquals(3, opened.size());
        for (Cursor cursor : opened) {
            // The lookup of b found nothing, and its cursor must still be closed.
            assertTrue(cursor.isClosed());
        }
    }

    private static List<String> keys(List<Json> rows) {
        List<String> keys = new ArrayList<>();
        for (Json row : rows) {
            keys.add(row.getKey());
        }
        return keys;
    }
}
