// Stand-in for LitePal (library not served): reads model objects from a table of the app's SQLite database, named after the class.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    /** conditions[0] is the WHERE clause, the rest its ? values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    static SQLiteDatabase getDatabase() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        return sContext.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }
}
