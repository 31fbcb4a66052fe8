// Stand-in for LitePal's FluentQuery (library not served): runs the query and fills one object per row.
package org.litepal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** No table yet means no rows. */
    public <T> List<T> find(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        String table = modelClass.getSimpleName();
        try (SQLiteDatabase db = LitePal.getDatabase()) {
            return find(db, table, modelClass, result);
        }
    }

    private <T> List<T> find(SQLiteDatabase db, String table, Class<T> modelClass, List<T> result) {
        try (Cursor exists = db.rawQuery(
                "SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE", new String[]{table})) {
            if (!exists.moveToFirst()) {
                return result;
            }
        }
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        try (Cursor cursor = db.query(table, null, where, args, null, null, null)) {
            while (cursor.moveToNext()) {
                result.add(fill(modelClass, cursor));
            }
        }
        return result;
    }

    private static <T> T fill(Class<T> modelClass, Cursor cursor) {
        try {
            T model = modelClass.getDeclaredConstructor().newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                Field field = field(modelClass, cursor.getColumnName(i));
                if (field == null || cursor.isNull(i)) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(model, cursor.getString(i));
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(i));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(i));
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(i));
                } else if (type == float.class || type == Float.class) {
                    field.set(model, cursor.getFloat(i));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getInt(i) != 0);
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't fill " + modelClass.getName(), e);
        }
    }

    /** Columns match fields by name, whatever the case. */
    private static Field field(Class<?> c, String column) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase(column)) {
                    return field;
                }
            }
        }
        return null;
    }
}
