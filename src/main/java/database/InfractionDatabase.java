package database;

import android.content.Context;

import app.quiz.database.SignDatabase;

/**
 * Version A's reader of the infraction file (pref "Pefix_Infraction", default "InfrDatab1.db"):
 * the same file, folder and schema as version B's SignDatabase (table
 * infractions(level, num, text, fine, note); see its top comment). id is the category 1..5,
 * pos the 1-based infraction within it.
 */
public class InfractionDatabase {
    public final SignDatabase db;

    /**
     * dbName is the infraction file's name, passed on unchanged.
     */
    public InfractionDatabase(Context context, String dbName) {
        this.db = new SignDatabase(context, dbName);
    }

    public boolean exists() {
        return db.isAvailable();
    }

    /**
     * Number of infractions in category id, as SignDatabase.getLevel reports it; pos runs from 1
     * to this count.
     */
    public int count(int id) {
        return db.getLevel(id);
    }

    public String getFine(int id, int pos) {
        return db.getFine(id, pos);
    }

    public String getNote(int id, int pos) {
        return db.getNote(id, pos);
    }

    /** The infraction's own text. */
    public String getDescription(int id, int pos) {
        return db.getInfractionText(id, pos);
    }
}
